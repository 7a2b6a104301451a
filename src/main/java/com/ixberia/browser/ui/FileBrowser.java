/*
 * Lists files supplied by FileListPresenter and lets the user open one or pick several to delete.
 * initPresenter creates the presenter. initContentView binds views, sets up the list and asks the
 * presenter to load from the launching intent; setTitle and showFiles are the view callbacks that
 * fill the screen. Edit mode is turned on by the delete toggle or a long press, and off by the
 * toggle or back. It shows the select-all and delete bar and makes adapter rows checkable, and
 * updateButtons keeps labels in step with the checked set. On destroy EVENT_55 is posted, and
 * receiving EVENT_55 makes the presenter reload.
 */
package com.ixberia.browser.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.adpater.FileInfoAdapter;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.media.MediaInfo;
import com.ixberia.browser.presenter.FileListPresenter;
import com.ixberia.browser.view.FileBrowserView;
import com.ixberia.browser.view.swipelistview.SwipeMenuListView;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.activity.TAppActivity;
import com.zenvalix.broadcast.EventMessage;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class FileBrowser extends BaseAppActivity<FileListPresenter> implements FileBrowserView,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, FileInfoAdapter.CheckedChangeListener {

    @Bind(R.id.txt_title)
    TextView mTitleTxt;
    @Bind(R.id.txt_del)
    TextView mEditTxt;

    @Bind(R.id.SwipeMenuListView)
    SwipeMenuListView mListView;

    @Bind(R.id.TextView_no_file)
    TextView mNoDataTxt;
    @Bind(R.id.edit_layout)
    LinearLayout mEditLayout;
    @Bind(R.id.txt_all_select)
    TextView mSelectAllTxt;
    @Bind(R.id.txt_delete)
    TextView mDeleteTxt;

    /**
     * Holds the last confirmation dialog so a new one is not opened while it is still showing;
     * shared by bulk and single delete.
     */
    private MaterialDialog dialog;
    /**
     * Null until initListView runs, which is why most handlers return early when it is missing.
     */
    FileInfoAdapter adapter;


    /**
     * 选择所有
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        // With every row checked a click clears all checks, otherwise it checks all; updateButtons
        // then relabels the button to the opposite action.
        if (adapter.isAllChecked()) {
            adapter.clearChecked();
            updateButtons(false);
        } else {
            adapter.selectAll();
            updateButtons(true);
        }
    }


    /**
     * 删除选择的记录
     */
    private void deleteSelected() {

        if (adapter == null) return;
        // An empty selection only shows a hint; with, say, 3 rows checked, the confirmation dialog
        // opens instead.
        if (adapter.getCheckedCount() <= 0) {
            ToastHelper.getInstance().show(R.string.tip_select_file);
            return;
        }
        showDeleteDialog();
    }

    /**
     * 切换编辑模式
     */
    private void toggleEditMode() {
        if (adapter == null) return;
        if (adapter.isSelectable()) {
            adapter.setSelectable(false);
            setEditMode(false);
        } else {
            adapter.setSelectable(true);
            setEditMode(true);
        }
        // Invalidating the data set makes the list redraw every row for the new selectable state.
        adapter.notifyDataSetInvalidated();
    }


    private void initListView() {
        adapter = new FileInfoAdapter(this, this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // listener item long click
        mListView.setOnItemLongClickListener(this);

        // The swipe menu layout, its item clicks and the swipe state are each handled by a helper
        // holding this activity.
        FileBrowserSwipeMenuCreator creator = new FileBrowserSwipeMenuCreator(this);

        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new FileBrowserMenuItemListener(this));

        mListView.setOnSwipeListener(new FileBrowserSwipeStateListener(this));

    }

    private void showDeleteDialog() {
        // A dialog that is already showing is left alone, so repeated delete clicks do not stack
        // dialogs.
        if (dialog == null || !dialog.isShowing()) {
            MaterialDialog.Builder mc = new MaterialDialog.Builder(this);
            mc.title(R.string.notify);
            mc.content(R.string.tip_del_select_file);
            mc.positiveText(R.string.ok);
            mc.negativeText(R.string.cancel);
            mc.theme(Theme.LIGHT);
            // The positive callback handles the bulk delete of the checked rows; cancelling goes
            // to a separate listener.
            mc.onPositive(new FileBrowserConfirmDeleteListener(this));
            mc.onNegative(new FileBrowserCancelListener(this));

            dialog = mc.show();
        }
    }

    /**
     * selectAll picks the select-all label: true means every row is checked, so the button offers
     * to cancel. The delete label gets the checked count in brackets, so 4 checked rows give the
     * label followed by (4), while zero leaves it bare.
     */
    void updateButtons(boolean selectAll) {
        if (selectAll) {
            mSelectAllTxt.setText(R.string.label_all_cancel);
        } else {
            mSelectAllTxt.setText(R.string.label_all_select);
        }
        String suffix = "";
        if (adapter.getCheckedCount() > 0) {
            suffix = "(" + adapter.getCheckedCount() + ")";
        }
        mDeleteTxt.setText(getString(R.string.label_delete_btn) + suffix);
        adapter.notifyDataSetInvalidated();
    }


    /**
     * Entering edit mode resets both bar labels, so no count or cancel label from earlier
     * selections remains; leaving only hides the bar.
     */
    private void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            mEditLayout.setVisibility(View.VISIBLE);
            mEditTxt.setText(R.string.cancel);
            mSelectAllTxt.setText(R.string.label_all_select);
            mDeleteTxt.setText(R.string.label_delete_btn);
        } else {
            // Outside edit mode the toggle shows the delete label again, inviting the user to
            // enter edit mode.
            mEditTxt.setText(R.string.label_delete_btn);
            mEditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for one row's check change. It records the change and refreshes the labels, so
     * select-all turns into cancel once the last unchecked row is checked.
     */
    @Override
    public void selectItem(String path, boolean selected) {
        if (adapter != null) {
            adapter.setChecked(path, selected);
            updateButtons(adapter.isAllChecked());
        }
    }

    /**
     * Key Event interceptor: back leaves edit mode first
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only while resumed; in any other state every key goes straight to the base class.
        if (getStatus() == TAppActivity.Status.RESUMED) {
            if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
                if (adapter != null && adapter.isSelectable()) {
                    adapter.setSelectable(false);
                    setEditMode(false);
                    adapter.notifyDataSetInvalidated();
                    // Consuming back here keeps the activity open; a later back press, with edit
                    // mode off, reaches the base class.
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each of the four ids maps to one action; any other id is ignored.
     */
    @OnClick({R.id.img_return, R.id.txt_del, R.id.txt_all_select, R.id.txt_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.txt_del:
                toggleEditMode();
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
    protected void onDestroy() {
        // Posted before the base teardown; processEvent in this class reacts to the same code by
        // reloading through the presenter.
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_55));
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (adapter == null) return;
        // The row's MediaInfo is taken from the adapter by position, and its mimeType is what the
        // presenter receives.
        MediaInfo mediaInfo = (MediaInfo) adapter.getItem(position);

        if (presenter != null)
            presenter.openFile(mediaInfo.mimeType);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // A long press outside edit mode turns edit mode on and consumes the event. In edit mode
        // it returns false, so the list handles the press as usual.
        if (adapter != null && !adapter.isSelectable()) {
            adapter.setSelectable(true);
            setEditMode(true);
            adapter.notifyDataSetInvalidated();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void processEvent(EventMessage event) {
        super.processEvent(event);
        // The base class sees the event first; EVENT_55 then triggers a reload when a presenter
        // exists.
        if (event.getCode() == EventCodes.EVENT_55) {
            if (presenter != null){
                presenter.load();
            }
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_file_browser);
        // ButterKnife.bind must follow setContentView, since it looks views up in the inflated
        // layout, and initListView needs mListView bound.
        ButterKnife.bind(this);
        initListView();
        // Starting with edit mode off hides the bar and gives the edit toggle its delete label
        // before any files arrive.
        setEditMode(false);
        if (presenter != null)
            presenter.loadFromIntent(getIntent());
    }

    @Override
    public void setTitle(String title) {
        mTitleTxt.setText(title);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new FileListPresenter(this, this);
    }

    @Override
    public void showFiles(LinkedList<MediaInfo> files) {
        // A null or empty list hides the list and the edit toggle and shows the no-file text; the
        // adapter keeps its previous items in that case.
        if (files != null && files.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataTxt.setVisibility(View.GONE);
            mEditTxt.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setItems(files);
            }
        } else {
            mListView.setVisibility(View.GONE);
            mNoDataTxt.setVisibility(View.VISIBLE);
            mEditTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the list after a file left it, or the empty text when none is left; the adapter
     * already holds the files.
     */
    static void refreshFiles(FileBrowser browser, LinkedList<MediaInfo> files) {
        // Null counts as empty, the same rule showFiles applies.
        boolean empty = files == null || files.isEmpty();
        browser.mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        browser.mNoDataTxt.setVisibility(empty ? View.VISIBLE : View.GONE);
        browser.mEditTxt.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    void showDeleteSingleDialog(MediaInfo file) {
        // A null file opens nothing, and a dialog that is already showing is not replaced.
        if (file == null) return;
        if (dialog == null || !dialog.isShowing()) {
            MaterialDialog.Builder mc = new MaterialDialog.Builder(this);
            mc.title(R.string.notify);
            mc.content(R.string.tip_del_select_file);
            mc.positiveText(R.string.ok);
            mc.negativeText(R.string.cancel);
            mc.theme(Theme.LIGHT);
            // The file travels with the positive listener, so this dialog acts on the file passed
            // in here rather than on the checked rows.
            mc.onPositive(new FileBrowserConfirmListener(this, file));
            mc.onNegative(new FileBrowserCloseListener(this));

            dialog = mc.show();
        }
    }


}
