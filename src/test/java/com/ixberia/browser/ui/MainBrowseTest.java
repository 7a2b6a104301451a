/*
 * Browsing and tab handling on the main screen, reached through helpers that search the whole
 * window for views. find walks the view tree depth-first and returns the last shown match, so
 * views on hidden pages and under dialogs are skipped. page reads the shown WebView's shadow after
 * idling, type submits text through the URL bar's edit dialog, and click waits out the click
 * throttle, then idles. browse checks address and search loading, back and forward between pages
 * and the refresh-stop button; tabs adds, switches and closes tabs and checks that they survive a
 * restart.
 */
package com.ixberia.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.user.AccountManager;
import server.StubServer;

/** Browsing and tabs from the main screen, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainBrowseTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
    }

    /** The last shown view under v with the id (0: any web view), or null: the current tab's. */
    static View find(View v, int id) {
        View found = null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View w = find(((ViewGroup) v).getChildAt(i), id);
                // Later children replace earlier results, so among siblings the last match wins.
                found = w != null ? w : found;
            }
        }
        // Id 0 selects by type, any other id by view id: find(decor, 0) returns the shown WebView.
        boolean match = id == 0 ? v instanceof WebView : v.getId() == id;
        // A match below v is preferred over v; v itself counts only when shown, which excludes
        // views on hidden pages.
        return found == null && match && v.isShown() ? v : found;
    }

    static ShadowWebView page(MainActivity main) {
        // Idling first lets loads posted to the main looper reach the WebView before its last URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) find(main.getWindow().getDecorView(), 0));
    }

    /** Taps the URL bar, types the text and presses Enter. */
    static void type(MainActivity main, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // A single up event at point (1,1) is dispatched; the following idle lets the dialog it
        // opens appear, read back as the latest dialog.
        find(main.getWindow().getDecorView(), R.id.UrlTextView_web_search).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.UrlEditText_web_search);
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    static void click(MainActivity main, int id) throws Exception {
        Thread.sleep(1000); // BrowserUtils.isClickAllowed
        find(main.getWindow().getDecorView(), id).performClick();
        // Idling after the click lets posted work finish before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browse() throws Exception {
        MainActivity main = MainScreenTest.home();
        type(main, "www.example.org");
        assertEquals("http://www.example.org", page(main).getLastLoadedUrl());
        // Index 3 of the engine list is chosen; the expected URL is that base plus the encoded
        // query, a space becoming %20.
        WebViewSettings.setSearchUrl(WebViewSettings.searchEngineUrls[3]);
        type(main, "weather today");
        ShadowWebView web = page(main);
        assertEquals(WebViewSettings.searchEngineUrls[3] + "weather%20today", web.getLastLoadedUrl());

        // Each typed address opens a page of its own: back and forward go through the pages.
        ViewPager pages = (ViewPager) find(main.getWindow().getDecorView(), R.id.ViewPager);
        // Each typed text opened its own page, so the current item is the last; menu_1 steps back
        // one, menu_2 forward one.
        int last = pages.getCurrentItem();
        click(main, R.id.menu_1);
        assertEquals(last - 1, pages.getCurrentItem());
        click(main, R.id.menu_2);
        assertEquals(last, pages.getCurrentItem());
        click(main, R.id.ImageView_refresh_stop);
        // The first tap, before a load is marked started, is checked through clearCache; the
        // second, after onPageStarted, through onPause.
        assertTrue(web.wasClearCacheCalled());
        WebView view = (WebView) find(main.getWindow().getDecorView(), 0);
        // Called by hand because the WebView shadow loads nothing and fires no page events itself.
        web.getWebViewClient().onPageStarted(view, web.getLastLoadedUrl(), null);
        click(main, R.id.ImageView_refresh_stop);
        assertTrue(web.wasOnPauseCalled());
    }

    @Test
    public void tabs() throws Exception {
        MainActivity main = MainScreenTest.home();
        type(main, "a.example.org");
        // The tab list dialog's add button opens a new tab that the next typed address loads into.
        click(main, R.id.menu_window5);
        ShadowDialog.getLatestDialog().findViewById(R.id.ImageView_add).performClick();
        type(main, "b.example.org");
        assertEquals("http://b.example.org", page(main).getLastLoadedUrl());

        click(main, R.id.menu_window5);
        Dialog list = ShadowDialog.getLatestDialog();
        ListView rows = list.findViewById(R.id.SwipeDismissListView);
        // Two tabs: a.example.org and b.example.org.
        assertEquals(2, rows.getAdapter().getCount());
        // A page without a title is labelled by its place in the list.
        assertEquals("Page 2", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.TextView_title)).getText().toString());
        // performItemClick passes the row's view, position 1 and id 1, as a tap on that row would.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals("http://a.example.org", page(main).getLastLoadedUrl());

        click(main, R.id.menu_window5);
        rows = ShadowDialog.getLatestDialog().findViewById(R.id.SwipeDismissListView);
        // The close button shortens the same adapter, so the count is checked without reopening
        // the dialog.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ImageView_close).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();

        // The screen is destroyed before launch, so the remaining tab must be restored from what
        // was saved.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        main = MainScreenTest.launch();
        assertEquals("http://a.example.org", page(main).getLastLoadedUrl());
        click(main, R.id.menu_window5);
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.SwipeDismissListView)).getAdapter().getCount());

        // Close all, confirmed: one fresh tab is left.
        ShadowDialog.getLatestDialog().findViewById(R.id.ImageView_dustbin).performClick();
        // Closing all asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(main, R.id.menu_window5);
        rows = ShadowDialog.getLatestDialog().findViewById(R.id.SwipeDismissListView);
        // After closing all, the list still holds one row, the fresh tab.
        assertEquals(1, rows.getAdapter().getCount());
    }
}
