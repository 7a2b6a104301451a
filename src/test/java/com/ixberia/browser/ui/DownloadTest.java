package com.ixberia.browser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.ixberia.browser.media.MediaInfo;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.server.DownloadServer;
import com.ixberia.browser.view.ReaderHomeLayout;

import org.junit.After;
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
import java.util.ArrayList;
import java.util.List;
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
        // The download table outlives a test (the provider keeps its database open): start empty.
        try (Cursor rows = EotuProviderWrapper.getInstance().getAllDownloads()) {
            while (rows.moveToNext()) {
                EotuProviderWrapper.getInstance().deleteDownload(rows.getInt(rows.getColumnIndex(DownloadRecord.ID)));
            }
        }
    }

    /** The screens a test opened. */
    private static final List<Activity> screens = new ArrayList<>();

    @After
    public void leaveScreens() {
        for (Activity screen : screens) {
            if (!screen.isDestroyed()) {
                leave(screen);
            }
        }
        screens.clear();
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
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        screens.add(screen);
        return screen;
    }

    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the service the app asked Android to start. */
    static ServiceController<DownloadServer> runService() {
        Intent started;
        do { // the app's other services are started too
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(started);
        } while (!DownloadServer.class.getName().equals(started.getComponent().getClassName()));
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

    /** The menu's "download" (the bottom bar's menu on a page, the top one at home): the storage screen. */
    static Download openDownload(MainActivity main, boolean onPage) throws Exception {
        if (onPage) {
            MainBrowseTest.click(main, R.id.menu_3);
        }
        DialogFragment menu = onPage ? (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TopMenu")
                : MainScreenTest.openTopMenu(main);
        tap(menu.getView(), main.getString(R.string.menu_download));
        return follow(main, Download.class);
    }

    static DownloadList openList(MainActivity main) throws Exception {
        Download download = openDownload(main, true);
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
        stopIdle(service);
    }

    /** The first view of the class under root, or null. */
    static <T extends View> T ofClass(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = ofClass(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void filesByCategory() throws Exception {
        MainActivity main = MainScreenTest.home();
        String folder = DownloadPath.getDownloadPath();
        for (String name : new String[]{"a.txt", "b.txt", "c.txt", "song.mp3"}) {
            Files.write(new File(folder, name).toPath(), content(100));
        }
        Download download = openDownload(main, false);
        assertFalse(((TextView) download.findViewById(R.id.store_usable)).getText().toString().isEmpty());
        String documents = download.getString(R.string.category_document);
        RecyclerView grid = download.findViewById(R.id.file_recycler);
        MainScreenTest.waitFor(() -> withText(grid, documents) != null);
        assertEquals("(3)", ((TextView) ((View) withText(grid, documents).getParent()).findViewById(R.id.item_type_num)).getText());
        tap(grid, documents);
        FileBrowser browser = follow(download, FileBrowser.class);
        assertEquals(documents, ((TextView) browser.findViewById(R.id.txt_title)).getText());
        ListView rows = browser.findViewById(R.id.SwipeMenuListView);
        MainScreenTest.waitFor(() -> rows.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();

        // A document opens in the tab's reader.
        File first = new File(((MediaInfo) rows.getItemAtPosition(0)).mimeType);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.ixberia.openfile", open.getAction());
        assertEquals(first.getAbsolutePath(), open.getStringExtra("path"));
        assertNull(ofClass(main.getWindow().getDecorView(), ReaderHomeLayout.class));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, open);
        MainScreenTest.waitFor(() -> ofClass(main.getWindow().getDecorView(), ReaderHomeLayout.class) != null);

        // Delete by the row's swipe menu, then by multi-select.
        tap(rows.getChildAt(0), browser.getString(R.string.label_delete_btn));
        confirm();
        assertFalse(first.exists());
        assertEquals(2, rows.getAdapter().getCount());
        browser.findViewById(R.id.txt_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(1).findViewById(R.id.CheckBox_check).performClick();
        browser.findViewById(R.id.txt_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(1, new File(folder).list((dir, name) -> name.endsWith(".txt")).length);

        // Back on the storage screen the counts follow.
        leave(browser);
        MainScreenTest.waitFor(() -> "(1)".contentEquals(((TextView) ((View) withText(grid, documents).getParent()).findViewById(R.id.item_type_num)).getText()));
    }

    @Test
    public void chooseDownloadFolder() throws Exception {
        MainActivity main = MainScreenTest.home();
        File books = new File(DownloadPath.getDownloadPath(), "Books");
        assertTrue(books.mkdirs());
        Files.write(new File(books, "novel.txt").toPath(), content(100));
        Download download = openDownload(main, false);
        String documents = download.getString(R.string.category_document);
        RecyclerView grid = download.findViewById(R.id.file_recycler);
        MainScreenTest.waitFor(() -> withText(grid, documents) != null);
        TextView count = ((View) withText(grid, documents).getParent()).findViewById(R.id.item_type_num);
        assertEquals("(0)", count.getText().toString());

        tap(download.getWindow().getDecorView(), download.getString(R.string.title_download_path));
        DownloadPath chooser = follow(download, DownloadPath.class);
        ListView folders = chooser.findViewById(R.id.ListView_path);
        shadowOf(Looper.getMainLooper()).idle();
        View row = withText(folders, "Books");
        while (row.getParent() != folders) {
            row = (View) row.getParent();
        }
        folders.performItemClick(row, folders.getPositionForView(row), 0);
        chooser.findViewById(R.id.Button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(books.getAbsolutePath(), DownloadPath.getDownloadPath());
        // The open storage screen counts the new folder.
        MainScreenTest.waitFor(() -> "(1)".contentEquals(((TextView) ((View) withText(grid, documents).getParent()).findViewById(R.id.item_type_num)).getText()));

        StubServer.addFile("notes.zip", content(64 * 1024));
        download(main, "notes.zip");
        ServiceController<DownloadServer> service = runService();
        MainScreenTest.waitFor(() -> record(0).getStatus() == DownloadRecord.STATUS_COMPLETED);
        assertEquals(books.getAbsolutePath(), record(0).getFilePath());
        assertEquals(64 * 1024, new File(books, "notes.zip").length());
        stopIdle(service);
    }

    @Test
    public void listStatesTaskIdsAndResume() throws Exception {
        DownloadList list = Robolectric.buildActivity(DownloadList.class).setup().get();
        screens.add(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.TextView_no_download).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ListView_downloads).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.txt_control).getVisibility());
        leave(list);

        // A paused download whose task had an id as DownloadTaskManager gives them (from the clock).
        long taskId = System.currentTimeMillis();
        DownloadRecord paused = new DownloadRecord();
        paused.setUrl(AppConfig.getBaseUrl() + "/files/a.zip");
        paused.setFileName("a.zip");
        paused.setFilePath(DownloadPath.getDownloadPath());
        paused.setStatus(DownloadRecord.STATUS_PAUSED);
        paused.setDownloadId(taskId);
        EotuProviderWrapper.getInstance().insertDownload(paused);
        assertEquals(taskId, record(0).getDownloadId());
        try (Cursor byTask = EotuProviderWrapper.getInstance().getDownloadsByTaskId(taskId)) {
            assertEquals(1, byTask.getCount());
        }

        list = Robolectric.buildActivity(DownloadList.class).setup().get();
        screens.add(list);
        assertEquals(View.GONE, list.findViewById(R.id.TextView_no_download).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ListView_downloads).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_control).getVisibility());
        // Resuming with no service running starts it.
        shownRow(list, 0).findViewById(R.id.ImageView_status).performClick();
        assertEquals(DownloadRecord.STATUS_RUNNING, record(0).getStatus());
        stopIdle(runService());
    }
}
