package com.ixberia.browser.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.ixberia.browser.R;
import com.ixberia.browser.adpater.HomeGridAdapter;
import com.ixberia.browser.listener.ListItemListener;
import com.ixberia.libcore.view.dynamic.DynamicGridView;

/**
 * Home layout : dynamic grid view
 */
public class HomeLayout extends FrameLayout implements View.OnClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	private DynamicGridView gridView;
	private ListItemListener listener;
	private RefreshLayout refreshLayout;
	private HomeGridAdapter adapter;
	private View okLayout;

	public HomeLayout(Context context) {
		this(context, null);
	}

	public HomeLayout(Context context, AttributeSet attrs) {
		// A defStyle of -1 is passed to the three-argument constructor, which does all the
		// inflation.
		this(context, attrs, -1);
	}

	public HomeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// Inflated without a parent, so the root gets layout params only when it is added below
		// with MATCH_PARENT in both directions.
		View rootView = LayoutInflater.from(context).inflate(R.layout.activity_home, null);
		refreshLayout = (RefreshLayout) rootView.findViewById(R.id.RefreshLayout);
		refreshLayout.setOnRefreshListener(this);

		gridView = (DynamicGridView) rootView.findViewById(R.id.DynamicGridView);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);

		okLayout = rootView.findViewById(R.id.LinearLayout_ok);
		okLayout.setOnClickListener(this);

		addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Both branches set the adapter flag and redraw the grid. Entering shows the OK bar and turns
	 * pull-to-refresh off; leaving turns it back on and hides the bar. Either way any refresh
	 * spinner is stopped.
	 */
	private void setEditMode(boolean isEdit) {
		if (isEdit) {
			if (adapter != null) {
				adapter.setEditing(isEdit);
				adapter.notifyDataSetChanged();
			}
			setOkLayoutVisible(View.VISIBLE);
			if (refreshLayout != null) {
				refreshLayout.setEnabled(false);
				refreshLayout.setRefreshing(false);
			}
		} else {
			if (adapter != null) {
				adapter.setEditing(isEdit);
				adapter.notifyDataSetChanged();
			}
			if (refreshLayout != null) {
				refreshLayout.setEnabled(true);
				refreshLayout.setRefreshing(false);
			}
			setOkLayoutVisible(View.GONE);
		}
	}

	private void setOkLayoutVisible(int state) {
		if (okLayout != null) {
			okLayout.setVisibility(state);
		}
	}

	public void enterEditMode(int position) {
		if (gridView != null) {
			gridView.startEditMode(position);
		}
		setEditMode(true);
	}

	public void exitEditMode() {
		if (gridView != null) {
			gridView.stopEditMode();
		}
		setEditMode(false);
	}

	@Override
	public void onClick(View view) {
		// Only the OK bar is handled; tapping it reports onScrollStart to the listener.
		if (view == okLayout) {
			if (listener != null) {
				listener.onScrollStart();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// While a refresh runs, a long press shows a loading toast and is consumed, so the
		// listener never sees it; with no listener the press is returned unconsumed.
		if (refreshLayout.isRefreshing()) {
			com.zenvalix.utils.ToastUtils.show(getContext(), getContext().getResources().getString(R.string.tip_loading));
			return true;
		} else if (listener != null) {
			return listener.onItemLongClick(parent, view, position, id);
		}
		return false;
	}

	@Override
	public void onRefresh() {
		if (listener != null) {
			listener.onScrollEnd();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In edit mode every event except ACTION_UP is consumed here. gridView must already exist,
		// which holds after construction.
		if ((event.getAction() != MotionEvent.ACTION_UP) && gridView.isEditMode()) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void setAdapter(HomeGridAdapter homeAdapter) {
		if (homeAdapter == null) {
			return;
		}
		this.adapter = homeAdapter;
		if (gridView != null) {
			gridView.setAdapter(adapter);
		}
	}

	public void setHomeListener(ListItemListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(refreshing);
		}
	}

	/**
	 * Returns the grid's edit-mode flag, or false when there is no grid.
	 */
	public boolean isGridAnimating() {
		if (gridView != null) {
			return gridView.isEditMode();
		}
		return false;
	}
}
