/*
 * Receives the storage permission result that GoogleTtsUpgrader asks for. When permission is
 * granted, it inserts a running download record under the upgrader's fixed task id and starts
 * DownloadServer. When permission is refused, it only shows a toast, and only below API 23.
 */
package com.ixberia.browser.core;

import android.os.Build;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.R;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.server.DownloadServer;
import com.ixberia.browser.ui.DownloadPath;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.TApplication;

/**
 *
 * Download tts listener
 */

class TtsDownloadCallback implements OperationCallback {

    final GoogleTtsUpgrader updater;

    TtsDownloadCallback(GoogleTtsUpgrader updater) {
        this.updater = updater;
    }

    @Override
    public void onFail() {
        // The toast appears only below API 23, so a refusal on later versions ends with no
        // message.
        if (Build.VERSION.SDK_INT < 23) {
            ToastHelper.getInstance().show(TApplication.getAppString(R.string.permission_error));
        }
    }

    @Override
    public void onSuccess() {
        DownloadRecord downloadRecord = new DownloadRecord();
        // Reusing the upgrader's task id lets verifyDownloadTask find this record the next time
        // checkAndUpgrade runs.
        downloadRecord.setId(updater.taskId);
        // The base url plus a version path: the 2019 package from Android P onward and the 2018
        // package below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            downloadRecord.setUrl(AppConfig.getBaseUrl() + updater.apk2019Path);
        } else {
            downloadRecord.setUrl(AppConfig.getBaseUrl() + updater.apk2018Path);
        }

        downloadRecord.setFileName(updater.apkFileName);
        downloadRecord.setFilePath(DownloadPath.getDownloadPath());
        downloadRecord.setStatus(DownloadRecord.STATUS_RUNNING);
        EotuProviderWrapper.getInstance().insertDownload(downloadRecord);
        DownloadServer.start(TApplication.getInstance());
    }
}
