package com.ixberia.browser.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.garralia.webview.js.EotuJavaScript;
import com.ixberia.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.user.AccountManager;
import server.StubServer;

/** The browser's page tools, from the main screen, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class PageToolsTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
    }

    /**
     * Types the address and lets the tab's web view load it with the given HTML: the load's start
     * and finish, and the page's answer to the app's request for its source, as a browser engine would.
     */
    static WebView open(MainActivity main, String url, String html) throws Exception {
        MainBrowseTest.type(main, url);
        WebView view = (WebView) MainBrowseTest.find(main.getWindow().getDecorView(), 0);
        ShadowWebView web = shadowOf(view);
        web.getWebViewClient().onPageStarted(view, web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        Matcher request = Pattern.compile("EotuAndroid\\.showSource\\(.*, (\\d+)\\);").matcher(web.getLastEvaluatedJavascript());
        assertTrue(request.find());
        ((EotuJavaScript) web.getJavascriptInterface("EotuAndroid")).showSource(html, Long.parseLong(request.group(1)));
        return view;
    }

    @Test
    public void loadedPageShows() throws Exception {
        MainActivity main = MainScreenTest.home();
        WebView view = open(main, "www.example.org", "<head><title>Example</title></head><body><p>Hello there, this is a page.</p></body>");
        MainScreenTest.waitFor(() -> view.getVisibility() == View.VISIBLE);
        assertNull(MainBrowseTest.find(main.getWindow().getDecorView(), R.id.ProgressBar_progress));
    }
}
