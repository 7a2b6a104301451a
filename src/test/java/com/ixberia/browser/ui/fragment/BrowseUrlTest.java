package com.ixberia.browser.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.EotuSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Browse, the rule the URL bar rests on (WebFragment.loadUrl passes what was typed to buildUrl):
 * an address opens as typed, anything else is searched with the chosen engine. Tested on a bare
 * tab page because WebFragment and its host do not build yet.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseUrlTest {

    static class Page extends BrowserFragment<BasePresenter> {
        @Override protected int getLayoutId() { return 0; }
        @Override protected void initPresenter(Bundle savedInstanceState) { }
        @Override protected void onStopEvent() { }
        @Override protected void onRefreshEvent() { }
        @Override protected void onShowEvent() { }
        @Override protected void setLoadingState(boolean isLoading) { }
    }

    @Test
    public void typedAddressOpensAsTyped() {
        Page page = new Page();
        assertEquals("https://Example.org/a", page.buildUrl("https://Example.org/a", ""));
        assertEquals("http://www.example", page.buildUrl("www.example", ""));
        assertEquals("http://192.168.1.2", page.buildUrl("192.168.1.2", ""));
        assertEquals("http://News.Example.COM/x", page.buildUrl("News.Example.COM/x", ""));
        // An address is not kept as search words.
        assertNull(page.inputText);
    }

    @Test
    public void searchWordsUseTheChosenEngine() {
        WebViewSettings.setSearchUrl(WebViewSettings.searchEngineUrls[3]);
        Page page = new Page();
        assertEquals(WebViewSettings.searchEngineUrls[3] + "weather today", page.buildUrl("weather today", ""));
        assertEquals("weather today", page.inputText);

        EotuSettings.setIncognitoMode(true);
        assertEquals(WebViewSettings.searchEngineUrls[3] + "news", page.buildUrl("news", ""));
        assertEquals("", page.inputText);
        EotuSettings.setIncognitoMode(false);
    }
}
