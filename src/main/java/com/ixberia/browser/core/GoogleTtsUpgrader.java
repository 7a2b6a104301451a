/*
 * Manages the download and install of the Google text-to-speech package as a single tracked
 * download task with a fixed id. checkAndUpgrade looks up that task through verifyDownloadTask. A
 * finished task whose file still exists opens a non-cancelable install dialog. An unfinished task
 * is set back to running and DownloadServer is started again. When no task can be resumed, it asks
 * for storage permission, and TtsDownloadCallback then inserts a new task. The shared instance
 * keeps the latest context it was given, and UpgradeDialogClickListener uses that context to
 * install the file.
 */
package com.ixberia.browser.core;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixberia.browser.R;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.server.DownloadServer;
import com.zenvalix.TApplication;

import java.io.File;

public class GoogleTtsUpgrader {

    /**
     * This one shared instance is created lazily inside the synchronized getInstance.
     */
    private static GoogleTtsUpgrader instance;
    Context context;
    /**
     * This is the download row id. TtsDownloadCallback inserts its record with it, and
     * verifyDownloadTask looks the record up by it.
     */
    int taskId = 10;
    String apkFileName = "google_tts.apk";
    /**
     * Server paths relative to AppConfig.getBaseUrl(). TtsDownloadCallback picks the 2019 file on
     * Android P and later and the 2018 file on older versions.
     */
    String apk2018Path = "/upload/package/com.google.android.tts_2018-01-08.apk";
    String apk2019Path = "/upload/package/com.google.android.tts_2019-09-25.apk";

    private GoogleTtsUpgrader(Context context) {
        this.context = context;
    }

    public synchronized static GoogleTtsUpgrader getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleTtsUpgrader(context);
        }
        // The caller's activity, so the install dialog never opens on one that was recreated.
        instance.context = context;
        return instance;
    }

    /**
     * When permission is granted, TtsDownloadCallback.onSuccess inserts the download and starts
     * it. When it is refused, onFail runs.
     */
    private void requestStoragePermission() {
        BrowserUtils.checkAndRequestPermission(new TtsDownloadCallback(this), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void checkAndUpgrade() {
        // A false result means there is no task row, the lookup failed, or the finished file is
        // missing. Only then does it set the install flag and ask for permission to download.
        if (!verifyDownloadTask(taskId)) {
            try {
                //set status can install
                EotuSettings.setCanInstallTts(true);
                requestStoragePermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when an existing task was handled, either by showing the install dialog or by
     * resuming it. Returns false when there is no row, when an exception is caught, or when the
     * finished file is gone.
     */
    private boolean verifyDownloadTask(int task_id) {
        boolean canInstall = false;

        Cursor cursor = null;
        try {
            // get the task from db
            cursor = EotuProviderWrapper.getInstance().getDownloadById(task_id);
            if (cursor == null || !cursor.moveToFirst()) {
                // no task yet
                return canInstall;
            }

            DownloadRecord downloadRecord = new DownloadRecord();
            downloadRecord.readFromCursor(cursor);

            // When no branch below clears this, the stored task is treated as unfinished and is
            // resumed.
            boolean reStart = true;
            // task is completed, or paused at full progress
            if (downloadRecord.getStatus() == DownloadRecord.STATUS_COMPLETED
                    || (downloadRecord.getStatus() == DownloadRecord.STATUS_PAUSED
                    && downloadRecord.getProgress() == 100)
                    ) {
                try {
                    // file do not exists, restart download
                    File apkFile = new File(downloadRecord.getFilePath(), downloadRecord.getFileName());
                    // The record says the download finished but the APK is missing, so a fresh
                    // download is requested and false is returned.
                    if (!apkFile.exists()) {
                        // start download
                        EotuSettings.setCanInstallTts(true);
                        requestStoragePermission();
                        return canInstall;
                    }
                    reStart = false;
                    // install task
                    if (EotuSettings.isCanInstallTts()) {
                        showUpgradeDialog(apkFile.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (reStart) {
                // restart download task
                downloadRecord.setStatus(DownloadRecord.STATUS_RUNNING);
                EotuProviderWrapper.getInstance().updateDownload(downloadRecord);

                // download service
                DownloadServer.start(TApplication.getInstance());
            }

            // can install tts
            EotuSettings.setCanInstallTts(true);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early returns and caught
            // exceptions.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return canInstall;
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the only way out is the
     * upgrade button, which installs the file at path.
     */
    private void showUpgradeDialog(String path) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.notify);
        builder.content(R.string.msg_install_google);
        builder.positiveText(R.string.upgrade);
        builder.theme(Theme.LIGHT);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.onPositive(new UpgradeDialogClickListener(this, path));
        builder.show();
    }


}
