/*
 * Exposes methods that pages loaded in an EotuWebView call through @JavascriptInterface, and turns
 * those calls into preference writes, EventBus events, WebView changes and toasts. Most bridge
 * methods act at once or post an EventMessage for other listeners. weixinPay and download instead
 * build a Message with a per-instance what code and send it on the inherited mTHandler, and
 * handleEvent reads those messages to run the payment or show the download dialog. The payment
 * JSON also fills two fields that name page functions, which are later called to report success or
 * failure. setKey and getKey touch stored preferences only when the loaded URL passes
 * WebViewMessageHandler.isAppHost.
 */
package com.garralia.webview.js;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import app.sms.HttpUtil;
import app.user.AccountManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.garralia.webview.EotuWebView;
import com.garralia.webview.WebViewMessageHandler;
import com.ixberia.browser.R;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.PayInfo;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.browser.model.ButtonConfig;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.server.DownloadServer;
import com.ixberia.browser.ui.AddBookMarkActivity;
import com.ixberia.browser.ui.BookHistoryActivity;
import com.ixberia.browser.ui.DownloadPath;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.broadcast.IdGenerator;
import com.zenvalix.utils.ActivityNavigator;
import com.zenvalix.utils.FileNameUtils;
import com.zenvalix.utils.JsonUtils;
import com.zenvalix.utils.KeyboardUtils;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.prefs.PreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class EotuJavaScript extends ScriptInterface {

    /**
     * These are what codes for messages sent on mTHandler; as instance fields, each EotuJavaScript
     * draws its own values from IdGenerator when it is constructed, and WeixinPay and Download are
     * matched against msg.what in handleEvent.
     */
    private final int WeixinPay = IdGenerator.nextId();
    private final int Download = IdGenerator.nextId();
    private final int StartUploadIQiYi = IdGenerator.nextId();
    private final int StopUploadIQiYi = IdGenerator.nextId();


    /**
     * These name page functions and are set from the "success" and "fail" keys of the payment
     * JSON; they start empty, and loadSuccess and loadFail do nothing while they stay empty.
     */
    private String mEotuSuccessString = "";
    private String mEotuFailString = "";

    public EotuJavaScript(EotuWebView webView) {
        super(webView);
    }


    private String getFail() {
        return mEotuFailString;
    }

    private String getSuccess() {
        return mEotuSuccessString;
    }

    private void setFail(String fail) {
        mEotuFailString = fail;

    }

    @JavascriptInterface
    public void setKey(String key, String value) {
        // Only the app's own pages may change stored settings, the account's auth among them.
        if (!WebViewMessageHandler.isAppHost(mWebView.getWebView().getLoadedUrl())) {
            return;
        }
        // Every key is stored, whatever its name, before the auth check below.
        PreferenceManager.getInstance().putString(key, value);
        // An "auth" key, matched ignoring case, also resets the account: clear, set the new auth,
        // then load, and only after loadAccount returns is AUTH_CHANGED posted.
        if (key.equalsIgnoreCase("auth")) {
            AccountManager.getInstance().clearAccount();
            AccountManager.getInstance().setAuth(value);
            AccountManager.getInstance().loadAccount();
            EventBus.getDefault().post(new EventMessage(EventCodes.AUTH_CHANGED));
        }
        // Runs after every accepted setKey call, whatever the key.
        HttpUtil.uploadPhoneType();

    }

    private void setSuccess(String success) {
        mEotuSuccessString = success;

    }

    @JavascriptInterface
    public void EotuCallback(long eventId, int code, String message) {
        // A code of 0 or an empty message is ignored. Example: EotuCallback(7, 4101, "abc") passes
        // "abc" to KeyboardUtils.copyText, and any code not listed below falls to default and does
        // nothing.
        if (code == 0
                || StringUtils.isEmpty(message)) {
            return;
        }
        switch (code) {
            case 4116:
                EventBus.getDefault().post(new EventMessage(EventCodes.WEB_CALLBACK_4116, message));
                break;
            case 4114:
                EventBus.getDefault().post(new EventMessage(EventCodes.WEB_CALLBACK_4114, message));
                break;
            case 4103:
                String appname = TApplication.getAppString(R.string.app_name);
                String url = mWebView.getWebView().getLoadedUrl();
                // Share payload order: app name, currently loaded URL, the page's message, then
                // "web".
                EventBus.getDefault().post(new EventMessage(EventCodes.SHARE_PAGE, new String[]{appname, url, message,
                        "web"}));
                break;
            case 4112:
                // Same SELECT_CONTENT event and array layout as getSelectContent, with the event
                // id turned into a string first.
                EventBus.getDefault().post(new EventMessage(EventCodes.SELECT_CONTENT, new String[]{eventId + "", message}));
                break;
            case 4101:
                KeyboardUtils.copyText(message);
                break;

            default:
                break;
        }
    }

    /**
     * 清空顶部菜单.
     */
    @JavascriptInterface
    public void MenuClear() {
        // TOP_MENU_CHANGED is posted only when something was removed, so clearing an empty menu
        // sends no event.
        if (!mWebView.getTopMenus().isEmpty()) {
            mWebView.getTopMenus().clear();

            EventBus.getDefault().post(new EventMessage(EventCodes.TOP_MENU_CHANGED));
        }
    }

    /**
     * 设置网页顶部菜单.
     *
     * @param data
     */
    @JavascriptInterface
    public void MenuSetTop(String data) {
        // The menu is cleared before parsing, so bad JSON leaves it empty, and items parsed before
        // an error are kept; TOP_MENU_CHANGED is posted in every case.
        mWebView.getTopMenus().clear();
        try {
            final JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                ButtonConfig config = new ButtonConfig();
                config.fromJson(jsonObject);
                mWebView.addTopMenu(config);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        EventBus.getDefault().post(new EventMessage(EventCodes.TOP_MENU_CHANGED));

    }

    @JavascriptInterface
    public void addApp(String data, String name,
                       String logo, String teacher) {
        try {
            // teacher must hold an integer; a parse failure or any other exception is swallowed
            // and no ADD_APP event is posted.
            int targetClass = Integer.parseInt(teacher);
            AppInfo appInfo = new AppInfo(targetClass, data, logo,
                    name);
            EventBus.getDefault().post(new EventMessage(EventCodes.ADD_APP, appInfo.toJson().toString
                    ()));

        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void addCollection(String title, String url) {
        Context context = mWebView.getContext();
        AddBookMarkActivity.start(context, title, url);

    }

    @JavascriptInterface
    public void clearKey() {
        clearData();
    }

    @JavascriptInterface
    public void delCollection(String url) {
        Context context = mWebView.getContext();
        // The bookmark screen is started before the delete is requested for the given URL.
        ActivityNavigator.startActivity(context, BookHistoryActivity.class);
        EotuProviderWrapper.getInstance().deleteBookmark(url);
    }

    @JavascriptInterface
    public void download(String name, final String url) {
        // An empty URL is dropped without any message to the page.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        final String fileName;
        // An empty name falls back to the name FileNameUtils derives from the URL.
        if (StringUtils.isEmpty(name)) {
            fileName = FileNameUtils.getFileName(url);
        } else {
            fileName = name;
        }
        // The work is queued on mTHandler rather than done here; handleEvent's Download branch
        // reads the same "name" and "url" bundle keys.
        Message msg = new Message();
        msg.what = Download;
        Bundle bundle = new Bundle();
        bundle.putString("name", fileName);
        bundle.putString("url", url);
        msg.setData(bundle);
        mTHandler.sendMessage(msg);

    }

    @JavascriptInterface
    public void evaluateJavascript(String source) {
        if (StringUtils.isEmpty(source)) {
            return;
        }
        // Example: "foo()" becomes "javascript:foo()", while "javascript:foo()" is passed on as
        // is.
        if (!source.startsWith("javascript:")) {
            source = "javascript:" + source;
        }
        mWebView.loadUrl2(source);
    }

    @JavascriptInterface
    public void findLoginElements(String usernameId, String passwordId, String accountId, String passwordValue) {
        if (mWebView != null) {
            mWebView.updateBookmarkFields(usernameId, passwordId, accountId, passwordValue);
        }
    }

    @JavascriptInterface
    public void getCoolection() {
        mWebView.uploadBookmarks();
    }

    @JavascriptInterface
    public String getKey(String key) {
        // Other sites get no stored setting, such as the account's auth.
        if (!WebViewMessageHandler.isAppHost(mWebView.getWebView().getLoadedUrl())) {
            return "";
        }
        // Returns "" both for other hosts and for a missing key, so a page cannot tell the two
        // apart.
        return PreferenceManager.getInstance().getString(key, "");

    }

    /**
     * web选择文本.
     *
     * @param id   事件id
     * @param type 文本
     */
    @JavascriptInterface
    public void getSelectContent(long id, String type) {
        EventBus.getDefault().post(new EventMessage(EventCodes.SELECT_CONTENT, new String[]{"" + id, type}));

    }

    @Override
    protected void handleEvent(Message msg) {

        // The superclass handles the message first; then msg.what picks a branch, and a code
        // matching neither branch does nothing more here.
        super.handleEvent(msg);


        if (msg.what == WeixinPay) {
            String data = msg.getData().getString("jsonString");
            String appid = "";
            String partnerid = "";
            String prepayid = "";
            String packe = "";
            String nonceStr = "";
            String timeStamp = "";
            String signature = "";
            // A parse error leaves the later fields at their empty defaults, which the check below
            // then rejects; the success and fail names are set only if parsing reaches those
            // lines.
            try {
                JSONObject obj = new JSONObject(data);
                appid = JsonUtils.getString(obj, "appid");
                partnerid = JsonUtils.getString(obj, "partnerid");
                prepayid = JsonUtils.getString(obj, "prepayid");
                packe = JsonUtils.getString(obj, "package");
                nonceStr = JsonUtils.getString(obj, "noncestr");
                timeStamp = JsonUtils.getString(obj, "timestamp");
                signature = JsonUtils.getString(obj, "sign");
                setSuccess(JsonUtils.getString(obj, "success"));
                setFail(JsonUtils.getString(obj, "fail"));
            } catch (Exception e) {
            }

            // Six fields must be non-empty; sign is not among them.
            if (StringUtils.isEmpty(appid)
                    || StringUtils.isEmpty(partnerid)
                    || StringUtils.isEmpty(packe)
                    || StringUtils.isEmpty(prepayid)
                    || StringUtils.isEmpty(nonceStr)
                    || StringUtils.isEmpty(timeStamp)) {
                makeshow("支付数据出错…");

                return;
            }
            // Only appid and partnerid go into PayInfo; the other fields and the web view's event
            // id are passed to pay directly.
            PayInfo info = new PayInfo();
            info.setAppId(appid);
            info.setPartnerId(partnerid);
            makeshow("开始支付…");
            // The page is told the outcome through the callback it named.
            boolean paid = info.pay((Activity) mWebView.getContext(),
                    prepayid, packe, nonceStr, timeStamp, signature, mWebView.getEventId() + "");
            // The chosen name is called with "()" appended, and evaluateJavascript adds the
            // javascript: prefix.
            evaluateJavascript((paid ? getSuccess() : getFail()) + "()");
        } else if (msg.what == Download) {
            final String name = msg.getData().getString("name");
            final String url = msg.getData().getString("url");
            // The user is asked first, and nothing is recorded until the positive button is
            // pressed; the content is the file name followed by the msg_web_download string.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mWebView.getContext());
            builder.title(com.ixberia.browser.R.string.notify);
            builder.content(name + EotuApplication.getInstance().getString(com.ixberia.browser.R.string.msg_web_download));
            builder.positiveText(com.ixberia.browser.R.string.ok);
            builder.negativeText(com.ixberia.browser.R.string.cancel);
            builder.theme(Theme.LIGHT);
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    // Write-storage permission is requested only after the dialog has been
                    // dismissed.
                    BrowserUtils.requestPermissions(new OperationCallback() {
                        @Override
                        public void onSuccess() {
                            // On grant, a record marked STATUS_RUNNING is inserted with the
                            // default download path, then DownloadServer is started with the
                            // application instance and a tip toast is shown.
                            DownloadRecord downloadRecord = new DownloadRecord();
                            downloadRecord.setUrl(url);
                            downloadRecord.setFileName(name);
                            downloadRecord.setFilePath(DownloadPath.getDownloadPath());
                            downloadRecord.setStatus(DownloadRecord.STATUS_RUNNING);
                            EotuProviderWrapper.getInstance().insertDownload(downloadRecord);
                            DownloadServer.start(TApplication.getInstance());
                            ToastHelper.getInstance().show(com.ixberia.browser.R.string.tip_web_download);
                        }

                        @Override
                        public void onFail() {
                            // A denial shows a toast only below Android M (API 23); on M and later
                            // nothing is shown here.
                            int sdkVersion = Build.VERSION.SDK_INT;
                            if (sdkVersion < Build.VERSION_CODES.M) {
                                ToastHelper.getInstance().show(TApplication.getAppString(com.ixberia.browser.R.string.permission_error));
                            }
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            builder.show();
        }

    }

    @JavascriptInterface
    public void hasImgFrame(boolean isShow) {
        if (mWebView != null) {
            mWebView.setWebViewEnabled(isShow);
        }
    }

    /**
     * Unlike loadSuccess, this goes through mWebView.loadUrl2 rather than the inner WebView's
     * loadUrl.
     */
    public void loadFail() {
        if (StringUtils.isEmpty(mEotuFailString)) {
            return;
        }
        mWebView.loadUrl2("javascript:" + mEotuFailString + "()");
    }

    public void loadSuccess() {
        if (StringUtils.isEmpty(mEotuSuccessString)) {
            return;
        }
        mWebView.getWebView().loadUrl("javascript:" + mEotuSuccessString + "()");
    }

    @JavascriptInterface
    public void makeshow(String msg) {
        // An empty message shows no toast.
        if (StringUtils.isEmpty(msg)) {
            return;
        }

        ToastHelper.getInstance().show(msg);
    }

    @JavascriptInterface
    public void refresh() {
        EventBus.getDefault().post(new EventMessage(EventCodes.REFRESH_PAGE));
    }

    @JavascriptInterface
    public void saveLoginValue(String name, String pwd) {
        if (mWebView != null) {
            mWebView.updateBookmark(name, pwd);
        }

    }

    @JavascriptInterface
    public void scrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY,
                              int scrollRange, int offsetRange) {

        if (mWebView != null) {
            // All six scroll values are passed on unchanged to dispatchContentTouch.
            mWebView.dispatchContentTouch(scrollX, scrollY, oldScrollX, oldScrollY, scrollRange, offsetRange);
        }

    }

    @JavascriptInterface
    public void setDesc(String Desc) {
        mWebView.getWebView().setDescription(Desc);
    }

    /**
     * 处理网页查看源码.
     *
     * @param data 源码
     * @param id   事件id
     */
    @JavascriptInterface
    public void showSource(String data, long id) {
        // Array order is source first, then id as a string, the reverse of the id-first layout
        // used by getSelectContent.
        EventBus.getDefault().post(new EventMessage(EventCodes.SHOW_SOURCE, new String[]{data, id
                + ""}));
    }

    @JavascriptInterface
    public void toDirector(String object, int theme) {
        if (StringUtils.isEmpty(object)) {
            return;
        }

        // The theme travels as a string in the second slot of the event array.
        EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_DIRECTOR, new String[]{object, String.valueOf(theme)}));
    }

    /* 有两个参数（String,Int） */

    /**
     * param object String 传String 过来
     * param theme Int
     */
    @JavascriptInterface
    public void toLive(String object, int theme) {
        if (StringUtils.isEmpty(object)) {
            return;
        }
        // The two-argument form fills the position slot with "0", so it posts the same event as
        // the three-argument overload called with pos 0.
        EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_LIVE, new String[]{object, String.valueOf(theme), "0"}));
    }

    @JavascriptInterface
    public void toNarrator(String object) {
        if (StringUtils.isEmpty(object)) {
            return;
        }
        EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_NARRATOR, new String[]{object}));
    }

    @JavascriptInterface
    public void touchEnd() {
        if (mWebView != null) {
            mWebView.onContentTouchEnd();
        }
    }

    @JavascriptInterface
    public void touchMove(int moveX, int moveY) {
        if (mWebView != null) {
            mWebView.scrollWebViewTo(moveX, moveY);
        }
    }

    /**
     * The event type goes to applyWebViewOption; touchMove then sends coordinates to
     * scrollWebViewTo and touchEnd calls onContentTouchEnd.
     */
    @JavascriptInterface
    public void touchStart(int eventType) {
        if (mWebView != null) {
            mWebView.applyWebViewOption(eventType);
        }
    }

    @JavascriptInterface
    public void weixinPay(String data) {
        // The raw JSON string is carried under "jsonString" with no checks here, so empty or bad
        // data is reported later by a toast in handleEvent.
        Message msg = new Message();
        msg.what = WeixinPay;
        Bundle bundle = new Bundle();
        bundle.putString("jsonString", data);
        msg.setData(bundle);
        mTHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void toLive(String object, int theme, int pos) {
        if (StringUtils.isEmpty(object)) {
            return;
        }
        // Position is sent as a string in the third slot, after the object and the theme.
        EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_LIVE, new String[]{object, String.valueOf(theme), String.valueOf(pos)}));


    }

    public static void clearData() {

    }

}
