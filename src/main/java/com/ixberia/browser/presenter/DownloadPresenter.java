/*
 * Deletes the selected downloads, both the files on disk and their provider records, and gives the
 * download view the provider's cursor and emptiness check. All work runs on the calling thread,
 * and nothing is subscribed, so unsubscribe has nothing to cancel.
 */
package com.ixberia.browser.presenter;

import android.content.Context;
import android.database.Cursor;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.R;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.view.DownloadView;
import com.ixberia.libcore.utils.FileUtils;
import com.ixberia.libcore.view.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class DownloadPresenter extends BasePresenter {
    private Context context;
    private DownloadView view;

    public DownloadPresenter(Context context, DownloadView view) {
        this.context = context;
        this.view = view;
    }

    public void deleteFiles(HashMap<Integer, Boolean> selectMap) {
        if (selectMap == null) return;
        // Only entries whose value is true are deleted; after the loop the view is told once to
        // reset its tasks.
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            int downloadId = entry.getKey();
            if (entry.getValue()) {
                Cursor cursor = null;
                try {
                    // Reads the record to find the file's path and name. A failure here is logged
                    // and the file deletion skipped, but the provider record below is still
                    // deleted.
                    cursor = EotuProviderWrapper.getInstance().getDownloadById((long) downloadId);
                    cursor.moveToFirst();
                    DownloadRecord record = new DownloadRecord();
                    record.readFromCursor(cursor);
                    showDeleteResult(record);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                EotuProviderWrapper.getInstance().deleteDownload(downloadId);
            }
        }
        if (view != null) view.onTasksReset();
    }

    public Cursor queryDownloads() {
        try {
            // The caller owns the returned cursor and has to close it; null when the query throws.
            return EotuProviderWrapper.getInstance().getAllDownloads();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * True when there are downloads: DownloadList shows its list on true.
     */
    public boolean isEmpty() {
        return !EotuProviderWrapper.getInstance().isDownloadListEmpty();
    }

    private void showDeleteResult(DownloadRecord record) {
        if (record == null) return;
        // Joins the record's directory and file name with a slash, and a toast reports success or
        // failure for each file.
        if (FileUtils.deleteByPath(record.getFilePath() + "/" + record.getFileName())) {
            ToastHelper.getInstance().show(R.string.label_file_del_suc);
        } else {
            ToastHelper.getInstance().show(R.string.label_file_del_fail);
        }
    }

    @Override
    protected void unsubscribe() {

    }

    @Override
    protected void detachView() {
        view = null;
    }
}
