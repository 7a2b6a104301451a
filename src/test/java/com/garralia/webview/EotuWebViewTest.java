/*
 * Drives EotuWebView inside a Robolectric activity and checks, through the shadow of its
 * CustomWebView, what the page is asked to load, with which headers and user agent, and how its
 * WebViewClient routes web and non-web links. It also checks how a saved login fills a form and
 * how going back treats the error page. Each test builds a fresh page through page(), which
 * attaches it to the shared activity before anything is loaded. The login test builds two pages
 * whose only link is the login state kept through WebViewSettings and Realm.
 */
package com.garralia.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.browser.model.UserRecord;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab's page (EotuWebView) under Robolectric: the host's web view shadow records what it is
 * asked to load; nothing renders.
 */
@RunWith(RobolectricTestRunner.class)
public class EotuWebViewTest {

    /**
     * One activity per test instance, already through its setup lifecycle, so pages built from it
     * have a live context and window; its shadow also collects the intents the page's client
     * starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Sets the page as the whole content view so it is attached before a test loads into it; each
     * call replaces the previous page in the same activity.
     */
    private EotuWebView page() {
        EotuWebView page = new EotuWebView(activity);
        activity.setContentView(page);
        return page;
    }

    @Test
    public void loadsTheAddressWithDesktopModeAndAppHeaders() {
        EotuWebView page = page();
        // The user-agent assertion below shows the first flag turns desktop mode on; what the
        // second flag does isn't checked here.
        page.loadUrlWithFlags("http://www.example.com/", true, false);
        CustomWebView web = page.getWebView();
        assertEquals("http://www.example.com/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().contains("Windows"));
        // Foreign sites get no app headers; the app's own ("eotu") ones do.
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders().get("eotu-browser"));
        // A load of the app's own host records the source address on the web view and adds the
        // eotu-browser header with value android. The desktop marker is gone from the user agent,
        // so desktop mode from the previous load does not carry over.
        page.loadUrl2("http://eotu.example/home");
        assertEquals("http://eotu.example/home", web.getSourceUrl());
        assertEquals("android", shadowOf(web).getLastAdditionalHttpHeaders().get("eotu-browser"));
        assertFalse(web.getSettings().getUserAgentString().contains("Windows"));
    }

    @Test
    public void keepsWebLinksAndHandsOtherSchemesToApps() {
        CustomWebView web = page().getWebView();
        // The client the page installed on its web view, taken from the shadow so its callbacks
        // can be called directly with no real navigation.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Marks a page as started, as a real load would, before the client is asked about links.
        client.onPageStarted(web, "https://www.example.com/", null);
        // false means the web view follows the https link itself, and no activity is started for
        // it.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.example.com/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A non-web scheme is overridden and passed on as an ACTION_VIEW intent carrying the same
        // address.
        assertTrue(client.shouldOverrideUrlLoading(web, "rtsp://media.example/live"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("rtsp://media.example/live", view.getDataString());

        // An intent: URI is turned into an intent that comes out browsable and without an explicit
        // component, as the two assertions below check.
        assertTrue(client.shouldOverrideUrlLoading(web,
                "intent://scan/#Intent;scheme=zxing;package=com.example.scan;end"));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(app.getComponent());

        // Other non-web schemes are swallowed: nothing loads, nothing starts.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Login autofill: what load_login_js reports and saves is what fills the form next time. */
    @Test
    public void savedLoginFillsTheFormWithTheLatestPassword() {
        // Password saving is a global switch in WebViewSettings, turned on before any page exists.
        WebViewSettings.setPasswordsEnabled(true);
        String url = "https://shop.example/login";
        EotuWebView page = page();
        page.loadUrl2(url);
        // The ids uid and pwd given here are the ones the expected fill script writes into.
        page.updateBookmarkFields("login", "uid", "pwd", "password");
        // Two saves for the same user on the same page; only the later password may survive.
        page.updateBookmark("alice", "old");
        page.updateBookmark("alice", "new");
        // Another tab on the same page reloads the saved login and saves a changed password.
        EotuWebView other = page();
        other.loadUrl2(url);
        // Runs both halves of the load task on the test thread, background part first, so the
        // second page holds the saved login before it saves again.
        LoginUserLoadTask task = new LoginUserLoadTask(other, url);
        task.onPostExecute(task.doInBackground());
        other.updateBookmark("alice", "newer");
        Realm realm = RealmHelper.getRealm();
        // The saved record is found by its nickname field, which holds the page address.
        UserRecord saved = realm.where(UserRecord.class).equalTo("nickname", url).findFirst();
        // The script sets the user element first, then the password element, to the latest value
        // saved from the second page.
        assertEquals("document.getElementById('uid').value='alice';document.getElementById('pwd').value='newer';",
                WebViewSettings.buildFormFillScript(saved));
        realm.close();
    }

    @Test
    public void backSkipsTheErrorPage() {
        CustomWebView web = page().getWebView();
        // History built straight in the shadow: a page, the error page, then a second page, so a
        // plain step back from the second would land on the error entry.
        shadowOf(web).pushEntryToHistory("http://a.example/");
        shadowOf(web).pushEntryToHistory(WebViewSettings.get404PageUrl());
        shadowOf(web).pushEntryToHistory("http://b.example/");
        assertTrue(web.canGoBack());
        web.goBack();
        // goBack passes over the error entry and lands on the first page.
        assertEquals("http://a.example/", web.copyBackForwardList().getCurrentItem().getUrl());
    }
}
