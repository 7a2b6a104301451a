/*
 * Receives the result of the storage-permission request made by UpgradeManager.enqueueDownload. On
 * success it inserts a new download row marked running, with the given id, url, apk name and the
 * shared download directory, then starts DownloadServer. On failure it shows a permission error
 * toast, but only on API levels below 23.
 */
package com.ixberia.browser.core;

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

    final UpgradeManager manager;
    final int taskId;
    final String url;
    final String fileName;
    final boolean notifyWhenBackground;

    DownloadPermissionCallback(UpgradeManager manager, int taskId,
                               String url, String fileName, boolean notifyWhenBackground) {
        this.manager = manager;
        this.taskId = taskId;
        this.url = url;
        this.fileName = fileName;
        this.notifyWhenBackground = notifyWhenBackground;
    }

    @Override
    public void onFail() {
        //android 6.0以下默认有权限
        if (Build.VERSION.SDK_INT < 23) {
            ToastHelper.getInstance().show(TApplication.getAppString(R.string.permission_error));
        }
    }

    @Override
    public void onSuccess() {
        DownloadRecord record = new DownloadRecord();
        // taskId is the version code that UpgradeManager derives from the server version, so
        // useCachedApk and updateProgress later find this same row by that id.
        record.setId(taskId);
        record.setUrl(url);
        record.setFileName(fileName);
        record.setFilePath(DownloadPath.getDownloadPath());
        record.setStatus(DownloadRecord.STATUS_RUNNING);
        EotuProviderWrapper.getInstance().insertDownload(record);
        DownloadServer.start(TApplication.getInstance());
        // Forced-upgrade downloads and automatic Wi-Fi downloads pass false, so the toast appears
        // only for an optional upgrade that the user accepted.
        if (notifyWhenBackground) {
            ToastHelper.getInstance().show(R.string.label_download_background);
        }
    }
}
