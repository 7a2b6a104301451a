/*
 * Lists download records and lets the user open, pause, resume or delete them. A DownloadPresenter
 * supplies the records cursor that DownloadAdapter shows, and row events come back through
 * DownloadListener2. Edit mode shows a bar with select-all and delete. Each status change is
 * written through EotuProviderWrapper and broadcast as DOWNLOAD_CHANGED. onEvent answers that
 * broadcast, and DOWNLOAD_UPDATE, by requerying the cursor and refreshing visibility. Edit mode
 * lives in two places, the adapter flag and the bar views, so every switch sets both and then
 * invalidates the list.
 */
package com.ixberia.browser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.adpater.DownloadAdapter;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.presenter.DownloadPresenter;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.server.DownloadServer;
import com.ixberia.browser.view.DownloadView;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.activity.TAppActivity;
import com.zenvalix.broadcast.EventBroadcaster;

import java.util.ArrayList;

public class DownloadList extends BaseAppActivity<DownloadPresenter> implements DownloadView, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EventBroadcaster.EventHandler, DownloadAdapter.DownloadListener2 {

    /**
     * Null until initContentView creates it, which is why the click, key and event handlers check
     * it first.
     */
    private DownloadAdapter adapter;

    /**
     * Kept so a second tap cannot stack another confirmation, and so onDestroy can dismiss a
     * dialog that is still showing.
     */
    private MaterialDialog deleteDialog;

    /**
     * Same role as deleteDialog, for the pause confirmation.
     */
    private MaterialDialog pauseDialog;

    @Bind(R.id.ListView_downloads)
    ListView mListView;
    @Bind(R.id.TextView_no_download)
    TextView mNoDataTxt;
    @Bind(R.id.txt_control)
    TextView mControlTxt;
    @Bind(R.id.edit_layout)
    LinearLayout mEditLayout;
    @Bind(R.id.txt_delete)
    TextView mDeleteTxt;
    @Bind(R.id.txt_all_select)
    TextView mAllSelectTxt;


    @Override
    @OnClick({R.id.txt_control, R.id.txt_delete, R.id.txt_all_select, R.id.img_return})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_control:
                toggleEditMode();
                break;
            case R.id.txt_delete:
                confirmDeleteSelected();
                break;
            case R.id.txt_all_select:
                toggleSelectAll();
                break;
            case R.id.img_return:
                finish();
                break;
        }
    }

    /**
     * Flips between all checked and none checked, then refreshButtons makes the select-all label
     * and the delete count match.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }

        if (adapter.isAllChecked()) {
            adapter.clearChecked();
        } else {
            adapter.initCheckedState();
        }
        refreshButtons();
    }

    /**
     * Switches both the adapter's edit flag and the bar views, then invalidates the list so every
     * row redraws in the new mode. Entering edit mode resets the delete and select-all labels,
     * which drops any earlier count.
     */
    private void toggleEditMode() {
        if (adapter == null) {
            return;
        }

        if (adapter.isEditMode()) {
            adapter.setEditMode(false);
            setEditMode(false);
        } else {
            adapter.setEditMode(true);
            setEditMode(true);
        }
        adapter.notifyDataSetInvalidated();
    }

    private void confirmDeleteSelected() {
        // Proceeds only when presenter.isEmpty() returns true, the same condition under which
        // updateListVisibility shows the list.
        if (presenter == null || !presenter.isEmpty()) {
            return;
        }

        if (adapter == null) {
            return;
        }

        // With nothing checked the user gets a toast instead of a confirmation.
        if (adapter.getCheckedCount() <= 0) {
            ToastHelper.getInstance().show(R.string.label_select_task);
            return;
        }

        showDeleteDialog();
    }

    private void showDeleteDialog() {
        // A dialog already on screen is left alone, so repeated taps open at most one.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.title(R.string.notify);
        builder.content(R.string.tip_del_select_task);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.theme(Theme.LIGHT);
        // The checked map is read when OK is pressed, not when the dialog opens, so it reflects
        // the selection at that moment.
        builder.onPositive((dialog, which) -> {
            if (presenter != null && adapter != null) {
                presenter.deleteFiles(adapter.getCheckedMap());
            }

            dialog.dismiss();
        });

        builder.onNegative((dialog, which) -> dialog.dismiss());

        deleteDialog = builder.show();
    }

    /**
     * Assumes adapter is set, which both callers check. With 3 rows checked the delete button
     * shows the label_delete_btn text followed by "(3)"; with none checked the suffix is empty.
     */
    private void refreshButtons() {
        if (adapter.isAllChecked()) {
            mAllSelectTxt.setText(R.string.label_all_cancel);
        } else {
            mAllSelectTxt.setText(R.string.label_all_select);
        }

        String tag = (adapter.getCheckedCount() > 0) ? "(" + adapter.getCheckedCount() + ")" : "";
        mDeleteTxt.setText(getString(R.string.label_delete_btn) + tag);
        adapter.notifyDataSetInvalidated();
    }

    private void updateListVisibility() {
        // The list and the edit control appear when presenter.isEmpty() is true; otherwise the
        // no-download text takes their place.
        if (presenter != null && presenter.isEmpty()) {
            mListView.setVisibility(View.VISIBLE);
            mNoDataTxt.setVisibility(View.GONE);
            mControlTxt.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);
            mNoDataTxt.setVisibility(View.VISIBLE);
            mControlTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Turning edit mode off hides the bar but leaves its labels as they are; the next switch to on
     * resets them.
     */
    private void setEditMode(boolean flag) {
        if (flag) {
            mEditLayout.setVisibility(View.VISIBLE);
            mDeleteTxt.setText(R.string.label_delete_btn);
            mAllSelectTxt.setText(R.string.label_all_select);
            mControlTxt.setText(R.string.cancel);
        } else {
            mEditLayout.setVisibility(View.GONE);
            mControlTxt.setText(R.string.label_edit);
        }
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new DownloadPresenter(this, this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_download_list);

        // Fills the @Bind fields. They are null before this call, so it must come before the
        // listener and adapter setup below.
        ButterKnife.bind(this);

        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        // The first cursor comes from the presenter; later ones arrive through changeCursor in
        // onEvent.
        adapter = new DownloadAdapter(this, presenter.queryDownloads(), true);
        adapter.setListener(this);

        mListView.setAdapter(adapter);

        updateListVisibility();
        // Paired with unregister in onDestroy so broadcasts stop reaching this activity once it is
        // destroyed.
        EventBroadcaster.register(this);
    }


    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // While the activity is resumed and in edit mode, Back only leaves edit mode and consumes
        // the event, so the screen stays open. In every other case the key goes to the default
        // handling.
        if (this.getStatus() == TAppActivity.Status.RESUMED) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (adapter != null && adapter.isEditMode()) {
                    adapter.setEditMode(false);
                    setEditMode(false);
                    adapter.notifyDataSetInvalidated();
                    return true;
                }

            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called after the presenter's tasks change. It drops the selection and edit UI, then
     * broadcasts DOWNLOAD_CHANGED, which makes onEvent requery the list.
     */
    @Override
    public void onTasksReset() {
        if (adapter != null) {
            adapter.clearChecked();
            adapter.setEditMode(false);
            setEditMode(false);
            adapter.notifyDataSetInvalidated();
        }

        EventBroadcaster.send(EventCodes.DOWNLOAD_CHANGED, new String[0]);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, so both are
        // dismissed before the references are dropped.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = null;

        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
        }

        pauseDialog = null;

        EventBroadcaster.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is expected to hold its DownloadRecord; a row without one is ignored.
        DownloadRecord record = (DownloadRecord) view.getTag();
        if (record == null) {
            return;
        }
        // Only records not currently running are opened. The path joins directory and name, so
        // "/sdcard/Download" and "a.apk" give "/sdcard/Download/a.apk".
        if (record.getStatus() != DownloadRecord.STATUS_RUNNING) {
            String filePath = record.getFilePath() + "/" + record.getFileName();
            DownloadAdapter.openFile(context, filePath);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press enters edit mode and returns true to consume the gesture. Once edit mode is
        // already on, it returns false and the press is not consumed.
        if (adapter != null && !adapter.isEditMode()) {
            adapter.setEditMode(true);
            setEditMode(true);
            adapter.notifyDataSetInvalidated();
            return true;
        }

        return false;
    }

    @Override
    public boolean onEvent(Intent intent, ArrayList<String> packages) {
        // An intent without the "mainevent" extra reads as 0 and falls through to return false.
        int what = intent.getIntExtra("mainevent", 0);
        if (EventCodes.DOWNLOAD_CHANGED == what || EventCodes.DOWNLOAD_UPDATE == what) {
            if (adapter != null && presenter != null) {
                // changeCursor swaps in a fresh query so the rows show the latest stored state.
                adapter.changeCursor(presenter.queryDownloads());
            }
            updateListVisibility();
            // The service's progress updates go on to its other listeners (the upgrade dialog).
            return EventCodes.DOWNLOAD_CHANGED == what;
        }
        return false;
    }

    @Override
    public void onItemClick2(DownloadRecord record) {
        // A running record with range tag 1 is paused at once, and any other running record asks
        // first through confirmPauseDownload. A record that is not running is set running and
        // saved, the download service is started, and DOWNLOAD_CHANGED is sent.
        if (record.getStatus() == DownloadRecord.STATUS_RUNNING) {
            if (record.getRangeTag() == 1) {
                record.setStatus(DownloadRecord.STATUS_NONE);
                EotuProviderWrapper.getInstance().updateDownload(record);
                // This broadcast is what refreshes this screen, through onEvent.
                EventBroadcaster.send(EventCodes.DOWNLOAD_CHANGED, new String[0]);
            } else {
                confirmPauseDownload(record);
            }
        } else {
            record.setStatus(DownloadRecord.STATUS_RUNNING);
            EotuProviderWrapper.getInstance().updateDownload(record);
            // The service stops itself once idle, so a resume starts it again.
            DownloadServer.start(this);
            EventBroadcaster.send(EventCodes.DOWNLOAD_CHANGED, new String[0]);
        }
    }

    @Override
    public void onItemCheckedChange(int position, boolean check) {
        // The adapter stores the new check state before refreshButtons reads the count from it.
        if (adapter != null) {
            adapter.setChecked(position, check);
            refreshButtons();
        }
    }

    private void confirmPauseDownload(final DownloadRecord record) {
        // Like showDeleteDialog, at most one pause dialog is shown at a time.
        if (pauseDialog != null && pauseDialog.isShowing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.title(R.string.notify);
        builder.content(R.string.tip_pause_download);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.theme(Theme.LIGHT);
        builder.onPositive((dialog, which) -> {
            // Pausing writes STATUS_NONE through the provider and broadcasts the change, the same
            // steps as the immediate pause in onItemClick2.
            record.setStatus(DownloadRecord.STATUS_NONE);
            EotuProviderWrapper.getInstance().updateDownload(record);
            EventBroadcaster.send(EventCodes.DOWNLOAD_CHANGED, new String[0]);
            dialog.dismiss();
        });

        builder.onNegative((dialog, which) -> dialog.dismiss());

        pauseDialog = builder.show();
    }
}
