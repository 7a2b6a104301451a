/*
 * Drives the app's upgrade check from the settings screen under Robolectric, against releases
 * published through StubServer. setUp starts and resets StubServer, drops the cached
 * AccountManager, grants external-storage writes and reports an active Wi-Fi connection. Helpers
 * switch the reported network, wait for a dialog with a given title, and read a download task's
 * status from the provider. One test follows an optional release from its offer, through the
 * background download, to the install intent. The other covers version comparison, the offline
 * message and the forced-upgrade gate with its progress display.
 */
package com.ixberia.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.UpgradeManager;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.server.DownloadServer;
import com.zenvalix.broadcast.EventBroadcaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.user.AccountManager;
import server.StubServer;

/** Checking for an upgrade from the settings, against the releases the server stand-in publishes. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * The Robolectric application; its shadow supplies the permission grant, the connectivity
     * service and the queues of started services and activities read below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // StubServer is started before it is reset, and the first upgrade click in
        // upgradeFromTheSettings expects the no-new-version toast from this state.
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
        // The downloaded package is written under DownloadPath, so the write permission is granted
        // before any test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        network(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Builds a connected NetworkInfo of the given type; a negative type sets no active network at
     * all, so network(-1) makes the settings check show error_no_network.
     */
    private void network(int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null : info);
    }

    /**
     * Polls through MainScreenTest.waitFor until the newest AlertDialog is showing and has a title
     * view, then asserts the title text once, without waiting for it to change, and returns the
     * dialog for the caller to press its buttons.
     */
    private static AlertDialog dialog(int title) throws Exception {
        MainScreenTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.TextView_title) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dialog.getContext().getString(title), ((TextView) dialog.findViewById(R.id.TextView_title)).getText().toString());
        return dialog;
    }

    /**
     * Reads the download record stored under taskId and returns its status, or -1 when no row
     * exists; the try-with-resources closes the cursor on both paths.
     */
    private static int status(int taskId) {
        try (Cursor cursor = EotuProviderWrapper.getInstance().getDownloadById(taskId)) {
            if (!cursor.moveToFirst()) {
                return -1;
            }
            DownloadRecord record = new DownloadRecord();
            record.readFromCursor(cursor);
            return record.getStatus();
        }
    }

    @Test
    public void upgradeFromTheSettings() throws Exception {
        EotuSetting setting = SettingsTest.settings(MainScreenTest.home());
        setting.findViewById(R.id.RelativeLayout_upgrade).performClick();
        // Nothing is published yet, so the first check ends in the no-new-version toast.
        MainScreenTest.waitFor(() -> setting.getString(R.string.label_no_new_version).equals(ShadowToast.getTextOfLatestToast()));

        // 100000 bytes of value 7 give a known payload, so the file written by the download can be
        // compared byte for byte.
        byte[] apk = new byte[100000];
        Arrays.fill(apk, (byte) 7);
        StubServer.publishRelease("2.1.0", false, apk);
        setting.findViewById(R.id.RelativeLayout_upgrade).performClick();
        // Accepting the optional offer starts the download in the background, which the toast
        // announces.
        dialog(R.string.msg_optional_upgrade).findViewById(R.id.Button_ok).performClick();
        assertEquals(setting.getString(R.string.label_download_background), ShadowToast.getTextOfLatestToast());

        // The system starts the download service the app asked for.
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric only records started services; the test builds DownloadServer from the
        // recorded intent and calls create so the download actually runs.
        assertEquals(DownloadServer.class.getName(), start.getComponent().getClassName());
        ServiceController<DownloadServer> server = Robolectric.buildService(DownloadServer.class, start).create();
        // Release 2.1.0 is stored as task 210 and file eotu_210.apk, the version with its dots
        // removed; release 2.2.0 below is task 220 in the same way.
        File file = new File(DownloadPath.getDownloadPath(), "eotu_210.apk");
        MainScreenTest.waitFor(() -> status(210) == DownloadRecord.STATUS_COMPLETED);
        assertTrue(Arrays.equals(apk, Files.readAllBytes(file.toPath())));
        // The service is destroyed once task 210 completes, so it does not outlive this test.
        server.destroy();

        // Upgrading after the next check offers the downloaded package, and installing hands it
        // to the installer.
        setting.findViewById(R.id.RelativeLayout_upgrade).performClick();
        // The second check finds the package already downloaded, so accepting the offer leads to
        // the install dialog and not to a new download.
        dialog(R.string.msg_optional_upgrade).findViewById(R.id.Button_ok).performClick();
        dialog(R.string.msg_upgrade_install).findViewById(R.id.Button_ok).performClick();
        // Installing starts an ACTION_VIEW activity with the APK MIME type, checked from the
        // shadow's started-activity queue.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void versionsNetworkAndTheForcedGate() throws Exception {
        // The answers below put the installed version at or above 2.0.0 and below 2.0.1: 2.0.1 is
        // newer, while 2.0.0 and 1.9.9 are not.
        UpgradeManager manager = new UpgradeManager(app);
        assertTrue(manager.isNewerVersion("2.0.1"));
        assertFalse(manager.isNewerVersion("2.0.0"));
        assertFalse(manager.isNewerVersion("1.9.9"));
        assertFalse(manager.isNewerVersion(""));

        // Without a network, a user's check says so.
        MainActivity main = MainScreenTest.home();
        EotuSetting setting = SettingsTest.settings(main);
        // The network is restored right after the offline check, so the forced check at launch can
        // reach StubServer.
        network(-1);
        setting.findViewById(R.id.RelativeLayout_upgrade).performClick();
        assertEquals(setting.getString(R.string.error_no_network), ShadowToast.getTextOfLatestToast());
        network(ConnectivityManager.TYPE_WIFI);

        // A forced release is offered at the start (with the storage mounted), and only upgrading
        // or leaving the app closes it. (Its manager, as coded, ends the process once task 220 is
        // complete, and stays registered: no other test downloads 2.2.0.)
        StubServer.publishRelease("2.2.0", true, new byte[1000]);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainScreenTest.launch();
        AlertDialog gate = dialog(R.string.msg_force_upgrade);
        // A non-cancelable dialog is not dismissed by the back key or by a touch outside it.
        assertFalse(shadowOf(gate).isCancelable());
        assertEquals(main.getString(R.string.exit), ((TextView) gate.findViewById(R.id.Button_cancle)).getText().toString());
        gate.findViewById(R.id.Button_ok).performClick();
        assertEquals(main.getString(R.string.upgrading), ((TextView) gate.findViewById(R.id.TextView_title)).getText().toString());
        // No download service is built here, so task 220 stays running and the test writes its
        // progress itself.
        assertEquals(DownloadRecord.STATUS_RUNNING, status(220));

        // The download service's progress report shows on the gate.
        try (Cursor cursor = EotuProviderWrapper.getInstance().getDownloadById(220)) {
            // Sets progress 40 on the stored record and saves it, as a progress report from the
            // download service would.
            cursor.moveToFirst();
            DownloadRecord record = new DownloadRecord();
            record.readFromCursor(cursor);
            record.setProgress(40);
            EotuProviderWrapper.getInstance().saveDownload(record);
        }
        EventBroadcaster.send(EventCodes.DOWNLOAD_UPDATE);
        // The broadcast is handled on the main looper, which has to be idled before the gate's
        // progress text updates to 40%.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40%", ((TextView) gate.findViewById(R.id.TextView_progress)).getText().toString());
        assertTrue(gate.isShowing());
    }
}
