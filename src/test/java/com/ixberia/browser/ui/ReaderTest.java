package com.ixberia.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.reader.page.ReaderSettings;
import app.user.AccountManager;

import com.ixberia.browser.R;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.browser.media.MediaInfo;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.server.DownloadServer;
import com.ixberia.browser.view.ReaderHomeLayout;
import com.ixberia.browser.view.ReaderLayout;
import com.reader.data.Book;

import androidx.test.platform.app.InstrumentationRegistry;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ServiceController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;
import java.nio.file.Files;

import server.StubServer;

/** The document reader and its shelf, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * Each title's first four characters run through the space, so substring(4) is the chapter's
     * name alone.
     */
    static final String[] TITLES = {"第一章 开端", "第二章 相遇", "第三章 别离"};

    @After
    public void tearDown() {
        // This undoes the immediate IO scheduler reopenAndShelf installs, so later tests load on
        // real threads.
        RxJavaHooks.reset();
    }

    @Before
    public void setUp() throws Exception {
        // Each test is a new start of the app: the reader settings of an earlier one, made at its
        // screen density, do not carry over.
        Field settings = ReaderSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
    }

    /** A small book of three chapters with the given line ends, written in the given charset. */
    static File writeBook(String folder, String name, String lineEnd, String charset) throws Exception {
        // Three chapters of a title and 30 paragraphs each make 93 lines.
        StringBuilder text = new StringBuilder();
        for (String title : TITLES) {
            text.append(title).append(lineEnd);
            for (int i = 1; i <= 30; i++) {
                text.append("这是").append(title.substring(4)).append("里的第").append(i).append("段文字，用来看阅读器怎样分页。").append(lineEnd);
            }
        }
        File file = new File(folder, name);
        Files.write(file.toPath(), text.toString().getBytes(charset));
        return file;
    }

    /** The reader shown in the tab, once its first page is drawn. */
    static ReaderLayout reader(MainActivity main) throws Exception {
        // An array lets the lambda hand back the reader it found.
        ReaderLayout[] shown = new ReaderLayout[1];
        MainScreenTest.waitFor(() -> {
            shown[0] = DownloadTest.ofClass(main.getWindow().getDecorView(), ReaderLayout.class);
            // The page shows "N/M" and the progress view is gone only when paging is done.
            return shown[0] != null && page(shown[0]).matches("\\d+/\\d+")
                    && shown[0].findViewById(R.id.load_progress).getVisibility() == View.GONE;
        });
        return shown[0];
    }

    static String page(ReaderLayout reader) {
        return ((TextView) reader.findViewById(R.id.txt_page_count)).getText().toString();
    }

    /** A tap on the page at the given share of its width (right third: next page, left third: previous). */
    static void tapPage(ReaderLayout reader, float share) {
        View widget = reader.findViewById(R.id.book_page);
        float x = widget.getWidth() * share;
        // A down and up at the same time and place make a tap; y = 100 sits inside the page.
        long now = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the named file in the file browser and hands its intent to the app, as Android does. */
    static void openInBrowser(MainActivity main, FileBrowser browser, String name) {
        ListView rows = browser.findViewById(R.id.SwipeMenuListView);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((MediaInfo) rows.getItemAtPosition(i)).mimeType.endsWith("/" + name)) {
                rows.performItemClick(rows.getChildAt(i), i, 0);
            }
        }
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertNotNull(name, open);
        // The intent reaches MainActivity as Android hands an intent to a running activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, open);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static FileBrowser documents(MainActivity main) throws Exception {
        Download download = DownloadTest.openDownload(main, false);
        String documents = download.getString(R.string.category_document);
        RecyclerView grid = download.findViewById(R.id.file_recycler);
        MainScreenTest.waitFor(() -> DownloadTest.withText(grid, documents) != null);
        DownloadTest.tap(grid, documents);
        FileBrowser browser = DownloadTest.follow(download, FileBrowser.class);
        ListView rows = browser.findViewById(R.id.SwipeMenuListView);
        // At least three rows means the written books are listed.
        MainScreenTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 3);
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    @Test
    public void openPageAndChaptersFromFileBrowser() throws Exception {
        MainActivity main = MainScreenTest.home();
        String folder = DownloadPath.getDownloadPath();
        writeBook(folder, "crlf.txt", "\r\n", "UTF-8");
        writeBook(folder, "lf.txt", "\n", "UTF-8");
        writeBook(folder, "gbk.txt", "\r\n", "GBK");
        FileBrowser browser = documents(main);

        // The three files cover CRLF and LF line ends and a GBK-encoded book.
        for (String name : new String[]{"crlf.txt", "lf.txt", "gbk.txt"}) {
            openInBrowser(main, browser, name);
            ReaderLayout reader = reader(main);
            String first = page(reader);
            // A first page of "1/1" would mean the book was not paged at all.
            assertTrue(name + " " + first, first.startsWith("1/") && !first.equals("1/1"));
            tapPage(reader, 0.9f);
            assertTrue(name, page(reader).startsWith("2/"));
            tapPage(reader, 0.1f);
            assertEquals(name, first, page(reader));

            // The catalog lists the three chapters; a tap jumps to one and closes the catalog.
            View catalogIcon = reader.findViewById(R.id.menu_mulu);
            assertTrue(name, catalogIcon.isEnabled());
            catalogIcon.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView catalog = reader.findViewById(R.id.catalog_recycler);
            assertEquals(name, 3, catalog.getAdapter().getItemCount());
            RecyclerView.Adapter adapter = catalog.getAdapter();
            // A holder of view type 0 bound at position 2 is the third chapter's row.
            RecyclerView.ViewHolder third = adapter.createViewHolder(catalog, 0);
            adapter.bindViewHolder(third, 2);
            assertEquals(TITLES[2], ((TextView) third.itemView).getText().toString());
            third.itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, reader.findViewById(R.id.setting_layout).getVisibility());
            // Each paragraph is one line here (a character measures 1 pixel), 16 lines a page.
            assertEquals(name, first.replace("1/", "4/"), page(reader));
            assertEquals(TITLES[2], ((TextView) reader.findViewById(R.id.catalog_detail)).getText().toString());
        }
    }

    static void tapDownload(DownloadList list, String name) {
        // Only the two downloads' rows are looked at.
        for (int i = 0; i < 2; i++) {
            View row = DownloadTest.shownRow(list, i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.TextView_name)).getText())) {
                row.findViewById(R.id.layout_contents).performClick();
            }
        }
    }

    @Test
    public void openFinishedDownload() throws Exception {
        MainActivity main = MainScreenTest.home();
        File book = writeBook(DownloadPath.getDownloadPath(), "novel.txt", "\r\n", "GBK");
        StubServer.addFile("story.txt", Files.readAllBytes(book.toPath()));
        // The local copy goes, so the finished download writes the book again.
        assertTrue(book.delete());
        StubServer.addFile("manual.pdf", DownloadTest.content(2048));
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the push service
        DownloadTest.download(main, "manual.pdf");
        DownloadTest.download(main, "story.txt");
        DownloadList list = DownloadTest.openList(main);
        ServiceController<DownloadServer> service = DownloadTest.runService();
        // Both records must be complete before their rows open anything.
        MainScreenTest.waitFor(() -> DownloadTest.record(0).getStatus() == DownloadRecord.STATUS_COMPLETED
                && DownloadTest.record(1).getStatus() == DownloadRecord.STATUS_COMPLETED);

        // The text document opens in the tab's reader.
        tapDownload(list, "story.txt");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("com.ixberia.openfile", open.getAction());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, open);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // over a web page: in a new tab
        assertTrue(page(reader(main)).startsWith("1/"));

        // Any other document goes to an app that views it. (Each test has storage of its own, while
        // the file provider keeps the roots it saw first.)
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        tapDownload(list, "manual.pdf");
        assertEquals(Intent.ACTION_VIEW, shadowOf(list).getNextStartedActivity().getAction());
        ((Map<?, ?>) roots.get(null)).clear(); // none left for a later test
        DownloadTest.leave(list);
        DownloadTest.stopIdle(service);
    }

    @Test
    public void openSentWhileNotRunning() throws Exception {
        File book = writeBook(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "sent.txt", "\n", "UTF-8");
        // Both the app's own open action with a path extra and a plain view of a file Uri are
        // tried.
        Intent open = new Intent("com.ixberia.openfile").putExtra("path", book.getPath());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(book));
        // The app was used and closed: it restores its tab as it starts.
        MainActivity used = MainScreenTest.home();
        MainBrowseTest.type(used, "www.example.org");
        DownloadTest.leave(used);
        for (Intent sent : new Intent[]{open, view}) {
            // Set explicitly, the intent starts MainActivity as a fresh launch would.
            sent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, sent).setup().get();
            // The intent is handled once the tab is restored; over its page the reader opens in a new tab.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(page(reader(main)).startsWith("1/"));
            DownloadTest.leave(main);
        }
    }

    /** Hands a text document to the app, as the file browser does, and waits for its first page. */
    static ReaderLayout open(MainActivity main, File book) throws Exception {
        // The reader shown before is kept so that a newly opened one can be told apart.
        ReaderLayout before = DownloadTest.ofClass(main.getWindow().getDecorView(), ReaderLayout.class);
        Intent open = new Intent("com.ixberia.openfile").putExtra("path", book.getPath());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, open);
        // Over a web page (a tab the app restored) the reader opens in a new tab a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainScreenTest.waitFor(() -> reader(main) != before);
        return reader(main);
    }

    @Test
    public void readerSettings() throws Exception {
        MainActivity main = MainScreenTest.home();
        ReaderLayout reader = open(main, writeBook(DownloadPath.getDownloadPath(), "settings.txt", "\r\n", "UTF-8"));
        ReaderSettings settings = ReaderSettings.getInstance(main);

        // A bigger font re-flows the book onto more pages.
        String normal = page(reader);
        reader.findViewById(R.id.menu_ziti).performClick();
        reader.findViewById(R.id.font_size_max).performClick();
        MainScreenTest.waitFor(() -> !page(reader).equals(normal));
        // A bigger font gives more pages than the normal size.
        assertTrue(normal + " " + page(reader), pages(reader) > Integer.parseInt(normal.split("/")[1]));

        // Background colour, then night mode, which hides the colours.
        ViewGroup colors = reader.findViewById(R.id.color_layout);
        // The third colour chip sets the background to #d6eacd.
        colors.getChildAt(2).performClick();
        assertEquals(Color.parseColor("#d6eacd"), settings.getBgColor());
        reader.findViewById(R.id.menu_moshi).performClick();
        assertTrue(settings.isNightMode());
        assertEquals(View.GONE, colors.getVisibility());
        reader.findViewById(R.id.menu_moshi).performClick();
        assertEquals(View.VISIBLE, colors.getVisibility());

        // Brightness from the seek bar, then given back to the system.
        ((SeekBar) reader.findViewById(R.id.light_seek)).setProgress(30);
        // A progress of 30 gives a window brightness of 0.3, the progress divided by 100.
        assertEquals(0.3f, main.getWindow().getAttributes().screenBrightness, 0.001f);
        reader.findViewById(R.id.light_default).performClick();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, main.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(settings.isSystemLight());
    }

    static int pages(ReaderLayout reader) {
        return Integer.parseInt(page(reader).split("/")[1]);
    }

    static int chapters(ReaderLayout reader) {
        View catalogIcon = reader.findViewById(R.id.menu_mulu);
        RecyclerView catalog = reader.findViewById(R.id.catalog_recycler);
        // A disabled catalog icon counts as no chapters.
        return catalogIcon.isEnabled() ? catalog.getAdapter().getItemCount() : 0;
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void pagingRules() throws Exception {
        MainActivity main = MainScreenTest.home();
        String folder = DownloadPath.getDownloadPath();
        // CR alone ends lines as CRLF does: the same pages and chapters.
        File crlf = writeBook(folder, "rules-crlf.txt", "\r\n", "UTF-8");
        int pages = pages(open(main, crlf));
        ReaderLayout reader = open(main, writeBook(folder, "rules-cr.txt", "\r", "UTF-8"));
        assertEquals(pages, pages(reader));
        assertEquals(3, chapters(reader));

        // At 420dpi the default 18sp font is 47.25 pixels: the paging settles, the page is not drawn again and again.
        View widget = reader.findViewById(R.id.book_page);
        shadowOf(widget).clearWasInvalidated();
        // Real time passes so that any repeated redraw would have been asked for, then queued work
        // runs.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(widget).wasInvalidated());

        // A book of one chapter keeps its catalog when it is opened again.
        File one = new File(folder, "rules-one.txt");
        Files.write(one.toPath(), "第一章 独章\r\n这是唯一的一段文字。\r\n".getBytes("UTF-8"));
        assertEquals(1, chapters(open(main, one)));
        // Opening another book between the two opens checks that the one-chapter catalog is kept.
        open(main, crlf);
        assertEquals(1, chapters(open(main, one)));
    }

    /** Refreshes the shelf as a pull does and waits for it. */
    static GridView refreshShelf(ReaderHomeLayout shelf) throws Exception {
        SwipeRefreshLayout pull = shelf.findViewById(R.id.rh_refresh_layout);
        // Setting refreshing first is what a pull does before calling onRefresh.
        shelf.setRefreshing(true);
        shelf.onRefresh();
        MainScreenTest.waitFor(() -> !pull.isRefreshing());
        return shelf.findViewById(R.id.rh_dynamic_grid_view);
    }

    /** Deletes the shelf's book at the position by its close button, keeping or deleting its file. */
    static void delete(GridView grid, int position, boolean withFile) {
        // The long click comes first, as a user's would, before the tile's close button is
        // pressed.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, 0);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.rh_item_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_del_file)).setChecked(withFile);
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void reopenAndShelf() throws Exception {
        MainActivity main = MainScreenTest.home();
        // The shelf's loads run one after another, as a user waits for each: a load still running
        // when a book is deleted cannot show it again.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        // Books left in the shared database by an earlier test are removed, so the shelf starts
        // empty.
        Realm shared = RealmHelper.getRealm();
        shared.executeTransaction(realm -> realm.where(Book.class).findAll().deleteAllFromRealm());
        shared.close();
        String folder = main.getFilesDir().getPath();
        File first = writeBook(folder, "shelf-first.txt", "\r\n", "UTF-8");
        File second = writeBook(folder, "shelf-second.txt", "\n", "GBK");
        ReaderLayout reader = open(main, first);
        tapPage(reader, 0.9f);
        tapPage(reader, 0.9f);
        String stopped = page(reader);
        // Two taps forward from page 1 leave reading on page 3.
        assertTrue(stopped.startsWith("3/"));

        // Closed, the book is on the shelf with its date, and stays there refresh after refresh.
        reader.findViewById(R.id.iv_back).performClick();
        ReaderHomeLayout shelf = DownloadTest.ofClass(main.getWindow().getDecorView(), ReaderHomeLayout.class);
        GridView tiles = shelf.findViewById(R.id.rh_dynamic_grid_view);
        MainScreenTest.waitFor(() -> tiles.getAdapter().getCount() == 1); // the refresh on closing
        for (int i = 0; i < 2; i++) {
            GridView grid = refreshShelf(shelf);
            assertEquals(View.GONE, shelf.findViewById(R.id.rh_no_data).getVisibility());
            assertEquals(1, grid.getAdapter().getCount());
            View tile = grid.getAdapter().getView(0, null, grid);
            assertEquals("shelf-first", ((TextView) tile.findViewById(R.id.rh_name_txt)).getText().toString());
            // The tile's date begins with the current year.
            assertTrue(((TextView) tile.findViewById(R.id.rh_time_txt)).getText().toString()
                    .startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        }

        // Another book, then the first again: it opens where reading stopped.
        open(main, second);
        assertEquals(stopped, page(open(main, first)));

        // Deleted from the shelf, the second keeping its file, the first without it.
        reader(main).findViewById(R.id.iv_back).performClick();
        MainScreenTest.waitFor(() -> tiles.getAdapter().getCount() == 2);
        GridView grid = refreshShelf(shelf);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second book, deleted with its file kept.
        delete(grid, 1, false);
        MainScreenTest.waitFor(() -> grid.getAdapter().getCount() == 1);
        delete(grid, 0, true);
        // The file is deleted asynchronously.
        MainScreenTest.waitFor(() -> !first.exists());
        assertTrue(second.exists());
        refreshShelf(shelf);
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.rh_no_data).getVisibility());
    }
}
