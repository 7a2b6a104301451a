/*
 * Drives the app's self-update. checkUpdate fetches version info on an io thread through
 * VersionInfoFetcher; UpgradeSubscriber then copies the result into this object's package-visible
 * fields and chooses a forced dialog, an optional dialog or a silent Wi-Fi download. startDownload
 * looks for an existing download row keyed by the version code: it shows the install dialog for a
 * finished apk, resumes the row, or requests storage permission so that DownloadPermissionCallback
 * inserts a new row. During a forced upgrade the manager registers with EventBroadcaster, and each
 * DOWNLOAD_UPDATE event refreshes the progress bar. Each show method dismisses the previous dialog
 * before replacing dialog and dialogView.
 */
package com.ixberia.browser.core;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.server.DownloadServer;
import com.ixberia.browser.server.UpgradeService;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventBroadcaster;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.dialog.ProgressTracker;
import com.zenvalix.utils.ActivityNavigator;
import com.zenvalix.utils.KeyboardUtils;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.network.TNetWorkUtil;
import com.prideren.Helps.CodeConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//apk更新管理
public class UpgradeManager implements View.OnClickListener, EventBroadcaster.EventHandler {

    /**
     * Used to build the dialogs, to query running services and to install the apk; the listener
     * classes read it directly.
     */
    Context context;
    private View dialogView;
    /**
     * Null until one of the show methods runs. CancelClickListener and InstallClickListener cancel
     * it through this field, so it must point at the dialog that is currently shown.
     */
    Dialog dialog;
    private ProgressTracker progressDialog;
    private final int mode = 1;
    /**
     * The server's version string, set by UpgradeSubscriber. Its version code is used as the
     * download row id and also appears in the apk file name.
     */
    String version;
    String url;
    String md5;
    String apkName;
    /**
     * Copied from the server's is_force value; only the value 1 gives forced behaviour, and every
     * other value is treated as optional.
     */
    int forceUpgrade = 0;
    long size;

    public UpgradeManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the installed versionName, not the numeric versionCode. If the package manager
     * lookup throws, the application's own getVersionName is used instead. Because of the string
     * concatenation, a null name becomes the text null rather than a null reference.
     */
    final String getVersionCode() {
        String versionString;
        try {
            versionString = "" + TApplication.getInstance().getPackageManager()
                    .getPackageInfo(TApplication.getInstance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionString = "" + EotuApplication.getInstance().getVersionName();
        }
        return versionString;
    }

    /**
     * Runs for each DOWNLOAD_UPDATE event while a forced upgrade is downloading. It reads the row
     * whose id is the version code of version and copies that row's percentage into the dialog's
     * bar and label. Any exception, such as a null cursor or a null dialogView, is printed and
     * ignored.
     */
    private void updateProgress() {
        try {
            // Uses the same derivation as the taskId in startDownload, so both refer to the same
            // row.
            long downloadId = StringUtils.toVersionCode(version);
            Cursor cursor = EotuProviderWrapper.getInstance().getDownloadById(downloadId);
            try {
                if (cursor.moveToFirst()) {
                    DownloadRecord record = new DownloadRecord();
                    record.readFromCursor(cursor);

                    ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.ProgressBar_upgrade);
                    progressBar.setProgress(record.getProgress());

                    TextView textView = (TextView) dialogView.findViewById(R.id.TextView_progress);
                    textView.setText(record.getProgress() + "%");

                    // At 100 or more, the apk is opened, the event listener is removed and the
                    // process ends. System.exit does not return, so the finally block does not run
                    // on this path; the explicit close just before it is what releases the cursor.
                    if (record.getProgress() >= 100) {
                        cursor.close();
                        ActivityNavigator.openFile(context, record.getFilePath() + "/" + record.getFileName());
                        unregisterListener();
                        System.exit(0);
                    }
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two buttons of the forced and optional dialogs; the install dialog uses its own
     * listener objects instead.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Button_cancle) {
            ILog.i("UpgradeManange cancle click !");
            dialog.dismiss();
            // On a forced upgrade, cancel also exits the app and the process, so the new version
            // cannot be skipped.
            if (forceUpgrade == 1) {
                EotuApplication.getInstance().exitApp();
                System.exit(0);
            }
        } else if (v.getId() == R.id.Button_ok) {
            ILog.i("UpgradeManange ok click !");
            // The manager registers for download events before the download starts, so no progress
            // update is missed. The buttons are hidden and the progress views shown, and the
            // dialog, which is not cancelable, stays open until updateProgress exits the process
            // at 100%.
            if (forceUpgrade == 1) {
                EventBroadcaster.register(this);
                dialogView.findViewById(R.id.LinearLayout_button).setVisibility(View.GONE);
                TextView textView = (TextView) dialogView.findViewById(R.id.TextView_title);
                textView.setText(R.string.upgrading);
                dialogView.findViewById(R.id.ProgressBar_upgrade).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.TextView_progress).setVisibility(View.VISIBLE);
                // needToast is false because the progress is shown in the dialog. If a finished
                // apk is already cached, useCachedApk replaces this dialog with the install
                // dialog.
                startDownload(version, url, false);
                EventBus.getDefault().post(new EventMessage(CodeConstants.FORCE_UPGRADE_STARTED));
            } else {
                // Closed first: a package downloaded before opens the install dialog in its place.
                dialog.dismiss();
                startDownload(version, url, true);
            }
        }
    }

    /**
     * The service is matched by its fully qualified class name, so this string must change if
     * UpgradeService is renamed or moved.
     */
    public void stopUpgradeService() {
        if (isServiceRunning("com.ixberia.browser.server.UpgradeService")) {
            Intent service = new Intent(context, UpgradeService.class);
            context.stopService(service);
        }
    }

    /**
     * Stops and drops the progress tracker if there is one, then stops the upgrade service if it
     * is running.
     */
    public void release() {
        if (progressDialog != null) {
            progressDialog.stop(TApplication.getInstance().getApplicationContext(), true);
            progressDialog.setCancelable(true);
        }
        progressDialog = null;
        stopUpgradeService();
    }

    /**
     * Full teardown: release, cancel any open dialog and unregister from EventBroadcaster. An
     * exception from unregistering, for example when the manager was never registered, is printed,
     * not thrown.
     */
    public void cancelUpgrade() {
        release();
        if (dialog != null) {
            dialog.cancel();
        }
        unregisterListener();
    }

    public void showForceUpgradeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).create();
        // The content view is set on the window after show(), when the AlertDialog has already
        // installed its own layout, so dialog_upgrade replaces it.
        dialog.show();
        dialogView = LayoutInflater.from(TApplication.getInstance()).inflate(R.layout.dialog_upgrade, null);
        dialog.getWindow().setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        // setCancelable(false) comes after setCanceledOnTouchOutside(true), and a dialog that is
        // not cancelable ignores both the back key and outside touches, so only the buttons or
        // code close it.
        dialog.setCancelable(false);

        TextView textView = (TextView) dialogView.findViewById(R.id.TextView_title);
        textView.setText(R.string.msg_force_upgrade);

        Button okButton = (Button) dialogView.findViewById(R.id.Button_ok);
        Button cancelButton = (Button) dialogView.findViewById(R.id.Button_cancle);
        // The cancel button is relabelled as exit because, for a forced upgrade, onClick exits the
        // app.
        cancelButton.setText(R.string.exit);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.ProgressBar_upgrade);
        progressBar.setProgress(0);
    }

    /**
     * Keeps the layout's default title and button texts; both buttons are routed to onClick, where
     * forceUpgrade is not 1 on this path.
     */
    public void showOptionalUpgradeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialogView = LayoutInflater.from(TApplication.getInstance()).inflate(R.layout.dialog_upgrade, null);
        dialog.getWindow().setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);

        dialogView.findViewById(R.id.Button_ok).setOnClickListener(this);
        dialogView.findViewById(R.id.Button_cancle).setOnClickListener(this);

        ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.ProgressBar_upgrade);
        progressBar.setProgress(0);
    }

    //安装下载好的更新文件
    public void showInstallDialog(final Uri uri) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialogView = LayoutInflater.from(TApplication.getInstance()).inflate(R.layout.dialog_upgrade, null);
        dialog.getWindow().setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);

        TextView textView = (TextView) dialogView.findViewById(R.id.TextView_title);
        textView.setText(R.string.msg_upgrade_install);

        dialogView.findViewById(R.id.Button_ok).setOnClickListener(new InstallClickListener(this, uri));
        dialogView.findViewById(R.id.Button_cancle).setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Returns false when the running-service list is null or empty; otherwise it compares each
     * entry's class name with serviceName.
     */
    private boolean isServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager
                .getRunningServices(Integer.MAX_VALUE);
        if (runningServiceInfos == null || runningServiceInfos.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
            if (serviceName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-null activity means the check shows feedback: a no-network toast, a loading dialog,
     * errors and the no-new-version message. A null activity makes the check silent.
     * initiativeCheck becomes UpgradeSubscriber's userInitiated flag.
     */
    public void checkUpdate(Activity activity, boolean initiativeCheck) {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (activity != null) {
                ToastHelper.getInstance().show(R.string.error_no_network);
            }
            return;
        }
        if (activity != null) {
            DialogManager.getInstance().showDialog(activity, "",
                    activity.getResources().getString(R.string.label_get_version), false);
        }
        // The network request runs on the io scheduler, and the result is delivered on the main
        // thread, where the dialogs are built.
        Observable.create(new VersionInfoFetcher(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpgradeSubscriber(this, activity, initiativeCheck));
    }

    /**
     * Both versions are compared only after conversion by toVersionCode. The comparison is strict,
     * so a server version equal to the installed one is not treated as an upgrade.
     */
    public boolean isNewerVersion(String version) {
        String currentVersion = getVersionCode();
        int newerVersion = StringUtils.toVersionCode(version);
        int oldVersion = StringUtils.toVersionCode(currentVersion);
        return newerVersion > oldVersion;
    }

    /**
     * An empty version or url makes this return without doing anything. taskId is used both as the
     * download row id and in the apk file name.
     */
    public void startDownload(String version, String url, boolean needToast) {
        if (StringUtils.isEmpty(version) || StringUtils.isEmpty(url)) {
            return;
        }
        int taskId = StringUtils.toVersionCode(version);
        // A fresh download is enqueued only when useCachedApk returns false, that is, when no row
        // was found, a lookup exception occurred, or a forced upgrade deleted the old row.
        if (!useCachedApk(taskId, needToast)) {
            try {
                enqueueDownload(taskId, url, needToast);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the existing row was handled, either by showing the install dialog or by
     * resuming the row, and false when the caller should start a new download.
     */
    private boolean useCachedApk(int taskId, boolean needToast) {
        try {
            Cursor cursor = EotuProviderWrapper.getInstance().getDownloadById(taskId);
            if (cursor.moveToFirst()) {
                DownloadRecord record = new DownloadRecord();
                record.readFromCursor(cursor);
                cursor.close();
                // cleared once the cached apk is handed to the install dialog
                boolean needDownload = true;
                // An apk counts as finished if its row is completed, or paused at exactly 100
                // percent.
                if (record.getStatus() == DownloadRecord.STATUS_COMPLETED
                        || (record.getStatus() == DownloadRecord.STATUS_PAUSED && record.getProgress() == 100)) {
                    try {
                        File file = new File(record.getFilePath(), record.getFileName());
                        if (file.exists()) {
                            needDownload = false;
                            showInstallDialog(KeyboardUtils.getFileUri(context, file));
                            return true;
                        } else {
                            // The file is gone, so progress is reset in memory. For example, a row
                            // paused at 100 with no file is saved below as running with progress
                            // 0, and the download starts over.
                            record.setProgress(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached only when there is no usable finished apk. A forced upgrade discards the
                // old row and its partial file, then returns false so a fresh download is
                // enqueued. If the delete throws, execution falls through to the resume branch.
                if (forceUpgrade == 1) {
                    try {
                        EotuProviderWrapper.getInstance().deleteDownload(record.getId());
                        File file = new File(record.getFilePath(), record.getFileName());
                        if (file.exists()) {
                            file.delete();
                        }
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (needDownload) {
                    // Only rows that are completed, paused or in the none state are switched to
                    // running and saved. Rows in any other state are left unchanged, but
                    // DownloadServer is started in every case.
                    if (record.getStatus() == DownloadRecord.STATUS_COMPLETED
                            || record.getStatus() == DownloadRecord.STATUS_PAUSED
                            || record.getStatus() == DownloadRecord.STATUS_NONE) {
                        record.setStatus(DownloadRecord.STATUS_RUNNING);
                        EotuProviderWrapper.getInstance().updateDownload(record);
                    }
                    DownloadServer.start(TApplication.getInstance());
                    if (needToast) {
                        ToastHelper.getInstance().show(R.string.label_download_background);
                    }
                }
                return true;
            } else {
                // No row exists: the toast is shown here, before the permission request, and false
                // tells the caller to enqueue the download.
                cursor.close();
                if (needToast) {
                    ToastHelper.getInstance().show(R.string.label_download_background);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void enqueueDownload(int taskId, String url, boolean needToast) {
        // The apk name is built from the version code; for example, a taskId of 120 gives
        // eotu_120.apk.
        String filename = "eotu_" + taskId + ".apk";
        // The row is inserted only after permission is granted, inside
        // DownloadPermissionCallback.onSuccess.
        BrowserUtils.requestPermission(new DownloadPermissionCallback(this, taskId, url, filename, needToast),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public boolean onEvent(Intent intent, ArrayList<String> uris) {
        int mainEvent = intent.getIntExtra("mainevent", 0);
        ILog.i("Upgrade Manager processBroadcastByProcess mainEvent = " + mainEvent);
        if (mainEvent == EventCodes.DOWNLOAD_UPDATE) {
            updateProgress();
            return true;
        }
        return false;
    }

    public void unregisterListener() {
        try {
            EventBroadcaster.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
