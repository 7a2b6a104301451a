/*
 * Receives the outcome of the storage-permission request started by DownloadDialogClickListener.
 * On success it queues the parent's url and fileName as a running DownloadRecord, then starts
 * DownloadServer.
 */
package com.garralia.webview;

import android.os.Build;

import com.ixberia.browser.R;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.server.DownloadServer;
import com.ixberia.browser.ui.DownloadPath;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.TApplication;

class DownloadPermissionCallback implements OperationCallback {
    final DownloadDialogClickListener parent;

    DownloadPermissionCallback(DownloadDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFail() {
        // The error toast appears only below API level 23; on newer versions a failure shows
        // nothing here.
        if(Build.VERSION.SDK_INT < 23) {
            ToastHelper.getInstance().show(TApplication.getAppString(R.string.permission_error));
        }
    }

    @Override
    public void onSuccess() {
        // The record fields match context-menu item 4102, but this path runs only after the
        // permission request succeeds.
        DownloadRecord record = new DownloadRecord();
        record.setUrl(parent.url);
        record.setFileName(parent.fileName);
        record.setFilePath(DownloadPath.getDownloadPath());
        record.setStatus(DownloadRecord.STATUS_RUNNING);
        EotuProviderWrapper.getInstance().insertDownload(record);
        DownloadServer.start(TApplication.getInstance());
        ToastHelper.getInstance().show(R.string.tip_add_download_list);
    }
}
