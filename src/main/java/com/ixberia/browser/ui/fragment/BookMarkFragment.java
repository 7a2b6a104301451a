/*
 * Shows bookmark folders and bookmarks from BookMarkPresenter in a swipe-menu list that has two
 * modes. Browse mode has a swipe delete menu and long-press drag reordering. Edit mode has an
 * add-folder row and a select-all/delete bar. Adapter callbacks, click handlers and event-bus
 * messages all call the presenter, which answers through showBookMarks or refreshList. The current
 * folder id and the selection live in the adapter, and refreshControls reads them to set the bar's
 * labels, colors and enabled state. initViews calls the presenter and setEditing calls the
 * adapter, so the presenter and the views must both be ready before either runs.
 */
package com.ixberia.browser.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixberia.base.BaseFragment;
import com.ixberia.browser.R;
import com.ixberia.browser.adpater.BookMarkAdapter;
import com.ixberia.browser.adpater.ConditionalDeleteMenuFactory;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.browser.model.ResultPair;
import com.ixberia.browser.presenter.BookMarkPresenter;
import com.ixberia.browser.ui.BookMarkSortActivity;
import com.ixberia.browser.ui.fragment.dialog.BookMarkDialog;
import com.ixberia.browser.view.BookMarkView;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Fragment showing bookmarks and folders; it also implements the swipe list's menu-click,
 * item-move and item-state callbacks below.
 */
public class BookMarkFragment extends BaseFragment<BookMarkPresenter> implements BookMarkView, BookMarkAdapter.OnSelectListener, BookMarkAdapter.OnMoveEndListener, View.OnClickListener,
        OnSwipeMenuItemClickListener, OnItemMoveListener, OnItemStateChangedListener {

    @Bind(R.id.layout_add_group)
    RelativeLayout mAddGroupLayout;
    @Bind(R.id.image_sort_group)
    ImageView mSortGroupImg;
    @Bind(R.id.mark_recycler)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.mark_no_data)
    TextView mNoDataView;
    @Bind(R.id.layout_delete_ctrl)
    LinearLayout mLayoutDelCtrl;
    @Bind(R.id.txt_all_select)
    TextView mTxtAllSelect;
    @Bind(R.id.txt_delete)
    TextView mTxtDelete;

    /**
     * The adapter holds the current folder id, the selection, and the edit and moving flags; the
     * fragment reads these back instead of keeping its own copies.
     */
    BookMarkAdapter bookMarkAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds one dialog at a time: every show method dismisses a dialog that is still showing
     * before it creates a new one.
     */
    private BookMarkDialog bookMarkDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_mark;
    }

    /**
     * Left empty; the first load starts from presenter.initData in initViews.
     */
    @Override
    protected void loadData() {

    }

    public void reloadData() {
        // The null check makes a call before initPresenter a no-op.
        if (presenter != null) {
            presenter.sortFiles();
        }
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new BookMarkPresenter(getActivity(), this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Every edit-mode control and the empty-state text start hidden; setEditing and
        // showBookMarks show them later.
        mAddGroupLayout.setVisibility(View.GONE);
        mSortGroupImg.setVisibility(View.GONE);
        mLayoutDelCtrl.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        // The adapter is created before initData so that results delivered to showBookMarks have
        // an adapter to fill.
        initAdapter();
        if (presenter != null) {
            presenter.initData();
        }
    }

    @Override
    public void showBookMarks(List<ResultPair> resultList) {

        ILog.i("BookMarkFragemnt notifyBookMark resultList: " + (resultList == null ? 0 : resultList.size()));

        // A null or empty list only switches to the no-data text; the adapter keeps its previous
        // items.
        if (resultList != null && resultList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);

            if (bookMarkAdapter != null) {
                bookMarkAdapter.setItems(resultList);
                // In edit mode the select-all label and the delete count depend on the new items,
                // so the bar is recomputed; outside edit mode the bar is hidden.
                if (bookMarkAdapter.isEditMode()) {
                    refreshControls();
                }
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reapplies the layout manager, animator and swipe and drag settings, then sets the adapter
     * again so the list rebinds with them. Browse mode installs the delete swipe menu and
     * long-press drag with this fragment as listener; edit mode removes them all, so taps go to
     * selection only.
     */
    private void configureRecycler(boolean isEditing) {
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        if (!isEditing) {
            mRecyclerView.setSwipeMenuCreator(new ConditionalDeleteMenuFactory(getActivity(), 80, 48));
            mRecyclerView.setSwipeMenuItemClickListener(this);
            mRecyclerView.setLongPressDragEnabled(true);
            mRecyclerView.setOnItemMoveListener(this);
            mRecyclerView.setOnItemStateChangedListener(this);
        } else {
            mRecyclerView.setSwipeMenuCreator(null);
            mRecyclerView.setSwipeMenuItemClickListener(null);
            mRecyclerView.setLongPressDragEnabled(false);
            mRecyclerView.setOnItemMoveListener(null);
            mRecyclerView.setOnItemStateChangedListener(null);
        }
        mRecyclerView.setAdapter(bookMarkAdapter);
    }

    /**
     * bookMarkAdapter is used without a null check, so initViews must have run first.
     * refreshControls runs after the adapter's mode is set, so the labels match the new mode.
     */
    public void setEditing(boolean isEditing) {
        ILog.i("BookMarkFragemnt setEditing isEditing: " + isEditing);

        if (isEditing) {
            mAddGroupLayout.setVisibility(View.VISIBLE);
            mLayoutDelCtrl.setVisibility(View.VISIBLE);
            bookMarkAdapter.setEditMode(true);
        } else {
            mAddGroupLayout.setVisibility(View.GONE);
            mLayoutDelCtrl.setVisibility(View.GONE);
            bookMarkAdapter.setEditMode(false);
        }
        refreshControls();
        configureRecycler(isEditing);
    }

    private void initAdapter() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        bookMarkAdapter = new BookMarkAdapter(getActivity());
        // The casts pick the listener interface explicitly, because this fragment implements
        // several listener types.
        bookMarkAdapter.setSelectListener((BookMarkAdapter.OnSelectListener) this);
        bookMarkAdapter.setMoveListener((BookMarkAdapter.OnMoveEndListener) this);
        configureRecycler(false);
    }

    @Override
    public void onGroupClicked(LinkGroup group, boolean isParent, boolean isEditing) {
        if (bookMarkAdapter == null) {
            return;
        }

        // If isParent is true in edit mode, the group dialog opens and nothing reloads. If it is
        // true outside edit mode, the folder id resets to 0, the same default processEvent uses.
        // Otherwise the clicked group's id becomes current. In the last two cases the selection is
        // cleared and the presenter reloads for the new id.
        if (isParent) {
            if (isEditing) {
                showGroupDialog(group);
                return;
            } else {
                bookMarkAdapter.setCurrentFileId(0L);
                bookMarkAdapter.clearSelection();
            }
        } else {
            bookMarkAdapter.setCurrentFileId(group.getId());
            bookMarkAdapter.clearSelection();
            // The bar is refreshed only when a child group is opened; the isParent branch skips
            // it.
            refreshControls();
        }

        if (presenter != null) {
            presenter.refreshData(bookMarkAdapter.getCurrentFileId());
        }
    }

    @Override
    public void onBookmarkEdit(LinkItem item, boolean isEditing) {
        // In edit mode the bookmark's edit dialog opens. Otherwise the item goes out on the event
        // bus as EVENT_45 and the host activity closes.
        if (isEditing) {
            showBookMarkDialog(item);
        } else {
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_45, item));
            getActivity().finish();
        }
    }

    @Override
    public void onBookmarkChecked(LinkItem item, boolean isAdd) {
        if (bookMarkAdapter != null) {
            // Selection is keyed by item id, and refreshControls then updates the delete count and
            // the select-all label.
            bookMarkAdapter.setItemChecked(item.getId(), isAdd);
            refreshControls();
        }
    }

    @Override
    public void onItemsMoved(List<ResultPair> items) {
        if (presenter != null) {
            presenter.deleteItems(items);
        }
    }

    /**
     * 显示文件夹对话框
     */
    private void showGroupDialog(LinkGroup group) {
        // Returns without a dialog if the presenter or the group is missing; the dialog gets the
        // group and the presenter's folder paths.
        if (presenter == null) {
            return;
        }
        if (group == null) {
            return;
        }

        if (bookMarkDialog != null && bookMarkDialog.isShowing()) {
            bookMarkDialog.dismiss();
            bookMarkDialog = null;
        }

        bookMarkDialog = new BookMarkDialog(getActivity(), group, presenter.getFilePaths());
        bookMarkDialog.show();
    }

    /**
     * 显示书签对话框
     */
    private void showBookMarkDialog(LinkItem item) {
        if (presenter == null) {
            return;
        }
        if (item == null) {
            return;
        }

        if (bookMarkDialog != null && bookMarkDialog.isShowing()) {
            bookMarkDialog.dismiss();
            bookMarkDialog = null;
        }

        // The bookmark variant of the dialog takes only the item, not the folder paths.
        bookMarkDialog = new BookMarkDialog(getActivity(), item);
        bookMarkDialog.show();
    }

    /**
     * 显示文件夹对话框
     */
    private void showAddGroupDialog() {
        if (presenter == null) {
            return;
        }

        if (bookMarkDialog != null && bookMarkDialog.isShowing()) {
            bookMarkDialog.dismiss();
            bookMarkDialog = null;
        }

        // A null group gives the same folder dialog with nothing filled in, which serves to add a
        // folder.
        bookMarkDialog = new BookMarkDialog(getActivity(), null, presenter.getFilePaths());
        bookMarkDialog.show();
    }

    private void refreshControls() {
        // The sort icon is shown only while presenter.hasEnoughFiles() is true.
        if (presenter.hasEnoughFiles()) {
            mSortGroupImg.setVisibility(View.VISIBLE);
        } else {
            mSortGroupImg.setVisibility(View.GONE);
        }

        // The select-all and delete controls work only when the adapter and presenter exist and
        // presenter.hasOpenFile() is true; otherwise the else branch greys them out and disables
        // both.
        if (bookMarkAdapter != null && presenter != null && presenter.hasOpenFile()) {
            if (bookMarkAdapter.isAllSelected()) {
                mTxtAllSelect.setText(R.string.label_all_cancel);
            } else {
                mTxtAllSelect.setText(R.string.label_all_select);
            }

            mTxtAllSelect.setTextColor(ContextCompat.getColor(getActivity(), R.color.deepskyblue));

            // With 0 selected the delete button shows its plain label on grey and is disabled.
            // With 3 selected it reads the label plus "(3)" on deepskyblue and is enabled.
            // Select-all stays enabled in both cases.
            if (bookMarkAdapter.getSelectedCount() == 0) {
                mTxtDelete.setText(R.string.label_delete_btn);
                mTxtDelete.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray));
                setActionsEnabled(true, false);
            } else {

                String count = "";
                if (bookMarkAdapter.getSelectedCount() > 0) {
                    count = "(" + bookMarkAdapter.getSelectedCount() + ")";
                }

                mTxtDelete.setText(getString(R.string.label_delete_btn) + count);
                mTxtDelete.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.deepskyblue));
                setActionsEnabled(true, true);
            }

            // Redraws every row so the check marks match the selection just counted.
            bookMarkAdapter.notifyDataSetChanged();
        } else {
            mTxtAllSelect.setText(R.string.label_all_select);
            mTxtDelete.setText(R.string.label_delete_btn);
            mTxtAllSelect.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            mTxtDelete.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray));
            setActionsEnabled(false, false);
        }
    }

    private void setActionsEnabled(boolean isAllSelect, boolean isDelete) {
        // Sets both enabled and clickable so a disabled control ignores taps as well as looking
        // disabled.
        mTxtAllSelect.setEnabled(isAllSelect);
        mTxtDelete.setEnabled(isDelete);
        mTxtAllSelect.setClickable(isAllSelect);
        mTxtDelete.setClickable(isDelete);
    }

    @Override
    public void refreshList() {
        // Reloads the folder the adapter has open, so the view stays in the same folder after an
        // external change.
        if (bookMarkAdapter != null && presenter != null) {
            presenter.refreshData(bookMarkAdapter.getCurrentFileId());
        }
    }

    /**
     * 删除选中
     */
    private void deleteSelected() {
        if (presenter == null || bookMarkAdapter == null) {
            return;
        }

        // With nothing selected, no dialog appears.
        if (bookMarkAdapter.getSelectedCount() <= 0) {
            return;
        }

        // A null item lets the bulk delete use the same confirmation dialog, and
        // BookMarkDeleteCallback gets null instead of a single bookmark.
        confirmDeleteBookMark(null);
    }

    /**
     * 确认删除书签
     */
    private void confirmDeleteBookMark(LinkItem item) {
        // Nothing is deleted until the positive button is pressed; cancel only closes the dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(R.string.label_mark);
        builder.content(R.string.msg_delete_select_data);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new BookMarkDeleteCallback(this, item));
        builder.show();
    }

    /**
     * 确认删除文件夹
     */
    private void confirmDeleteGroup(LinkGroup group) {
        // Same dialog as for bookmarks, but with the folder message and a callback that carries
        // the group.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(R.string.label_mark);
        builder.content(R.string.can_del_group_);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new BookMarkSingleDeleteCallback(this, group));
        builder.show();
    }

    @Override
    @OnClick({R.id.image_sort_group, R.id.image_add_group, R.id.txt_all_select, R.id.txt_delete})
    public void onClick(View v) {
        // The ids match the listeners attached by the view binder, so each of the four views
        // reaches this switch.
        switch (v.getId()) {
            case R.id.image_add_group:
                showAddGroupDialog();
                break;
            case R.id.image_sort_group:
                BookMarkSortActivity.start(getActivity());
                break;
            case R.id.txt_all_select:
                toggleSelectAll();
                break;
            case R.id.txt_delete:
                deleteSelected();
                break;
        }
    }

    @Override
    public void onItemClick(Closeable menuBridge, int adapterPosition, int menuPosition,
                                     int direction) {

        // A position at or past the adapter's item count is ignored.
        if (bookMarkAdapter != null && bookMarkAdapter.getItemCount() > adapterPosition) {

            ResultPair item = bookMarkAdapter.getItem(adapterPosition);

            if (item == null) {
                return;
            }

            try {

                // 1：文件夹，2：书签
                if (item.code == 1) {
                    // The cast depends on code matching the data's type; a failed cast is caught
                    // and ignored, and no dialog opens.
                    confirmDeleteGroup((LinkGroup) item.data);
                } else if (item.code == 2) {
                    confirmDeleteBookMark((LinkItem) item.data);
                }

            } catch (Exception ex) {

            }
        }

        // 关闭侧滑菜单。
        menuBridge.smoothCloseMenu();
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int srcPosition, int dstPosition) {
        ILog.i("BookMarkFragment onMove.. start!");

        if (bookMarkAdapter == null) {
            return false;
        }

        ILog.i("BookMarkFragment onMove.. fromPosition = " + srcPosition);

        // 起始位置不能移动时，放弃移动行为。
        if (!bookMarkAdapter.isBookmarkAt(srcPosition)) {
            return false;
        }

        bookMarkAdapter.setFromPosition(srcPosition);

        ILog.i("BookMarkFragment onMove.. toPostion = " + dstPosition);

        // 目标位置不能移动时，不交换数据。
        if (!bookMarkAdapter.isBookmarkAt(dstPosition)) {
            bookMarkAdapter.setMovePosition(dstPosition);
            return true;
        }

        bookMarkAdapter.setMovePosition(-1);

        // 交换数据。
        bookMarkAdapter.swapItems(srcPosition, dstPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (bookMarkAdapter == null) {
            return;
        }
        // A drag start sets the adapter's moving flag. The later idle state ends the move through
        // onMoveEnd. An idle state without an earlier drag, such as after a swipe, does nothing.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // 如果手指移动了Item
            ILog.i("BookMarkFragment onSelectedChanged.. startMoving!");
            bookMarkAdapter.setMoving(true);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {

            if (bookMarkAdapter.isMoving()) {
                // 拖动结束
                ILog.i("BookMarkFragment onSelectedChanged.. ending!");
                bookMarkAdapter.onMoveEnd();
            }
        }
    }

    /**
     * 全选，全消
     */
    private void toggleSelectAll() {

        if (bookMarkAdapter == null) {
            return;
        }

        // A partial selection counts as not all selected, so tapping it selects everything; only a
        // full selection is cleared.
        if (bookMarkAdapter.isAllSelected()) {
            bookMarkAdapter.clearSelection();
        } else {
            bookMarkAdapter.selectAll();
        }

        refreshControls();
    }

    @Override
    public void processEvent(EventMessage message) {
        // The base handling runs first; each code below passes the message's extra to one
        // presenter method, guarded against a missing presenter.
        super.processEvent(message);
        int viewCode = message.getCode();
        if (viewCode == EventCodes.EVENT_65) {
            if (presenter != null) {
                presenter.addFile(message.getExtra());
            }
        } else if (viewCode == EventCodes.EVENT_66) {
            if (presenter != null) {
                presenter.onFileChanged(message.getExtra());
            }
        } else if (viewCode == EventCodes.EVENT_67) {
            if (presenter != null) {
                presenter.onMarkChanged(message.getExtra());
            }
        } else if (viewCode == EventCodes.EVENT_08) {
            if (bookMarkAdapter != null) {
                // The selection is cleared before the reload, so the bar and rows rebuild with
                // nothing selected.
                bookMarkAdapter.clearSelection();
            }

            if (presenter != null) {
                // Reloads the open folder, or folder id 0 when there is no adapter.
                long groupId = bookMarkAdapter == null ? 0 : bookMarkAdapter.getCurrentFileId();
                presenter.refreshData(groupId);
            }
        } else if (viewCode == EventCodes.EVENT_09) {
            if (presenter != null) {
                presenter.onFileSortChanged(message.getExtra());
            }
        }
    }
}
