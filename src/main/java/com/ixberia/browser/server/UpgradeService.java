/*
 * Downloads an update package through the system DownloadManager and opens the package installer
 * when it finishes. onStartCommand reads the url, path and name extras, then startDownload
 * registers a content observer on the downloads table, enqueues the request into a fixed
 * external-storage folder and registers a completion receiver. Each observer change starts a
 * two-second poll that hands bytes, total and status to the handler. When the completion broadcast
 * for the matching id arrives, polling stops, the installer opens, listeners get 2 and the service
 * stops.
 */
package com.ixberia.browser.server;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.zenvalix.utils.KeyboardUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UpgradeService extends Service {
    /**
     * Static, so the last requested url stays readable from the class after the service instance
     * is gone.
     */
    public static String downloadUrl = "";

    /**
     * downloadDir and fileName must name the same file as the request's destination, since
     * installDownloadedFile rebuilds the path from them.
     */
    private String downloadDir = "";
    private String fileName = "";
    private String downloadPath;
    private String downloadName;

    /**
     * Id returned by enqueue; the progress query and the completion receiver act only on this
     * download.
     */
    private long downloadId;

    private DownloadManager downloadManager;
    private DownloadObserver downloadObserver;
    private BroadcastReceiver completeReceiver;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterDownloadReceiver();
        unregisterDownloadObserver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();

        // A null intent, as on a sticky restart, carries no extras, so there is nothing to
        // download and this start is stopped.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        downloadUrl = intent.getStringExtra("download_url");
        downloadPath = intent.getStringExtra("download_path");
        downloadName = intent.getStringExtra("download_name");
        startDownload(downloadUrl, downloadPath, downloadName);

        // The base implementation normally returns START_STICKY, which is why the null-intent case
        // above can occur.
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        completeReceiver = new DownloadCompleteReceiver();

        registerReceiver(completeReceiver, filter);
    }

    private void registerDownloadObserver() {
        if (downloadObserver != null) {
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false,
                    downloadObserver);
        }
    }

    @TargetApi(26)
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(1, CoreService.buildNotification(this));
        }
    }

    private void unregisterDownloadReceiver() {
        // The null check and reset make repeated calls do nothing after the first.
        if (completeReceiver != null) {
            unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
    }

    private void unregisterDownloadObserver() {
        try {
            if (downloadObserver != null) {
                getContentResolver().unregisterContentObserver(downloadObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载观察对象
     */
    private class DownloadObserver extends ContentObserver {
        /**
         * Relies on the outer handler field already being set, which holds because field
         * initializers run before startDownload creates this object; each new observer also
         * replaces the scheduler.
         */
        public DownloadObserver() {
            super(handler);
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            // 启动线程开始查询
            scheduler.scheduleAtFixedRate(progressPoller, 0, 2, TimeUnit.SECONDS);
        }
    }

    private ScheduledExecutorService scheduler;

    // 消息处理
    public Handler handler = new ProgressHandler(this);

    // 执行线程
    private Runnable progressPoller = new ServiceRunnable(this);

    /**
     * Receives progress values; 2 is sent once the download completes.
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    ProgressListener progressListener;


    /**
     * Sends message what=1 with downloaded bytes as arg1, total bytes as arg2 and the status boxed
     * as obj; before the query finds a row these are -1, -1 and 0.
     */
    final void pushProgress() {
        int[] bytesAndStatus = queryProgress(downloadId);
        handler.sendMessage(handler.obtainMessage(1,
                bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    private void startDownload(String url, String downloadPath, String downloadName) {
        // The observer is registered before enqueue, so changes caused by enqueuing already reach
        // it.
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadObserver = new DownloadObserver();
        registerDownloadObserver();

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // 设置下载网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);

        // 漫游网络是否可以下载
        request.setAllowedOverRoaming(false);

        // 通知栏中可见
        request.setVisibleInDownloadsUi(true);

        // 下载位置
        request.setDestinationInExternalPublicDir("com.ixberia.browser/cache", downloadName);

        // Must match the directory given to setDestinationInExternalPublicDir above, which lies
        // under the external storage root, e.g. root/com.ixberia.browser/cache/name.
        downloadDir = Environment.getExternalStorageDirectory() + "/com.ixberia.browser/cache";
        fileName = downloadName;
        downloadId = downloadManager.enqueue(request);

        registerDownloadReceiver();
    }

    /**
     * Shutdown stops further polls, and clearing the handler drops progress messages already
     * queued, so none arrive after completion.
     */
    private void stopProgressUpdates() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private int[] queryProgress(long downloadId) {
        // These defaults are returned unchanged when the query finds no row for the id.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return bytesAndStatus;
    }

    /**
     * 广播监听下载完成的时候
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 marks a broadcast without an id and is rejected by the check below.
            long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // Broadcasts for other downloads are ignored; downloadManager is null until
                    // startDownload has run.
                    if (downloadId == completeDownLoadId && completeDownLoadId != -1 && downloadManager != null) {
                        // 下载完成进行相关逻辑操作
                        stopProgressUpdates();

                        // 获取下载文件的Uri
                        installDownloadedFile(context);

                        if (progressListener != null) {
                            progressListener.onProgress(2f);
                        }

                        // Stopping leads to onDestroy, which unregisters this receiver and the
                        // observer.
                        UpgradeService.this.stopSelf();
                    }
                    break;
            }
        }
    }

    /**
     * Opens the package installer for the given uri; NEW_TASK is needed because the context need
     * not be an activity.
     */
    public static void installApk(Context context, Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    public void installDownloadedFile(Context context) {
        // Rebuilds the file from downloadDir and fileName; if no file exists there, no installer
        // is opened.
        File file = new File(downloadDir, fileName);
        if (file.exists()) {
            Uri fileUri = KeyboardUtils.getFileUri(context, file);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
