package com.ixberia.browser.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixberia.browser.R;
import com.ixberia.browser.adpater.ReaderHomeAdapter;
import com.ixberia.browser.listener.ExtendedListListener;
import com.ixberia.libcore.view.dynamic.DynamicGridView;

/**
 * ReaderHome layout : dynamic grid view
 */
public class ReaderHomeLayout extends FrameLayout implements View.OnClickListener, AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private DynamicGridView gridView;
    private ExtendedListListener listener;
    private RefreshLayout refreshLayout;
    private ReaderHomeAdapter adapter;
    private View noDataView;
    private ImageView backButton;
    private ImageView chooseWordButton;
    private View editOkView;

    public ReaderHomeLayout(Context context) {
        this(context, null);
    }

    public ReaderHomeLayout(Context context, AttributeSet attrs) {
        // -1 is passed as defStyle; the three-argument constructor does all the inflation.
        this(context, attrs, -1);
    }

    public ReaderHomeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent; the root gets MATCH_PARENT params only when it is added at
        // the end of initView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.reader_home_layout, null);
        backButton = (ImageView) rootView.findViewById(R.id.rh_back);
        chooseWordButton = (ImageView) rootView.findViewById(R.id.rh_choose_word);
        backButton.setOnClickListener(this);
        chooseWordButton.setOnClickListener(this);

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.rh_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        noDataView = rootView.findViewById(R.id.rh_no_data);
        // The empty-state view starts hidden until setDataVisible(false) shows it.
        noDataView.setVisibility(View.GONE);

        gridView = (DynamicGridView) rootView.findViewById(R.id.rh_dynamic_grid_view);
        // A transparent selector removes the default press highlight on cells.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);

        editOkView = rootView.findViewById(R.id.rh_edit_ok);
        editOkView.setOnClickListener(this);

        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Entering edit mode flags the adapter, shows the OK button and disables pull-to-refresh;
     * leaving reverses each step. Both branches stop any running refresh spinner, so a refresh
     * does not carry on while editing.
     */
    private void setEditMode(boolean isEdit) {
        if (isEdit) {
            if (adapter != null) {
                adapter.setEditMode(isEdit);
                adapter.notifyDataSetChanged();
            }
            setOkLayoutVisible(View.VISIBLE);
            if (refreshLayout != null) {
                refreshLayout.setEnabled(false);
                refreshLayout.setRefreshing(false);
            }
        } else {
            if (adapter != null) {
                adapter.setEditMode(isEdit);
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
        if (editOkView != null) {
            editOkView.setVisibility(state);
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
        // Buttons are told apart by id: back maps to onLoadStart, choose-word to onLoadEnd and
        // edit-OK to onScrollStart, and nothing is sent when no listener is set.
        if (view.getId() == R.id.rh_back) {
            if (listener != null) {
                listener.onLoadStart();
            }
        } else if (view.getId() == R.id.rh_choose_word) {
            if (listener != null) {
                listener.onLoadEnd();
            }
        } else if (view.getId() == R.id.rh_edit_ok) {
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
        // During a refresh, a long press shows a loading toast and is consumed, so the listener
        // does not see it; with no listener the press is returned unconsumed.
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

    public void setAdapter(ReaderHomeAdapter adapter) {
        // A null adapter is ignored and the current one stays in place.
        if (adapter == null) {
            return;
        }
        this.adapter = adapter;
        if (gridView != null) {
            gridView.setAdapter(this.adapter);
        }
    }

    /**
     * Shows exactly one of the grid container and the empty-state view: true shows the grid, false
     * the empty view.
     */
    public void setDataVisible(boolean visible) {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(visible ? VISIBLE : GONE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(visible ? GONE : VISIBLE);
        }
    }

    public void setListener(ExtendedListListener listener) {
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
