/*
 * Parses a page's HTML into PageState blocks on a background thread. Back on the main thread it
 * keeps the searchable blocks in webView.translateItems and detects the page language from their
 * titles if none is cached. It then either calls translateAndLoad or finishes the load by sending
 * message 409.
 */
package com.garralia.webview;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.garralia.webview.state.HtmlParser;
import com.garralia.webview.state.PageState;
import com.garralia.webview.state.WebViewSettings;
import com.prideren.Helps.locale.LocaleMapper;

import java.util.ArrayList;
import java.util.List;

class DetectLanguageTask extends AsyncTask<String, Void, List<PageState>> {
    final String url;
    final EotuWebView webView;

    DetectLanguageTask(EotuWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    protected List<PageState> doInBackground(String... params) {
        // Any parse failure returns null, which onPostExecute treats like an empty result.
        try {
            String html = params[0];
            HtmlParser parser = new HtmlParser();
            parser.parse(html);
            return parser.extractBlocks();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<PageState> items) {
        // With no blocks, detection is skipped and the load just finishes.
        if (items == null || items.size() <= 0) {
            webView.messageHandler.sendEmptyMessage(409);
            return;
        }
        if (webView.translateItems == null) {
            webView.translateItems = new ArrayList<>();
        }
        // The list is reused, so it is cleared before being refilled. Null items, and items whose
        // title isNotSearchText accepts, are dropped.
        webView.translateItems.clear();
        for (PageState item : items) {
            if (item != null) {
                if (!WebViewSettings.isNotSearchText(item.getTitle())) {
                    webView.translateItems.add(item);
                }
            }
        }
        // Detection runs only when no language is cached, using all kept titles joined with no
        // separator.
        if (TextUtils.isEmpty(webView.detectedLanguage)) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < webView.translateItems.size(); i++) {
                PageState item = webView.translateItems.get(i);
                buffer.append(item.getTitle());
            }
            webView.detectedLanguage = WebViewSettings.detectLanguage(buffer.toString(), url);
        }
        webView.addProgress(10);
        System.out.println("web_lang + " + webView.detectedLanguage);
        if (!TextUtils.isEmpty(webView.detectedLanguage)) {
            // This is a plain substring test on the lower-cased URL: a detected "de" counts as
            // present in "/index.html", so no translation starts. The short-code map is looked up
            // with the page URL as its key.
            if (!url.toLowerCase().contains(webView.detectedLanguage)) {
                String trat = LocaleMapper.getInstance().getShortCodes().get(url);
                webView.translateAndLoad(webView.detectedLanguage, trat);
                return;
            }
        }
        // Reached when no language was found or the URL already contains it; the page is shown
        // untranslated.
        webView.translateNeeded = false;
        if (webView.webView != null) {
            webView.webView.setVisibility(View.VISIBLE);
        }
        webView.messageHandler.sendEmptyMessage(409);
    }
}
