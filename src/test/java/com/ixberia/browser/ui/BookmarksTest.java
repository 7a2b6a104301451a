/*
 * Drives the browser's main screen under Robolectric, logged in against a stub server, through
 * bookmarks, folders and their order, home tiles, a pinned launcher shortcut, history and the
 * bookmark edit dialog's rules. Most steps follow one pattern: tap a view, run what the main
 * looper has queued, then take the intent the screen started and build that activity with a
 * Robolectric controller. Results are checked in two places: the local sync data through stored(),
 * and the server's copy through serverBookmarks(). Each test starts from a reset stub server and a
 * cleared account singleton, and tearDown clears static state that would otherwise carry into the
 * next test.
 */
package com.ixberia.browser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.garralia.webview.js.EotuJavaScript;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.base.AppConfig;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.core.DeepLinkRouter;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.browser.model.CachedItem;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.browser.providers.EotuProvider;
import com.ixberia.browser.providers.records.Bookmark;
import com.ixberia.browser.ui.fragment.dialog.BookMarkDialog;
import com.ixberia.browser.view.UrlTextView;
import com.zenvalix.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.user.AccountManager;
import okhttp3.Request;
import server.StubServer;

/** Bookmarks, history, home tiles and the launcher shortcut, from the main screen, logged in. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    private static final String PAGE = "http://www.example.org";

    @Before
    public void setUp() {
        // Resetting after starting gives each test an empty stub server, whatever an earlier test
        // stored on it.
        StubServer.start();
        StubServer.reset();
        // Drops the account singleton's cached state so nothing from an earlier test's log-in
        // carries over.
        AccountManager.getInstance().clearInstance();
    }

    /**
     * The file provider keeps the roots it has read (this test's data folder) in a static cache,
     * which outlives the test; the next test has a folder of its own.
     */
    @After
    public void tearDown() throws Exception {
        // The field is private, so reflection with setAccessible is needed; get(null) works
        // because the field is static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The screens of this test, never destroyed, stay EventBus subscribers: later tests' events must not reach them.
        MainScreenTest.dropScreens();
    }

    /**
     * Runs only the tasks already due on the main looper and does not move its clock; steps that
     * need delayed work to run use idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and lets the main thread run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Opens the top menu and taps the entry with the given label. */
    static void menu(MainActivity main, int label) throws Exception {
        // menu_3 opens the menu dialog, which is then looked up by its fragment tag "TopMenu".
        MainBrowseTest.click(main, R.id.menu_3);
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TopMenu");
        RecyclerView items = menu.getView().findViewById(R.id.menu_recycler);
        // Only the rows the RecyclerView has laid out are its children, so an entry that is not
        // laid out is not found and the AssertionError below is raised.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.menu_name);
            // Matches the whole label exactly, as resolved from the string resource in the current
            // locale.
            if (name.getText().toString().equals(main.getString(label))) {
                items.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + main.getString(label));
    }

    /** Starts the activity the given one started last and returns its controller. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue of started activities, so a second
        // call returns the next one, not the same one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its views exist when the
        // caller reads them.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the screen to finish itself, then ends it as the system does. */
    static void closed(ActivityController<?> screen) throws Exception {
        MainScreenTest.waitFor(() -> screen.get().isFinishing());
        // isFinishing only marks the screen; pausing, stopping and destroying it runs its
        // teardown.
        screen.pause().stop().destroy();
    }

    /** Row i of the bookmark list, once it is shown. */
    private static View row(BookHistoryActivity screen, int i) throws Exception {
        RecyclerView list = screen.findViewById(R.id.mark_recycler);
        // A view holder exists only once the list has laid out that adapter position, so the call
        // is polled until it does.
        MainScreenTest.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String rowTitle(BookHistoryActivity screen, int i) throws Exception {
        return ((TextView) row(screen, i).findViewById(R.id.txt_title)).getText().toString();
    }

    /** The bookmarks kept on this install and on the server, as JSON text with plain slashes. */
    private static String stored() {
        return BookmarkSync.loadSyncData().replace("\\/", "/");
    }

    private static String serverBookmarks() throws Exception {
        // Asks the stub server for its bookmark list directly, independent of anything the app
        // keeps locally.
        return HttpClient.execute(ApiRequests.buildBookmaskListRequest()).body().string().replace("\\/", "/");
    }

    @Test
    public void bookmarkPage() throws Exception {
        MainActivity main = MainScreenTest.home();
        // Loads a page so that the menu's collect entry has an address to save.
        MainBrowseTest.type(main, "www.example.org");
        menu(main, R.string.menu_collect);
        ActivityController<AddBookMarkActivity> add = next(main, AddBookMarkActivity.class);
        // Picks the plain bookmark kind; the other kinds used below are the home tile and the
        // launcher shortcut.
        tap(add.get().findViewById(R.id.layout_book_mark));
        ((EditText) add.get().findViewById(R.id.edit_title)).setText("Example");
        // The save button is polled until visible rather than tapped at once.
        MainScreenTest.waitFor(() -> add.get().findViewById(R.id.txt_save).getVisibility() == View.VISIBLE);
        tap(add.get().findViewById(R.id.txt_save));
        closed(add);
        // The bookmark must reach both the local sync data and the server.
        assertTrue(stored().contains(PAGE));
        assertTrue(serverBookmarks().contains(PAGE));

        // Open it from the bookmark list, where the default folder shows open.
        menu(main, R.string.menu_mark);
        ActivityController<BookHistoryActivity> list = next(main, BookHistoryActivity.class);
        // Row 0 is a folder row; with the default folder open, its first bookmark sits at position
        // 1.
        assertEquals("Example", rowTitle(list.get(), 1));
        // Moving the tab to another address first means the next check can only pass if tapping
        // the row loaded the bookmark.
        MainBrowseTest.type(main, "other.example.org");
        tap(row(list.get(), 1));
        closed(list);
        // Moves the looper's clock forward so work posted with a delay after the list closes also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PAGE, MainBrowseTest.page(main).getLastLoadedUrl());

        // Edit its URL alone, then its title alone.
        menu(main, R.string.menu_mark);
        list = next(main, BookHistoryActivity.class);
        BookHistoryActivity screen = list.get();
        // Edit mode shows the edit icons on the rows.
        tap(screen.findViewById(R.id.txt_right));
        tap(row(screen, 1).findViewById(R.id.img_edit));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.second_edit)).setText(PAGE + "/news");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        assertTrue(stored().contains(PAGE + "/news"));
        tap(row(screen, 1).findViewById(R.id.img_edit));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.first_edit)).setText("News");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        assertEquals("News", rowTitle(screen, 1));

        // Move it into a new folder by dragging it onto the folder's row.
        tap(screen.findViewById(R.id.image_add_group));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.second_edit)).setText("Reading");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        tap(screen.findViewById(R.id.txt_left));
        // A folder row's title carries its bookmark count in parentheses, so the new folder reads
        // "Reading (0)".
        assertTrue(rowTitle(screen, 0).startsWith("Reading (0)"));
        // Calls the fragment's drag callbacks in the order ItemTouchHelper uses: drag start,
        // moves, then idle state.
        screen.bookMarkFragment.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_DRAG);
        screen.bookMarkFragment.onItemMove(2, 1);
        screen.bookMarkFragment.onItemMove(2, 0);
        // Returning to idle state ends the drag; the folder count changes after that, so it is
        // polled.
        screen.bookMarkFragment.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        MainScreenTest.waitFor(() -> rowTitle(screen, 0).startsWith("Reading (1)"));

        // Delete it: check it in edit mode and delete the selection.
        tap(screen.findViewById(R.id.txt_right));
        // Row 0 is the Reading folder and row 1 the bookmark now inside it.
        tap(row(screen, 0));
        tap(row(screen, 1));
        tap(screen.findViewById(R.id.txt_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // contains(PAGE) also matches the edited PAGE + "/news", so this waits until the bookmark
        // is gone, not only its old URL.
        MainScreenTest.waitFor(() -> !stored().contains(PAGE));
        // The server must still list the folder while the bookmark is gone from it.
        MainScreenTest.waitFor(() -> serverBookmarks().contains("Reading") && !serverBookmarks().contains(PAGE));
    }

    /** Opens the bookmark list from the top menu of the open page. */
    private static BookHistoryActivity bookmarkList(MainActivity main) throws Exception {
        menu(main, R.string.menu_mark);
        BookHistoryActivity screen = next(main, BookHistoryActivity.class).get();
        // Waits for the first row to be laid out, so callers get a list that has loaded.
        row(screen, 0);
        return screen;
    }

    @Test
    public void sortFolders() throws Exception {
        MainActivity main = MainScreenTest.home();
        MainBrowseTest.type(main, "www.example.org");
        BookHistoryActivity screen = bookmarkList(main);
        // Edit mode also shows the add-folder and sort buttons.
        tap(screen.findViewById(R.id.txt_right));
        for (String name : new String[]{"Work", "Travel"}) {
            tap(screen.findViewById(R.id.image_add_group));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.second_edit)).setText(name);
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure));
        }
        // Folders are created in the order Work, then Travel, and the one created last is listed
        // first.
        assertTrue(rowTitle(screen, 0).startsWith("Travel"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_sort_group).getVisibility());
        tap(screen.findViewById(R.id.image_sort_group));

        // The sort screen lists the folders but the default one; drag Travel below Work and save.
        ActivityController<BookMarkSortActivity> sort = next(screen, BookMarkSortActivity.class);
        RecyclerView folders = sort.get().findViewById(R.id.recycler_file);
        // The sort screen lists only the two named folders; the default folder does not appear
        // there.
        MainScreenTest.waitFor(() -> folders.getAdapter().getItemCount() == 2);
        // Moves Travel from position 0 to position 1, below Work.
        sort.get().onItemMove(0, 1);
        tap(sort.get().findViewById(R.id.txt_right));
        closed(sort);
        assertTrue(rowTitle(screen, 0).startsWith("Work"));
        // Polled because the new order reaches the server after the sort screen has closed;
        // indexOf compares where each name first appears in the server's JSON.
        MainScreenTest.waitFor(() -> serverBookmarks().indexOf("Work") < serverBookmarks().indexOf("Travel"));

        // After a restart the list keeps that order.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        main = MainScreenTest.launch();
        MainBrowseTest.type(main, "www.example.org");
        screen = bookmarkList(main);
        assertTrue(rowTitle(screen, 0).startsWith("Work"));
        assertTrue(rowTitle(screen, 1).startsWith("Travel"));
        // The default folder comes after all the named folders.
        assertTrue(rowTitle(screen, 2).startsWith(screen.getString(R.string.ungrouped)));
    }

    /** The home tile of the domain (or name), or null. */
    private static AppInfo tile(GridView grid, String domain) {
        // Runs pending main-thread work first so the grid's adapter reflects changes posted by
        // earlier steps.
        idle();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            AppInfo item = (AppInfo) grid.getAdapter().getItem(i);
            // Page tiles are matched by their domain and app tiles by their name; the first match
            // is returned.
            if (domain.equals(item.getDomain()) || domain.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }

    /** Opens the add screen for the open page from the top menu and picks the kind of entry. */
    private static ActivityController<AddBookMarkActivity> addPage(MainActivity main, int kind) throws Exception {
        menu(main, R.string.menu_collect);
        ActivityController<AddBookMarkActivity> add = next(main, AddBookMarkActivity.class);
        // kind is the view id of the entry type to save: bookmark, home tile or launcher shortcut.
        tap(add.get().findViewById(kind));
        ((EditText) add.get().findViewById(R.id.edit_title)).setText("Example");
        return add;
    }

    @Test
    public void homeTiles() throws Exception {
        MainActivity main = MainScreenTest.home();
        GridView grid = main.findViewById(R.id.DynamicGridView);
        MainBrowseTest.type(main, "sport.example.org");
        ActivityController<AddBookMarkActivity> add = addPage(main, R.id.layout_mark_home);
        ((EditText) add.get().findViewById(R.id.edit_label)).setText("Ex");
        tap(add.get().findViewById(R.id.txt_save));
        closed(add);
        assertEquals("Ex", tile(grid, "http://sport.example.org").getLabel());

        // With a picture: picked from the gallery, cropped into the file the screen names, uploaded.
        MainBrowseTest.type(main, "news.example.org");
        add = addPage(main, R.id.layout_mark_home);
        tap(add.get().findViewById(R.id.txt_upload_pic));
        // The screen asks for a picture with startActivityForResult, and the result is fed back by
        // hand as a gallery content URI.
        Intent pick = shadowOf(add.get()).getNextStartedActivityForResult().intent;
        shadowOf(add.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // After the pick, the screen starts a crop activity, whose intent names its output file in
        // the "output" extra.
        Intent crop = shadowOf(add.get()).getNextStartedActivityForResult().intent;
        byte[] picture = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3, (byte) 0x80, (byte) 0xff, (byte) 0xd9};
        // The crop app writes the file that the output address names (the file provider's external root).
        String path = ((Uri) crop.getParcelableExtra("output")).getPath().replaceFirst("^/external", "");
        Files.write(new File(Environment.getExternalStorageDirectory(), path).toPath(), picture);
        // The crop result carries no data, since the file has already been written where the
        // screen asked.
        shadowOf(add.get()).receiveResult(crop, Activity.RESULT_OK, null);
        // The logo preview shows only once the cropped file has been read.
        assertEquals(View.VISIBLE, add.get().findViewById(R.id.img_logo).getVisibility());
        tap(add.get().findViewById(R.id.txt_save));
        closed(add);
        // The tile appears only after the picture has been uploaded, so it is polled.
        MainScreenTest.waitFor(() -> tile(grid, "http://news.example.org") != null);
        String logo = tile(grid, "http://news.example.org").getLogo();
        // The logo URL points at the stub server, and fetching it must return exactly the bytes
        // that were written.
        assertTrue(logo.startsWith(AppConfig.getBaseUrl()));
        assertArrayEquals(picture, HttpClient.execute(new Request.Builder().url(logo).build()).body().bytes());

        // A recommended app from the "add" tile.
        int last = grid.getAdapter().getCount() - 1;
        assertEquals(DeepLinkRouter.addAppUri, ((AppInfo) grid.getAdapter().getItem(last)).getDomain());
        // getView builds a view for the position, which performItemClick then passes to the grid's
        // click listener.
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        ActivityController<AddHomeItemActivity> apps = next(main, AddHomeItemActivity.class);
        RecyclerView list = apps.get().findViewById(R.id.recycler_view);
        // The stub server offers three apps; the list must also have laid out the first row before
        // it can be read.
        MainScreenTest.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        String name = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_name)).getText().toString();
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_add));
        apps.pause().stop().destroy();
        // App tiles are found by name, since tile() also compares names.
        assertNotNull(tile(grid, name));

        // Remove the page's tile: a long press shows the close buttons; the picture goes from the server.
        int at = grid.getAdapter().getCount() - 3;
        assertEquals("http://news.example.org", ((AppInfo) grid.getAdapter().getItem(at)).getDomain());
        // A long press switches the grid into the mode that shows close buttons.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(at), at, at);
        // The close button is taken from a view the adapter builds for that position, not from the
        // grid's laid-out child.
        grid.getAdapter().getView(at, null, grid).findViewById(R.id.ImageView_close).performClick();
        idle();
        assertNull(tile(grid, "http://news.example.org"));
        // Removing the tile must also delete its picture from the server; this is polled until the
        // logo URL returns 404.
        MainScreenTest.waitFor(() -> HttpClient.execute(new Request.Builder().url(logo).build()).code() == 404);
    }

    @Test
    public void launcherShortcut() throws Exception {
        MainActivity main = MainScreenTest.home();
        MainBrowseTest.type(main, "news.example.org");
        // Saves with the desktop shortcut kind, which pins a shortcut labelled with the entered
        // title.
        ActivityController<AddBookMarkActivity> add = addPage(main, R.id.layout_mark_destop);
        tap(add.get().findViewById(R.id.txt_save));
        closed(add);
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        // Exactly one shortcut is pinned, so the test saved no more than one.
        assertEquals(1, pinned.size());
        assertEquals("Example", pinned.get(0).getShortLabel().toString());

        // Opening the shortcut opens the page in the browser.
        MainBrowseTest.type(main, "other.example.org");
        // Building the shortcut activity from the pinned intent reproduces a launcher tap; the
        // activity hands off to the main screen by starting it.
        Activity shortcut = Robolectric.buildActivity(ShortCut.class, pinned.get(0).getIntent()).setup().get();
        Intent open = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric does not deliver the started intent to the running main screen, so it is
        // passed to onNewIntent directly.
        main.onNewIntent(open);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("http://news.example.org", MainBrowseTest.page(main).getLastLoadedUrl());
    }

    @Test
    public void bookmarksComeBackOnAFreshInstall() throws Exception {
        MainActivity main = MainScreenTest.home();
        MainBrowseTest.type(main, "www.example.org");
        ActivityController<AddBookMarkActivity> add = addPage(main, R.id.layout_book_mark);
        tap(add.get().findViewById(R.id.txt_save));
        closed(add);

        // A fresh install: no settings kept, then a log-in to the same account.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        // Clearing the default preferences and the account imitates a fresh install; the local
        // sync data no longer holds the bookmark.
        android.preference.PreferenceManager.getDefaultSharedPreferences(main).edit().clear().commit();
        AccountManager.getInstance().clearInstance();
        assertFalse(stored().contains(PAGE));
        // Logs in through the API to the same account and stores the checked response under
        // "auth", which puts the app in a logged-in state without the log-in screen.
        String auth = HttpClient.execute(ApiRequests.buildLoginRequest("13800000002", "secret2", "86", false)).body().string();
        AccountManager.saveSetting("auth", ResponseParser.parseCheckedData(auth).toString());
        main = MainScreenTest.launch();
        MainBrowseTest.type(main, "other.example.org");
        // The bookmark can only come from the server, since nothing local survived.
        assertEquals("Example", rowTitle(bookmarkList(main), 1));
    }

    @Test
    public void bookmarksOfAnEarlierVersionAreKept() throws Exception {
        // An earlier version kept two bookmarks in its own database; the first sync takes them over.
        for (String page : new String[]{PAGE, "http://news.example.org"}) {
            ContentValues values = new ContentValues();
            values.put(Bookmark.TITLE, page.substring(7));
            values.put(Bookmark.URL, page);
            // Rows go straight into the provider's "bookmarks" table, bypassing the sync data, as
            // an earlier version's data would sit there.
            EotuProvider.obtainWritableDatabase().insert("bookmarks", null, values);
        }
        MainActivity main = MainScreenTest.home();
        MainBrowseTest.type(main, "other.example.org");
        BookHistoryActivity screen = bookmarkList(main);
        // The row inserted last is listed first.
        assertEquals("news.example.org", rowTitle(screen, 1));
        assertEquals("www.example.org", rowTitle(screen, 2));

        // Deleting one of them keeps the other.
        tap(screen.findViewById(R.id.txt_right));
        // Selects only the news bookmark, so the delete must leave the other one in place.
        tap(row(screen, 1));
        tap(screen.findViewById(R.id.txt_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Polled because the delete reaches the sync data after the confirm returns.
        MainScreenTest.waitFor(() -> !stored().contains("http://news.example.org"));
        assertTrue(stored().contains(PAGE));
    }

    /**
     * Types the address and lets the tab's web view load it as a browser engine would: the load's
     * start, progress and finish, and the page's answer to the app's request for its source.
     */
    private static void open(MainActivity main, String url) throws Exception {
        MainBrowseTest.type(main, url);
        ShadowWebView web = MainBrowseTest.page(main);
        // The web view is looked up in the window's view tree, because the page's callbacks take
        // the view itself.
        WebView view = (WebView) MainBrowseTest.find(main.getWindow().getDecorView(), 0);
        // The client callbacks are called in the order a browser engine would call them: start,
        // progress to 100, title, finish.
        web.getWebViewClient().onPageStarted(view, web.getLastLoadedUrl(), null);
        web.getWebChromeClient().onProgressChanged(view, 100);
        web.getWebChromeClient().onReceivedTitle(view, url);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        idle();
        // The finished page makes the app evaluate JavaScript that calls EotuAndroid.showSource
        // with a numeric request id last; for a call ending ", 42);" the group captures "42".
        Matcher request = Pattern.compile("EotuAndroid\\.showSource\\(.*, (\\d+)\\);").matcher(web.getLastEvaluatedJavascript());
        assertTrue(request.find());
        ((EotuJavaScript) web.getJavascriptInterface("EotuAndroid")).showSource("<p>A page.</p>", Long.parseLong(request.group(1)));
        idle();
    }

    /** The text of row i of the history list, once it is shown. */
    private static View historyRow(BookHistoryActivity screen, int i) throws Exception {
        // Same wait as row(), but on the history list's RecyclerView.
        RecyclerView list = screen.findViewById(R.id.recycler_history);
        MainScreenTest.waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String historyText(BookHistoryActivity screen, int i, int id) throws Exception {
        return ((TextView) historyRow(screen, i).findViewById(id)).getText().toString();
    }

    @Test
    public void history() throws Exception {
        MainActivity main = MainScreenTest.home();
        open(main, "a.example.org");
        open(main, "b.example.org");
        // Formatted as the history list's day headers are, so the header can be compared as text.
        String today = TimeUtils.format(System.currentTimeMillis());

        // Both pages show under today's date, the latest first; open one.
        menu(main, R.string.menu_mark);
        ActivityController<BookHistoryActivity> list = next(main, BookHistoryActivity.class);
        tap(list.get().findViewById(R.id.txt_history));
        // Row 0 is the day header, with the page count in full-width parentheses.
        assertEquals(today + "（2）", historyText(list.get(), 0, R.id.txt_date));
        // Tapping the header expands the day, so its pages take positions 1 and 2, the latest
        // first.
        tap(historyRow(list.get(), 0));
        assertEquals("http://b.example.org", historyText(list.get(), 1, R.id.txt_url));
        assertEquals("http://a.example.org", historyText(list.get(), 2, R.id.txt_url));
        MainBrowseTest.type(main, "other.example.org");
        // Opens the older page, a.example.org, after the tab has moved to another address.
        tap(historyRow(list.get(), 2));
        closed(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        UrlTextView address = (UrlTextView) MainBrowseTest.find(main.getWindow().getDecorView(), R.id.UrlTextView_web_search);
        // The address bar must show the page opened from history.
        assertEquals("http://a.example.org", address.getUrl().toString());

        // Delete one: checked in edit mode, then the selection deleted.
        menu(main, R.string.menu_mark);
        BookHistoryActivity screen = next(main, BookHistoryActivity.class).get();
        tap(screen.findViewById(R.id.txt_history));
        tap(screen.findViewById(R.id.txt_right));
        // In edit mode the rows are selected for deletion; the day's count drops to one
        // afterwards.
        tap(historyRow(screen, 0));
        tap(historyRow(screen, 1));
        // The delete button belongs to the history fragment's own view, so it is looked up there.
        tap(screen.historyFragment.getView().findViewById(R.id.txt_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        MainScreenTest.waitFor(() -> historyText(screen, 0, R.id.txt_date).equals(today + "（1）"));

        // Clear all from the screen's own button: the list empties.
        TextView clear = screen.findViewById(R.id.txt_right);
        assertEquals(screen.getString(R.string.setting_clear_record), clear.getText().toString());
        tap(clear);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // An empty history shows the no-file text and hides the list.
        MainScreenTest.waitFor(() -> screen.findViewById(R.id.TextView_no_file).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_history).getVisibility());
    }

    @Test
    public void rules() throws Exception {
        // An edited bookmark is confirmed with either field changed alone, never with one empty.
        LinkItem mark = new LinkItem();
        mark.setTitle("Example");
        mark.setUrl(PAGE);
        // The dialog needs only some Activity to attach to, so a bare one is built.
        BookMarkDialog dialog = new BookMarkDialog(Robolectric.buildActivity(Activity.class).setup().get(), mark);
        dialog.show();
        EditText title = dialog.findViewById(R.id.first_edit);
        EditText url = dialog.findViewById(R.id.second_edit);
        View confirm = dialog.findViewById(R.id.txt_sure);
        // The confirm button's selected state marks whether the dialog can be confirmed: changing
        // the URL alone enables it.
        url.setText(PAGE + "/news");
        assertTrue(confirm.isSelected());
        url.setText("");
        assertFalse(confirm.isSelected());
        url.setText(PAGE);
        // An empty title disables it even with the original URL.
        title.setText("");
        assertFalse(confirm.isSelected());
        url.setText(PAGE + "/sport");
        // A changed URL does not enable it while the title stays empty.
        assertFalse(confirm.isSelected());
        title.setText("Sport");
        // With both fields filled and one changed, it is enabled again.
        assertTrue(confirm.isSelected());

        // One history row per page per day, however often it is opened.
        BookmarkSync.upsertRecord("http://rules.example.org", "Rules");
        // Moves the looper's clock on five seconds between the two visits to the same page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        BookmarkSync.upsertRecord("http://rules.example.org", "Rules");
        BookmarkSync.upsertRecord("http://other.example.org", "Other");
        // Two visits to one page leave one history row, and the other page's row does not change
        // that count.
        assertEquals(1, RealmHelper.getRealm().where(CachedItem.class).equalTo("content", "http://rules.example.org").findAll().size());
    }
}
