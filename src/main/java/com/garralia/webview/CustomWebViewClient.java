/*
 * Decides how navigations in an EotuWebView are handled and reports page progress. onPageStarted,
 * shouldOverrideUrlLoading, doUpdateVisitedHistory and onPageFinished share timestamps and loading
 * flags. Because of this, the same URL can be loaded in place, handed off, or posted on the
 * EventBus as EVENT_44, depending on what happened before it. Status and errors go to the message
 * handler as numeric codes. HTTP authentication and SSL errors are answered from saved credentials
 * or a trusted-host check, and otherwise through dialogs whose listeners receive the platform
 * handler.
 */
package com.garralia.webview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.logger.ILog;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.ValueHolder;

import org.greenrobot.eventbus.EventBus;

import java.net.URISyntaxException;

public class CustomWebViewClient extends WebViewClient {
    /**
     * Receives numeric codes: 405 with the URL when a page starts, 406 and 408 when a page has
     * fully loaded, and 404 on an error.
     */
    private ValueHolder<View> messageHandler;
    /**
     * isPageLoading and pageStarted are set in onPageStarted and cleared in onPageFinished, and
     * redirecting is set when a load is treated as a redirect; doUpdateVisitedHistory and
     * shouldOverrideUrlLoading read these flags.
     */
    private boolean isPageLoading = false;
    private WebResourceProvider helper;
    EotuWebView webView;
    /**
     * Creation time, put in front of log lines so that output from separate client instances can
     * be told apart.
     */
    private long createTime;
    /**
     * Time of the last link tap posted as EVENT_44; used to drop a repeat tap that comes within 2
     * seconds.
     */
    private long lastSuperLinkTime = 0;
    /**
     * Set when a page starts, when it finishes and when a redirect is posted; a redirect that
     * comes more than 2 seconds after this is posted rather than loaded in place.
     */
    private long lastRedirectTime = 0;
    private boolean redirecting = false;
    private boolean pageStarted = false;
    /**
     * While this is true, shouldOverrideUrlLoading blocks every load; each history update clears
     * it.
     */
    private boolean baiduRedirecting = false;
    /**
     * Filled once, from the first non-reload history update, and not replaced afterwards;
     * isExternalLink compares against it.
     */
    private String lastUrl = "";

    public CustomWebViewClient(ValueHolder<View> messageHandler, final EotuWebView webView) {
        this.messageHandler = messageHandler;
        this.webView = webView;
        helper = new WebResourceProvider(webView.getContext());
        createTime = System.currentTimeMillis();
    }

    private boolean isSpecialScheme(String url) {
        return url.startsWith("vnd.") || url.startsWith("rtsp://") || url.startsWith("itms://") || url.startsWith("itpc://");
    }

    /**
     * The 404 page is skipped before super is called, so it is not recorded, and reloads are
     * ignored after super. The first recorded URL only becomes lastUrl.
     */
    @Override
    public void doUpdateVisitedHistory(WebView webViews, String url, boolean isReload) {
        ILog.i(createTime + "  CustomWebViewClient doUpdateVisitedHistory url " + url);
        baiduRedirecting = false;
        if (url.equals(WebViewSettings.get404PageUrl())) {
            return;
        }
        super.doUpdateVisitedHistory(webViews, url, isReload);
        if (isReload) {
            return;
        }
        if (TextUtils.isEmpty(lastUrl)) {
            lastUrl = url;
            return;
        }
        // 百度图片详情页
        if (url.contains("baidu.com") && url.contains("pd=image_content") && url.contains("&imgpn=")) {
            webView.setWebViewEnabled(true);
            return;
        }
        // Every later history update, other than the image detail page above, turns the view's
        // enabled state off.
        webView.setWebViewEnabled(false);
        if (!isPageLoading && !redirecting && !pageStarted) {
            if (!isPageLoading && !redirecting && !pageStarted) {
                return;
            }
            if (lastUrl.equalsIgnoreCase(url)) {
                return;
            }
            if (!url.startsWith("https://m.baidu.com") && !url.startsWith("http://m.baidu.com")) {
                return;
            }
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_44, new String[]{"1", url, ""}));
            baiduRedirecting = true;
            if (webViews.canGoBack()) {
                webViews.goBack();
            }
        }
    }

    /**
     * Resends the form data whenever resend is given, without asking the user.
     */
    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        if (resend != null) {
            resend.sendToTarget();
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    /**
     * Cookies are saved and codes 406 and 408 are sent only when the inner view reports progress
     * 100, so a finish callback at lower progress sends nothing. The loading flags are reset in
     * every case.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        ILog.i(createTime + "  CustomWebViewClient onPageFinished url " + url);
        if (messageHandler != null && this.webView.getWebView() != null && this.webView.getWebView().getProgress() == 100) {
            WebViewSettings.putWebCookie(url,
                    CookieManager.getInstance().getCookie(url));
            messageHandler.sendEmptyMessage(406);
            messageHandler.sendEmptyMessage(408);
            lastRedirectTime = System.currentTimeMillis();
        }
        isPageLoading = false;
        redirecting = false;
        pageStarted = false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        ILog.i(createTime + "  CustomWebViewClient onPageStarted url " + url);
        // Restarting the redirect clock here means a redirect within 2 seconds of a page start is
        // loaded in place instead of being posted.
        lastRedirectTime = System.currentTimeMillis();
        isPageLoading = true;
        pageStarted = true;
        if (messageHandler != null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("url", url);
            msg.setData(data);
            msg.what = 405;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Reports the error twice, once as a text message built from the three values and once as code
     * 404, then records the failing URL on the inner view.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ILog.i("error " + errorCode + " " + description + " " + failingUrl);
        WebViewSettings.postMessageToHandler(messageHandler,
                "errorCode:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(404);
        }
        webView.getWebView().setErrorUrl(failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler,
                                          final String host, final String realm) {
        String username = null;
        String password = null;
        // Saved credentials are used only when the handler allows it, the view is present, and a
        // stored pair of exactly two values has both values non-null; in any other case the dialog
        // is shown.
        boolean reuseHttpAuthUsernamePassword = handler.useHttpAuthUsernamePassword() && view != null;
        if (reuseHttpAuthUsernamePassword) {
            String[] credentials = view.getHttpAuthUsernamePassword(host, realm);
            if (credentials != null && credentials.length == 2) {
                username = credentials[0];
                password = credentials[1];
            }
        }
        if (username != null && password != null) {
            handler.proceed(username, password);
        } else {
            View v = LayoutInflater.from(TApplication.getInstance()).inflate(
                    R.layout.dialog_http_authentication, null);
            // A partial pair, such as a stored username with a null password, still fills in
            // whichever field is known.
            if (username != null) {
                EditText usernameEditText = (EditText) v.findViewById(R.id.username_edit);
                usernameEditText.setText(username);
            }
            if (password != null) {
                EditText passwordEditText = (EditText) v.findViewById(R.id.password_edit);
                passwordEditText.setText(password);
            }
            MaterialDialog.Builder builder = new MaterialDialog.Builder(webView.getContext());
            builder.title(String.format("登录"));
            builder.customView(v, true);
            builder.theme(Theme.LIGHT);
            builder.positiveText("继续");
            builder.negativeText("取消");
            // The handler goes to the positive, negative and dismiss listeners; once the dialog is
            // shown, this method does not proceed or cancel by itself.
            builder.onPositive(new HttpAuthLoginListener(this, v, host, realm, handler));
            builder.onNegative(new HttpAuthCancelListener(this, handler));
            final Dialog dialog = builder.show();
            dialog.setOnDismissListener(new HttpAuthDismissListener(this, handler));
            //显示键盘，并聚焦用户名输入框
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            v.findViewById(R.id.username_edit).requestFocus();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // On API 14 and later, errors for a trusted host proceed without any prompt; everything
        // else gets a warning dialog.
        if (Build.VERSION.SDK_INT >= 14 && isTrustedHost(error.getUrl())) {
            handler.proceed();
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(view.getResources().getString(R.string.Commons_SslWarningsHeader));
        sb.append("\n\n");
        // One line is added for each flag set on the error, so a certificate that is both expired
        // and untrusted lists two reasons.
        if (error.hasError(SslError.SSL_UNTRUSTED)) {
            sb.append(" - ").append(
                    view.getResources().getString(R.string.Commons_SslUntrusted)).append("\n");
        }
        if (error.hasError(SslError.SSL_IDMISMATCH)) {
            sb.append(" - ").append(
                    view.getResources().getString(R.string.Commons_SslIDMismatch)).append("\n");
        }
        if (error.hasError(SslError.SSL_EXPIRED)) {
            sb.append(" - ").append(
                    view.getResources().getString(R.string.Commons_SslExpired)).append("\n");
        }
        if (error.hasError(SslError.SSL_NOTYETVALID)) {
            sb.append(" - ").append(
                    view.getResources().getString(R.string.Commons_SslNotYetValid)).append("\n");
        }

        showConfirmDialog(view.getContext(), android.R.drawable.ic_dialog_info,
                view.getResources().getString(R.string.Commons_SslWarning),
                sb.toString(),
                new SslProceedListener(this, handler),
                new SslCancelListener(this, handler));

        // The same warning text is also sent as EVENT_25 under the key "message".
        if (messageHandler != null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("message", "SslError:" + sb.toString());
            msg.setData(data);
            msg.what = EventCodes.EVENT_25;
            messageHandler.sendMessage(msg);
        }
    }

    // 只信任本站域名，而不是任何包含该域名文字的地址
    private static boolean isTrustedHost(String url) {
        // Example: browserhome.example and sub.browserhome.example match, while
        // browserhome.example.other.test does not, since only the parsed host is compared. A null
        // URL, or one with no host, gives false.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && (host.equals("browserhome.example") || host.endsWith(".browserhome.example"));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return shouldOverrideUrlLoading(webView,
                Build.VERSION.SDK_INT >= 21 ? request.getUrl().toString() : request.toString());
    }

    public boolean isExternalLink(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(lastUrl)) {
            return true;
        }
        if (!url.contains("browserhome.example")) {
            return true;
        }
        return !url.contains(lastUrl);
    }

    private static void showConfirmDialog(Context context,
                                          int iconId, String title, String message,
                                          DialogInterface.OnClickListener confirmListener,
                                          DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // Cancelling by back or an outside tap calls the cancel listener.
        dialog.setCancelable(true);
        final DialogInterface.OnClickListener onCancel = cancelListener;
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                onCancel.onClick(d, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        dialog.setIcon(iconId);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setInverseBackgroundForced(true);
        dialog.setPositiveButton("继续", confirmListener);
        dialog.setNegativeButton("取消", cancelListener);
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Checks run in order and the first match decides. Empty or Sogou URLs get the default
     * handling, and a pending Baidu redirect blocks the load. Intent URLs and special schemes are
     * handed off, and email links open through openUrl. Any other non-HTTP scheme is consumed and
     * nothing loads. Returning false lets the WebView load the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ILog.i(createTime + "  CustomWebViewClient shouldOverrideUrlLoading url " + url);
        if (TextUtils.isEmpty(url) || url.contains("https://wap.sogou.com") || url.contains("https://m.sogou.com")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        if (baiduRedirecting) {
            return true;
        }
        redirecting = false;
        pageStarted = true;
        // Adding the browsable category and clearing the component and selector stop the parsed
        // intent from naming one activity directly. Parse and launch failures are only printed,
        // and the URL is consumed either way.
        if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= 15) {
                        intent.setSelector(null);
                    }
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return true;
        }
        if (isSpecialScheme(url)) {
            WebViewSettings.openUrlOrShowError(webView.getContext(), url);
            return true;
        }
        if (view.getHitTestResult() != null
                && (view.getHitTestResult().getType() == WebView.HitTestResult.EMAIL_TYPE)) {
            WebViewSettings.openUrl(webView.getContext(), url);
            return true;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return true;
        }
        ILog.i(createTime + "  CustomWebViewClient shouldOverrideUrlLoading mIsPageLoading " + isPageLoading);
        // A navigation is intercepted only when nothing is loading, the URL differs from the one
        // loaded, and the URL counts as external.
        if (!isPageLoading && !url.equals(webView.getWebView().getLoadedUrl()) && isExternalLink(url)) {
            ILog.i(createTime + "  CustomWebViewClient shouldOverrideUrlLoading2 url " + url);
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            // A known hit test type is treated as a link tap, and its URL is posted as EVENT_44
            // with "1" as the first element. A second tap within 2000 ms is dropped.
            if (hitTestResult != null && hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                if (System.currentTimeMillis() - lastSuperLinkTime < 2 * 1000) {
                    return true;
                }
                ILog.i(createTime + "  CustomWebViewClient shouldOverrideUrlLoading 超链接 url: " + url);
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_44, new String[]{"1", url, ""}));
                lastSuperLinkTime = System.currentTimeMillis();
                return true;
            } else {
                // An unknown hit test type is treated as a redirect. Example: if a page finished
                // at t=0, a redirect at t=1500 ms loads in place, while one at t=3000 ms is posted
                // as EVENT_44. While lastRedirectTime is still 0, redirects always load in place.
                ILog.i(createTime + "  CustomWebViewClient shouldOverrideUrlLoading 重定向！");
                redirecting = true;
                if (lastRedirectTime != 0 && System.currentTimeMillis() - lastRedirectTime > 2 * 1000) {
                    EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_44, new String[]{"1", url, ""}));
                    lastRedirectTime = System.currentTimeMillis();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        }
        return false;
    }
}
