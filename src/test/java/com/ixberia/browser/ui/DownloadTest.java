package com.ixberia.browser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.download.DownloadTaskManager;
import app.user.AccountManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.base.AppConfig;
import com.ixberia.browser.R;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.server.DownloadServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import server.StubServer;

/** Downloads, the file browser and the download folder, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
    }

    static byte[] content(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + i / 251);
        }
        return bytes;
    }

    /** The first view under root showing the text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text's view, or the first of its parents that takes taps. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the given one asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the service the app asked Android to start. */
    static ServiceController<DownloadServer> runService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadServer.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(DownloadServer.class, started).create().startCommand(0, 1);
    }

    /**
     * Stops the service as Android does once its idle check has ended. Here the idle check
     * (a minute without downloads) is still looping, so it is held back from later steps.
     */
    static void stopIdle(ServiceController<DownloadServer> service) {
        final DownloadServer server = service.get();
        service.destroy();
        final CountDownLatch never = new CountDownLatch(1);
        Thread hold = new Thread(() -> {
            synchronized (server) {
                try {
                    never.await();
                } catch (InterruptedException e) {
                    // the test run is over
                }
            }
        });
        hold.setDaemon(true);
        hold.start();
    }

    /** From the home page: opens a page, taps a link to the file and confirms the download. */
    static void download(MainActivity main, String name) throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainBrowseTest.type(main, "www.example.org");
        String url = AppConfig.getBaseUrl() + "/files/" + name;
        MainBrowseTest.page(main).getDownloadListener().onDownloadStart(url, "", "attachment; filename=" + name, "application/zip", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().startsWith(name));
        confirm();
    }

    /** The top menu's "download": the storage screen. */
    static Download openDownload(MainActivity main) throws Exception {
        MainBrowseTest.click(main, R.id.menu_3);
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TopMenu");
        tap(menu.getView(), main.getString(R.string.menu_download));
        return follow(main, Download.class);
    }

    static DownloadList openList(MainActivity main) throws Exception {
        Download download = openDownload(main);
        String recent = download.getString(R.string.label_recently_download);
        RecyclerView grid = download.findViewById(R.id.file_recycler);
        MainScreenTest.waitFor(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1); // the entry comes last
            return withText(grid, recent) != null;
        });
        tap(download.findViewById(R.id.file_recycler), recent);
        return follow(download, DownloadList.class);
    }

    static View row(DownloadList list, int position) {
        ListView rows = list.findViewById(R.id.ListView_downloads);
        return rows.getAdapter().getView(position, null, rows);
    }

    /** Leaves the screen (its event handlers go with it). */
    static void leave(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }

    /** The row as shown on the screen. */
    static View shownRow(DownloadList list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.ListView_downloads);
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    static int progress(DownloadList list) {
        return ((ProgressBar) row(list, 0).findViewById(R.id.ProgressBar_progress)).getProgress();
    }

    static DownloadRecord record(int position) {
        try (Cursor cursor = EotuProviderWrapper.getInstance().getAllDownloads()) {
            cursor.moveToPosition(position);
            DownloadRecord record = new DownloadRecord();
            record.readFromCursor(cursor);
            return record;
        }
    }

    @Test
    public void downloadFromPageLink() throws Exception {
        byte[] content = content(600 * 1024);
        StubServer.addFile("report.zip", content);
        MainActivity main = MainScreenTest.home();
        download(main, "report.zip");
        DownloadList list = openList(main);
        assertEquals(0, progress(list));
        ServiceController<DownloadServer> service = runService();

        final int[] seen = {0};
        MainScreenTest.waitFor(() -> {
            assertTrue(DownloadTaskManager.getInstance().getTasks().size() <= 1);
            int shown = progress(list);
            seen[0] = shown > 0 && shown < 100 ? shown : seen[0];
            return shown == 100;
        });
        assertTrue("progress shown while running", seen[0] > 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ListView_downloads).getVisibility());
        DownloadRecord record = record(0);
        assertEquals(DownloadRecord.STATUS_COMPLETED, record.getStatus());
        assertEquals(1, list.<ListView>findViewById(R.id.ListView_downloads).getAdapter().getCount());
        assertArrayEquals(content, Files.readAllBytes(new File(record.getFilePath(), "report.zip").toPath()));
        stopIdle(service);
    }

    @Test
    public void pauseResumeAndDelete() throws Exception {
        byte[] content = content(1024 * 1024);
        StubServer.addFile("movie.zip", content);
        MainActivity main = MainScreenTest.home();
        download(main, "movie.zip");
        DownloadList list = openList(main);
        ServiceController<DownloadServer> service = runService();
        MainScreenTest.waitFor(() -> progress(list) > 0);

        // Pausing a running download asks first.
        shownRow(list, 0).findViewById(R.id.ImageView_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        MainScreenTest.waitFor(() -> DownloadTaskManager.getInstance().getTasks().isEmpty());
        File file = new File(record(0).getFilePath(), "movie.zip");
        long part = file.length();
        assertTrue(part > 0 && part < content.length);

        // The service goes idle and stops; resuming starts it again and the rest is fetched.
        stopIdle(service);
        shownRow(list, 0).findViewById(R.id.ImageView_status).performClick();
        service = runService();
        MainScreenTest.waitFor(() -> progress(list) == 100);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertEquals(DownloadRecord.STATUS_COMPLETED, record(0).getStatus());

        // Multi-select delete: a long press enters edit mode.
        ListView rows = list.findViewById(R.id.ListView_downloads);
        rows.getOnItemLongClickListener().onItemLongClick(rows, shownRow(list, 0), 0, 0);
        shownRow(list, 0).findViewById(R.id.CheckBox_check).performClick();
        list.findViewById(R.id.txt_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        assertFalse(file.exists());
        assertTrue(EotuProviderWrapper.getInstance().isDownloadListEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.TextView_no_download).getVisibility());
        leave(list);
        stopIdle(service);
    }
}
