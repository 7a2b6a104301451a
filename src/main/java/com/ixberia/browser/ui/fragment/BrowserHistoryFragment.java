/*
 * Shows browsing records in a swipe-menu list with dates the user can check, select or filter by,
 * and lets the user delete records. The presenter owns the records and the selection and delivers
 * records through showRecords. Each selection change, whether from the adapter's date callbacks,
 * the select-all toggle or edit mode, goes to the presenter first and then to refreshViewState,
 * which redraws the button bar and gives the adapter the counts and selected map. Edit mode shows
 * the delete bar and removes swiping and dragging. Outside edit mode a swipe offers a delete item.
 * Every delete passes through a confirmation dialog.
 */
package com.ixberia.browser.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixberia.base.BaseFragment;
import com.ixberia.browser.R;
import com.ixberia.browser.adpater.BrowserHistoryAdapter;
import com.ixberia.browser.adpater.DeleteMenuFactory;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.model.CachedItem;
import com.ixberia.browser.model.SlotInfo;
import com.ixberia.browser.presenter.BrowserHistoryPresenter;
import com.ixberia.browser.view.HistoryView;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BrowserHistoryFragment extends BaseFragment<BrowserHistoryPresenter> implements HistoryView, OnSwipeMenuItemClickListener, BrowserHistoryAdapter.BrowserHistoryListener, View.OnClickListener
{

	@Bind(R.id.recycler_history)
	SwipeMenuRecyclerView mRecyclerView;
	@Bind(R.id.TextView_no_file)
	TextView mNoDataView;
	@Bind(R.id.layout_delete_ctrl)
	LinearLayout mLayoutDelCtrl;
	@Bind(R.id.txt_all_select)
	TextView mTxtAllSelect;
	@Bind(R.id.txt_delete)
	TextView mTxtDelete;

	private BrowserHistoryAdapter historyAdapter;
	private LinearLayoutManager layoutManager;

	/**
	 * Must run before setupRecyclerView, which installs layoutManager and historyAdapter; the list
	 * starts outside edit mode, with the swipe delete menu on.
	 */
	private void initAdapter()
	{
		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		historyAdapter = new BrowserHistoryAdapter(getActivity());
		historyAdapter.setListener(this);
		setupRecyclerView(false);
	}

	/**
	 * The clearing itself happens in ClearCacheListener, and only on the positive button.
	 */
	private void showClearRecordDialog()
	{
		MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
		builder.title(R.string.setting_clear_record)
			   .content(R.string.msg_clear_record)
			   .positiveText(R.string.dialog_btn_yes)
			   .negativeText(R.string.dialog_btn_no)
			   .theme(Theme.LIGHT)
			   .onPositive(new ClearCacheListener(this));
		builder.show();
	}

	/**
	 * Redraws the select-all and delete buttons from the presenter's selection, then gives the
	 * adapter the counts and selected map. With no adapter or presenter, both buttons turn gray
	 * and are disabled.
	 */
	final void refreshViewState()
	{
		if (historyAdapter != null && presenter != null)
		{
			if (presenter.isAllSelected())
			{
				mTxtAllSelect.setText(R.string.label_all_cancel);
			}
			else
			{
				mTxtAllSelect.setText(R.string.label_all_select);
			}

			mTxtAllSelect.setTextColor(ContextCompat.getColor(getActivity(), R.color.deepskyblue));

			// With nothing selected, delete is gray and disabled while select-all stays usable.
			if (presenter.getSelectedCount() == 0)
			{
				mTxtDelete.setText(R.string.label_delete_btn);
				mTxtDelete.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray));
				setButtonsEnabled(true, false);
			}
			else
			{
				// For example, 3 selected records label the button with the delete text followed
				// by (3).
				String count = presenter.getSelectedCount() > 0 ? "(" + presenter.getSelectedCount() + ")" : "";
				mTxtDelete.setText(getString(R.string.label_delete_btn) + count);
				mTxtDelete.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.deepskyblue));
				setButtonsEnabled(true, true);
			}

			// notifyDataSetChanged redraws every row so that the selection shows throughout the
			// list.
			historyAdapter.setData(presenter.getCounts(), presenter.getSelectedMap());
			historyAdapter.notifyDataSetChanged();
		}
		else
		{
			mTxtAllSelect.setText(R.string.label_all_select);
			mTxtDelete.setText(R.string.label_delete_btn);
			mTxtAllSelect.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
			mTxtDelete.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray));
			setButtonsEnabled(false, false);
		}
	}

	/**
	 * Delete opens the dialog with null, meaning the current selection. Select-all toggles between
	 * selecting everything and clearing, then redraws the bar.
	 */
	@Override
	@OnClick({R.id.txt_all_select, R.id.txt_delete})
	public void onClick(View view)
	{
		if (view.getId() == R.id.txt_delete)
		{
			showDeleteDialog(null);
		}
		else if (view.getId() == R.id.txt_all_select)
		{
			if (presenter != null)
			{
				if (presenter.isAllSelected())
				{
					presenter.clearSelection();
				}
				else
				{
					presenter.selectAll();
				}
			}
			refreshViewState();
		}
	}

	public void onClearRecordClicked()
	{
		showClearRecordDialog();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_history;
	}

	/**
	 * Reconfigures the list for the mode and sets the adapter again, which rebinds all rows.
	 * Returns without doing anything while the view is not yet bound.
	 */
	private void setupRecyclerView(boolean isEdit)
	{
		if (mRecyclerView == null)
		{
			return;
		}
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setHasFixedSize(true);

		if (!isEdit)
		{
			mRecyclerView.setSwipeMenuCreator(new DeleteMenuFactory(getActivity(), 80, 48));
			mRecyclerView.setSwipeMenuItemClickListener(this);
			mRecyclerView.setLongPressDragEnabled(true);
		}
		else
		{
			mRecyclerView.setSwipeMenuCreator(null);
			mRecyclerView.setSwipeMenuItemClickListener(null);
			mRecyclerView.setLongPressDragEnabled(false);
		}

		mRecyclerView.setAdapter(historyAdapter);
	}

	@Override
	protected void initPresenter(Bundle savedInstanceState)
	{
		presenter = new BrowserHistoryPresenter(getActivity(), this);
	}

	@Override
	protected void loadData()
	{
	}

	/**
	 * Keeps the empty-state text and the delete bar hidden until records arrive or edit mode
	 * starts. The adapter exists before initData runs, so showRecords has something to fill.
	 */
	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		mNoDataView.setVisibility(View.GONE);
		mLayoutDelCtrl.setVisibility(View.GONE);
		initAdapter();
		if (presenter != null)
		{
			presenter.initData();
		}
	}

	/**
	 * Adapter callback: records the date's selection in the presenter, then redraws.
	 */
	@Override
	public void onDateSelectChanged(String date, boolean isSelected)
	{
		if (presenter != null)
		{
			presenter.setSelected(date, isSelected);
		}
		refreshViewState();
	}

	/**
	 * Adapter callback: checks or unchecks everything under the date through the presenter, then
	 * redraws.
	 */
	@Override
	public void onDateChecked(String date, boolean checked)
	{
		if (presenter != null)
		{
			presenter.selectByDate(date, checked);
		}
		refreshViewState();
	}

	@Override
	public void onDateClicked(String date)
	{
		if (historyAdapter != null && presenter != null)
		{
			// Clicking the highlighted date again clears the filter
			if (historyAdapter.isHighlighted(date))
			{
				date = "";
			}
			historyAdapter.setHighlightedDate(date);
			// The adapter's highlight and the presenter's filter change together, so the list and
			// the marked date stay in step.
			presenter.filterByDate(date);
		}
	}

	/**
	 * Each entry into or exit from edit mode starts with an empty selection. The bar is redrawn
	 * before the list is reconfigured for the new mode.
	 */
	public void setEditing(boolean isEdit)
	{
		ILog.i("BrowserHistoryFragment setEditing isEditing: " + isEdit);
		if (mLayoutDelCtrl != null)
		{
			if (isEdit)
			{
				mLayoutDelCtrl.setVisibility(View.VISIBLE);
			}
			else
			{
				mLayoutDelCtrl.setVisibility(View.GONE);
			}
		}

		if (historyAdapter != null)
		{
			if (presenter != null)
			{
				presenter.clearSelection();
			}
			historyAdapter.setEditMode(isEdit);
		}
		refreshViewState();
		setupRecyclerView(isEdit);
	}

	/**
	 * bean is the swiped record, or null for the current selection. It goes to
	 * HistoryDeleteListener, which runs on the positive button. Nothing is shown without a
	 * presenter.
	 */
	private void showDeleteDialog(Object bean)
	{
		if (presenter == null)
		{
			return;
		}
		MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
		builder.title(R.string.label_mark)
			   .content(R.string.msg_delete_select_data)
			   .positiveText(R.string.ok)
			   .negativeText(R.string.cancel)
			   .theme(Theme.LIGHT)
			   .onPositive(new HistoryDeleteListener(this, bean));
		builder.show();
	}

	/**
	 * Null or empty input shows the empty-state text instead of the list, and only a non-empty
	 * list refreshes the button bar.
	 */
	@Override
	public void showRecords(List<SlotInfo> slotInfos)
	{
		if (slotInfos == null || slotInfos.size() <= 0)
		{
			mRecyclerView.setVisibility(View.GONE);
			mNoDataView.setVisibility(View.VISIBLE);
		}
		else
		{
			mRecyclerView.setVisibility(View.VISIBLE);
			mNoDataView.setVisibility(View.GONE);
			if (historyAdapter != null)
			{
				historyAdapter.setItems(slotInfos);
			}
			refreshViewState();
		}

	}

	/**
	 * Swipe menu tap: the position is checked against the item count before the record is looked
	 * up. An exception during the lookup is dropped, and the menu closes in every case.
	 */
	@Override
	public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction)
	{
		if (historyAdapter != null && historyAdapter.getItemCount() > adapterPosition)
		{
			try
			{
				if (historyAdapter.getItemViewType(adapterPosition) == 2)
				{
					showDeleteDialog(historyAdapter.getItem(adapterPosition).data);
				}
				else
				{
					showDeleteDialog(historyAdapter.getItem(adapterPosition).data);
				}
			}
			catch (Exception e)
			{
			}
		}
		closeable.smoothCloseMenu();
	}

	/**
	 * enabled1 governs select-all and enabled2 governs delete; each is set both enabled and
	 * clickable.
	 */
	private void setButtonsEnabled(boolean enabled1, boolean enabled2)
	{
		mTxtAllSelect.setEnabled(enabled1);
		mTxtDelete.setEnabled(enabled2);
		mTxtAllSelect.setClickable(enabled1);
		mTxtDelete.setClickable(enabled2);
	}

	@Override
	public void onRecordClicked(CachedItem historyRecord)
	{
		if (historyRecord == null)
		{
			return;
		}
		// Hands the record's content to the browser, then closes this screen
		EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_44, new String[]{"1",historyRecord.getContent(),""}));
		getActivity().finish();
	}

}
