/*
 * Keeps the downloads table behind EotuProviderWrapper in step with the tasks run by
 * DownloadTaskManager, as an Android service. onCreate sets up the foreground notification,
 * registers this service as the task listener, starts the sync task and registers for broadcast
 * events. onDestroy releases the manager and unregisters. The progress and end callbacks find a
 * record by task id, copy the task's state into it, save it and broadcast DOWNLOAD_UPDATE.
 * syncDownloadTable walks every record and stops, leaves or restarts its task according to the
 * record's status and progress.
 */
package com.ixberia.browser.server;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;

import app.download.DownloadInfo;
import app.download.DownloadListener;
import app.download.DownloadTaskManager;

import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.ui.DownloadPath;
import com.zenvalix.broadcast.EventBroadcaster;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.network.TNetWorkUtil;
import com.zenvalix.utils.task.TTask;

import java.util.ArrayList;

public class DownloadServer extends Service implements DownloadListener, EventBroadcaster.EventHandler {
    /**
     * Holds the IdleCheckTask created by startSyncTask, which is given this service.
     */
    private TTask task;

    // The user confirms each download, and nothing else allows one on a mobile network.
    private boolean allowMobileDownload = true;

    @Override
    public IBinder onBind(Intent arg0) {
        // A null binder means the service can only be started, not bound.
        return null;
    }

    @TargetApi(26)
    private void startForegroundNotification() {
        // The notification with id 1 is posted only on API 26 and above. Below that, the service
        // runs without one.
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(1, CoreService.buildNotification(this));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        startForegroundNotification();
        // The listener is set before the sync task starts, so any download that sync starts
        // reports its progress and end to this service.
        DownloadTaskManager.getInstance().setListener(this);
        this.startSyncTask();
        EventBroadcaster.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The shared manager is released when the service goes away. Later tasks depend on the
        // next onCreate setting the listener again.
        DownloadTaskManager.getInstance().release();
        EventBroadcaster.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public synchronized void onDownloadEnd(DownloadInfo downloadInfo) {
        Cursor cursor = null;

        try {
            cursor = EotuProviderWrapper.getInstance().getDownloadsByTaskId(downloadInfo.getId());
            if (cursor.moveToFirst()) {
                DownloadRecord record = new DownloadRecord();
                record.readFromCursor(cursor);
                // An empty string is stored when there is no error, which clears any earlier error
                // text.
                record.setError(downloadInfo.getError() != null ? downloadInfo.getError().toString() : "");

                // Progress is copied only on a clean finish. A task that fails at 40 with an error
                // leaves the stored progress as it was.
                if (downloadInfo.getError() == null && downloadInfo.getErrorCode() == 0) {
                    record.setProgress((int) downloadInfo.getProgress());
                }

                // A task that reaches 100 is marked completed and timestamped. Any lower value,
                // such as 73.5, leaves the record paused.
                if (downloadInfo.getProgress() >= 100) {
                    record.setCompleteTime(System.currentTimeMillis());
                    record.setStatus(DownloadRecord.STATUS_COMPLETED);
                } else {
                    record.setStatus(DownloadRecord.STATUS_PAUSED);
                }

                record.setUrl(downloadInfo.getUrl());
                record.setTotalSize(downloadInfo.getTotalSize());
                record.setSpeed(0);

                EotuProviderWrapper.getInstance().saveDownload(record);
            }
        } catch (Exception e) {
        }

        // Any exception above is swallowed, so the cursor is still closed here and the update is
        // still sent.
        if (cursor != null) {
            cursor.close();
        }

        EventBroadcaster.send(EventCodes.DOWNLOAD_UPDATE);
    }

    /**
     * Saves every record after reconciling it. Paused, none and completed records lose their task
     * id. Other records at 100 or more become paused. Records whose task is still running are left
     * alone. The rest are restarted, or set to none when the network check fails.
     */
    final synchronized void syncDownloadTable() {
        Cursor cursor = null;

        try {
            cursor = EotuProviderWrapper.getInstance().getAllDownloads();
            if (cursor.moveToFirst()) {
                do {
                    DownloadRecord record = new DownloadRecord();
                    record.readFromCursor(cursor);

                    // A task id of 0 means no task is attached, so clearing it detaches the record
                    // from the manager.
                    if (record.getStatus() == DownloadRecord.STATUS_PAUSED || record.getStatus() == DownloadRecord.STATUS_NONE || record
                            .getStatus() == DownloadRecord.STATUS_COMPLETED) {
                        if (record.getDownloadId() != 0 || DownloadTaskManager.getInstance().isDownloading(record.getDownloadId())) {
                            DownloadTaskManager.getInstance().stopDownload(record.getDownloadId());
                        }

                        record.setSpeed(0);
                        record.setDownloadId(0);
                    } else if (record.getProgress() >= 100) {
                        if (record.getCompleteTime() != 0) {
                            record.setCompleteTime(System.currentTimeMillis());
                        }

                        record.setStatus(DownloadRecord.STATUS_PAUSED);

                        if (record.getDownloadId() != 0) {
                            DownloadTaskManager.getInstance().stopDownload(record.getDownloadId());
                        }

                        record.setDownloadId(0);
                    } else if (record.getDownloadId() != 0 && DownloadTaskManager.getInstance().isDownloading(record.getDownloadId())) {
                        // the task is still running, nothing to restart
                    } else {
                        // The restart builds a new task from the stored url, directory and file
                        // name. The returned id is saved so that later callbacks, which look
                        // records up by task id, find this row.
                        if (TNetWorkUtil.isWifiConnected() || allowMobileDownload) {
                            DownloadInfo info = new DownloadInfo(record.getUrl(), record.getFilePath(), record.getFileName());
                            long downloadId = DownloadTaskManager.getInstance().startDownload(info);
                            record.setDownloadId(downloadId);
                        } else {
                            record.setStatus(DownloadRecord.STATUS_NONE);
                        }
                    }

                    EotuProviderWrapper.getInstance().saveDownload(record);

                    // This inner try keeps a failed media scan for one file from ending the sweep.
                    // The path is formed as directory plus "/" plus file name.
                    try {
                        if (record.getProgress() >= 100) {
                            BrowserUtils
                                .scanMediaFile(this, record.getFilePath() + "/" + record.getFileName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());

                // The update is broadcast only when the table had at least one row.
                EventBroadcaster.send(EventCodes.DOWNLOAD_UPDATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    public void startSyncTask() {
        if (task == null || !task.isCancelled()) {
            task = new IdleCheckTask(this);
            task.newExecute();
        }
    }

    @Override
    public void onDownloadProgress(DownloadInfo downloadInfo) {
        Cursor cursor = null;
        boolean needStop = false;

        try {
            cursor = EotuProviderWrapper.getInstance().getDownloadsByTaskId(downloadInfo.getId());
            if (cursor.moveToFirst()) {
                DownloadRecord record = new DownloadRecord();
                record.readFromCursor(cursor);

                // The cast truncates the value, so 42.9 is stored as 42.
                record.setProgress((int) downloadInfo.getProgress());

                record.setError(downloadInfo.getError() != null ? downloadInfo.getError().toString() : "");
                record.setSpeed(downloadInfo.getSpeed());
                record.setUrl(downloadInfo.getUrl());
                record.setTotalSize(downloadInfo.getTotalSize());

                // The record is saved before the stop decision, so the last progress is kept even
                // when the task is then stopped.
                EotuProviderWrapper.getInstance().saveDownload(record);

                // stop tasks that are no longer marked as running
                needStop = record.getStatus() != DownloadRecord.STATUS_RUNNING;

                if (!TNetWorkUtil.isWifiConnected() && !allowMobileDownload) {
                    needStop = true;
                }
            } else {
                // the record is gone, so the task has nothing to report to
                needStop = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (cursor != null) {
            cursor.close();
        }

        // The stop runs after the cursor is closed, in its own try. If the lookup threw, needStop
        // is still false and no stop is issued.
        if (needStop) {
            try {
                DownloadTaskManager.getInstance().stopDownload(downloadInfo.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        EventBroadcaster.send(EventCodes.DOWNLOAD_UPDATE);
    }

    @Override
    public boolean onEvent(Intent intent, ArrayList<String> result) {
        int code = intent.getIntExtra("mainevent", 0);

        if (code == EventCodes.ALLOW_MOBILE_DOWNLOAD) {
            return false;
        } else if (code == EventCodes.DOWNLOAD_PATH_CHANGE) {
            String downloadPath = result.get(0);
            if (!StringUtils.isEmpty(downloadPath)) {
                DownloadPath.saveDownloadPath(downloadPath);
            }

            return true;
        }

        return false;
    }

    /**
     * Starts this service through BrowserUtils by class.
     */
    public static void start(Context context) {
        BrowserUtils.startServiceByClass(context, DownloadServer.class);
    }
}
