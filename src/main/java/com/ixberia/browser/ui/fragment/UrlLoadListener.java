/*
 * Acts on text returned through EotuWebView.TextCallback, which becomes the tab's hint. The hint
 * is loaded as a URL, resolved as a root-relative path against the current page's origin, or
 * wrapped and run as page script. EVENT_72 carrying the tab is posted afterwards on every call,
 * even for empty text.
 */
package com.ixberia.browser.ui.fragment;

import android.text.TextUtils;

import com.garralia.webview.EotuWebView;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.model.SelectionState;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

class UrlLoadListener implements EotuWebView.TextCallback {

    final WebFragment fragment;
    final SelectionState tab;
    final EotuWebView webView;


    UrlLoadListener(WebFragment fragment, SelectionState tab, EotuWebView webView) {
        this.fragment = fragment;
        this.tab = tab;
        this.webView = webView;
    }

    @Override
    public void onResult(String url) {
        tab.hint = url;
        if (!TextUtils.isEmpty(tab.hint)) {
            tab.startIndex = 1;
            if (BrowserUtils.isUrl(tab.hint)) {
                webView.loadUrl2(tab.hint);
            } else if (tab.hint.startsWith("/")) {
                // relative path: resolve against the origin of the current page
                String tar = webView.getWebView().getSourceUrl();
                int slash = tar.indexOf("/", 8);
                String tf = slash < 0 ? tar : tar.substring(0, slash);
                String dest;
                if (tf.endsWith("/")) {
                    dest = tf + tab.hint.substring(1);
                } else {
                    dest = tf + tab.hint;
                }
                while (dest.endsWith("/") || dest.endsWith("\\")) {
                    dest = dest.substring(0, dest.length() - 1);
                }
                webView.loadUrl2(dest);
            } else {
                // anything else is run as script inside the page
                String dest;
                if (tab.hint.startsWith("javascript:")) {
                    // A javascript: prefix is cut at its first colon so the body is not prefixed
                    // twice once wrapped below.
                    dest = tab.hint.substring(tab.hint.indexOf(":") + 1);
                } else {
                    dest = tab.hint;
                }
                // A script containing history.go(-1) is not injected; instead the WebView
                // navigates back directly.
                if (!dest.contains("history.go(-1)")) {
                    while (dest.endsWith("/") || dest.endsWith("\\")) {
                        dest = dest.substring(0, dest.length() - 1);
                    }
                    webView.loadUrl2("javascript:(function(){" + dest + "})()");
                } else {
                    webView.getWebView().goBack();
                }
            }
        }
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_72, tab));
    }

}
