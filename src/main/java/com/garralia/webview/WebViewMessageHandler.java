/*
 * Runs an EotuWebView's page load from Handler messages. Numeric codes handle load start (405),
 * the page-source request (406), progress (407), title (408), finish (409) and a stop with a
 * network check (404), while EventCodes values cover console logs, menu additions and relays to
 * EventBus. Message 405 arms a 60-second SECOND_REQUEST_ID message, which 404, 408 and 409 remove.
 * Unqualified EventCodes here is the libcore class, not com.ixberia.browser.core.EventCodes.
 */
package com.garralia.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.core.EotuSettings;
import com.ixberia.libcore.EventCodes;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.ValueHolder;
import com.zenvalix.utils.network.TNetWorkUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 功能：EotuWebView中Handler选项
 */

public class WebViewMessageHandler extends ValueHolder<View> {
    final EotuWebView webView;

    WebViewMessageHandler(EotuWebView webView, View view) {
        super(view);
        this.webView = webView;
    }

    public static boolean isAppHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.contains("examplebrowser") || host.matches("192\\.168\\.\\d{1,3}\\.\\d{1,3}");
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The superclass dispatch runs first. The branches below run only while the inner WebView
        // and getOwner() are both non-null, and at most one branch handles each message.
        super.dispatchMessage(msg);
        if (webView.webView == null) {
            return;
        }
        if (getOwner() == null) {
            return;
        }
        int code = msg.what;
        // Stops loading, cancels the pending 60-second message, and posts a network-unavailable
        // event when there is no connection.
        if (code == 404) {
            webView.webView.setLoading(false);
            webView.messageHandler.removeMessages(EotuWebView.SECOND_REQUEST_ID);
            if (!TNetWorkUtil.isNetworkAvailable()) {
                EventBus.getDefault().post(new EventMessage(com.ixberia.browser.core.EventCodes.NETWORK_UNAVAILABLE_EVENT));
            }
            return;
        }
        // Hides the page and shows progress until 409. Progress resets to 0 only for an
        // untranslated, original-language load; during translation the current value is kept.
        if (code == 405) {
            webView.webView.getSettings().setBlockNetworkImage(WebViewSettings.isNoImageEnabled());
            webView.webView.setLoading(true);
            webView.webView.setVisibility(View.INVISIBLE);
            webView.progressView.setVisibility(View.VISIBLE);
            if (!webView.translating && webView.useOriginalLanguage) {
                webView.loadProgress = 0;
                webView.setLoadProgress(webView.loadProgress);
            }
            Bundle bundle = msg.getData();
            String url = bundle.getString("url");
            if (!StringUtils.isEmpty(url)) {
                webView.webView.setLoadedUrl(url);
            }
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_CODE_19, webView.getEventId() + ""));
            // The 60 000 ms message is handled by the SECOND_REQUEST_ID branch unless 404, 408 or
            // 409 removes it first.
            webView.messageHandler.sendEmptyMessageDelayed(EotuWebView.SECOND_REQUEST_ID, 60 * 1000);
            return;
        }
        // Only an untranslated, original-language load clears both cached HTML strings and
        // requests the page source; any other load jumps straight to 409.
        if (code == 406) {
            if (!webView.translating && webView.useOriginalLanguage) {
                webView.originalHtml = "";
                webView.translatedHtml = "";
                WebViewSettings.requestPageSource(webView.webView);
            } else {
                webView.messageHandler.sendEmptyMessage(409);
            }
            return;
        }
        if (code == 409) {
            // Progress never moves backward here: with 70 stored and the view reporting 40, 70 is
            // kept.
            webView.loadProgress = Math.max(webView.loadProgress, webView.getWebView().getProgress());
            webView.setLoadProgress(webView.loadProgress);
            webView.messageHandler.removeMessages(EotuWebView.SECOND_REQUEST_ID);
            webView.webView.setLoading(false);
            webView.webView.setVisibility(View.VISIBLE);
            webView.webView.setLoading(false);
            // Scripts are read as strings from raw resources and passed to loadUrl in this order:
            // ad blocking if enabled, then the host-dependent script, then the html resource.
            if (WebViewSettings.isBlockAdsEnabled()) {
                String js = WebViewSettings.readRawResource(R.raw.adsweep);
                webView.webView.loadUrl(js);
            }
            // Pages whose host matches neither marker get the delayed clear script when their
            // source disables text selection; pages that match receive the app's own script.
            if(!isAppHost(webView.getWebView().getLoadedUrl())){
                if(!TextUtils.isEmpty(webView.originalHtml)){
                    if(webView.originalHtml.contains("user-select:none;")){
                        // ClearJsRunnable runs 2000 ms later through webView.messageHandler. It is
                        // queued only when the original HTML contains exactly "user-select:none;",
                        // so "user-select: none;" with a space does not match.
                        webView.messageHandler.postDelayed(new ClearJsRunnable(this),2000);
                    }
                }
            }else{
                if(ApiRequests.isDebugBuild()){
                    webView.webView.callJavascript(new String[]{"window.Eotu.dev = 1;"});

                }
                webView.webView.loadUrl(WebViewSettings.readRawResource(R.raw.eotujs));
            }
            webView.webView.loadUrl(WebViewSettings.readRawResource(R.raw.html));
            webView.progressView.setVisibility(View.GONE);
            // Image blocking is reapplied once progress reaches 80. At exactly 100, the page is
            // saved if passwords are enabled.
            if (webView.getWebView().getProgress() >= 80) {
                webView.webView.getSettings().setBlockNetworkImage(WebViewSettings.isNoImageEnabled());
            }
            if(webView.getWebView().getProgress() == 100) {
                if (WebViewSettings.isPasswordsEnabled()) {
                    webView.saveCurrentPage();
                }
            }
            webView.webView.setVisibility(View.VISIBLE);
            // The built-in 404 page stops here, skipping the error-time reset, the BookmarkSync
            // record, the scroll script and both completion events.
            if (webView.webView.getLoadedUrl().equalsIgnoreCase(WebViewSettings.get404PageUrl())) {
                return;
            }
            webView.getWebView().clearErrorTime();
            if (!EotuSettings.isIncognitoMode()) {
                BookmarkSync.upsertRecord(webView.webView.getLoadedUrl(), webView.webView.getTitle());
            }
            String scrollJs = WebViewSettings.readRawResource(R.raw.scrolljs);
            webView.webView.loadUrl(scrollJs);
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_CODE_19, webView.getEventId() + ""));
            EventBus.getDefault().post(new EventMessage(com.ixberia.browser.core.EventCodes.EVENT_04));
            return;
        }
        if (code == 407) {
            if(webView.getWebView() == null){
                return;
            }
            // Progress normally only rises. When translation is needed but not yet running for an
            // original-language page, the stored value is replaced rather than maxed: a reported
            // 80 gives 50, and a reported 30 gives 30 even after 45.
            int targetProgress = webView.getWebView().getProgress();
            if (!webView.translateNeeded) {
                webView.loadProgress = Math.max(webView.loadProgress, targetProgress);
            } else {
                if (!webView.translating && webView.useOriginalLanguage) {
                    webView.loadProgress = Math.min(50, targetProgress);
                } else {
                    webView.loadProgress = Math.max(webView.loadProgress, targetProgress);
                }
            }
            webView.setLoadProgress(webView.loadProgress);
            if (webView.loadProgress >= 100) {
                webView.progressView.setVisibility(View.GONE);
            }
            return;
        }
        // Refreshes the title state, posts EVENT_CODE_19 with the event id, and cancels the
        // pending 60-second message.
        if (code == 408) {
            webView.updateTitleState();
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_CODE_19, webView.getEventId() + ""));
            webView.messageHandler.removeMessages(EotuWebView.SECOND_REQUEST_ID);
            return;
        }
        if (code == EotuWebView.FIRST_REQUEST_ID) {
            webView.webView.getSettings().setBlockNetworkImage(WebViewSettings.isNoImageEnabled());
            return;
        }
        // Fires when 60 s pass after 405 with no 404, 408 or 409. The page is shown and its loaded
        // URL is recorded as the error URL.
        if (code == EotuWebView.SECOND_REQUEST_ID) {
            webView.webView.setVisibility(View.VISIBLE);
            webView.getWebView().setErrorUrl(webView.getWebView().getLoadedUrl());
            return;
        }
        // Relays the string stored under "url" in the bundle to EventBus under the same code; a
        // missing bundle or empty value posts nothing.
        if (code == com.ixberia.browser.core.EventCodes.EVENT_14) {
            String json = "";
            Bundle bundle = msg.getData();
            if (bundle != null) {
                json = bundle.getString("url");
            }
            if (!StringUtils.isEmpty(json)) {
                EventBus.getDefault().post(new EventMessage(com.ixberia.browser.core.EventCodes.EVENT_14, json));
            }
            return;
        }
        // Shows the progress bar and queues 407 to refresh it, then clears the top menus and the
        // console log list.
        if (code == com.ixberia.browser.core.EventCodes.EVENT_22) {
            webView.progressView.setVisibility(View.VISIBLE);
            webView.messageHandler.sendEmptyMessage(407);
            webView.clearTopMenus();
            webView.getConsoleLogs().clear();
            return;
        }
        if (code == com.ixberia.browser.core.EventCodes.EVENT_25) {
            String log = "";
            Bundle bundle = msg.getData();
            if (bundle != null) {
                log = bundle.getString("message");
            }
            if (!StringUtils.isEmpty(log)) {
                // Trimming happens before adding and only above 50 entries, so the list settles at
                // 51: with 51 stored, one is removed and one added.
                if (webView.getConsoleLogs().size() > 50) {
                    webView.getConsoleLogs().removeFirst();
                }
                webView.getConsoleLogs().add(log);
                if (webView.isConsoleShowing()) {
                    webView.refreshConsoleList();
                }
            }
            return;
        }

        // Adds QR item 4104 with the Intent prepared by QrCodeResultCallback. msg.obj must be an
        // Object[] holding the menu and then the Intent; any exception here is ignored.
        if (code == com.ixberia.browser.core.EventCodes.EVENT_29) {
            try {
                Object[] obj = (Object[]) msg.obj;
                ContextMenu menu = (ContextMenu) obj[0];
                Intent intent = (Intent) obj[1];
                menu.add(0, 4104, 0, webView.getContext().getResources().getString(R.string.label_qr_code))
                        .setIntent(intent).setOnMenuItemClickListener(webView.menuItemClickListener);
            } catch (Exception ex) {

            }
        }
    }
}
