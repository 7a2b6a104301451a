/*
 * Hosts a browser page inside a RelativeLayout made of a CustomWebView with a progress overlay
 * drawn on top, and manages downloads, page-text extraction and whole-page translation for it.
 * Construction runs init, which registers the view on EventBus, builds the message handler, the
 * web and chrome clients, the settings and the two JavaScript bridges. Page HTML and text arrive
 * as EventBus messages tagged with this instance's creationTime. A page is translated only when
 * neither its html lang nor its title and description match the preferred language; translation
 * runs off the main thread, tries the local translator first and the remote API second, and loads
 * the rewritten originalHtml. Readable text is extracted from the stored or live HTML and posted
 * as EVENT_34; destroyWebView undoes init, after which most entry points either return early or
 * need a non-null webView.
 */
package com.garralia.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.garralia.webview.js.EotuJavaScript;
import com.garralia.webview.js.ScriptInterface;
import com.garralia.webview.js.VersionScript;
import com.garralia.webview.state.ParagraphExtractor;
import com.garralia.webview.state.PageState;
import com.garralia.webview.state.TextExtractor;
import com.garralia.webview.state.WebEngineHelper;
import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.model.ButtonConfig;
import com.ixberia.browser.model.UserRecord;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.providers.records.Bookmark;
import com.ixberia.libcore.utils.LocaleUtils;
import com.ixberia.zxing.decode.QrCodeDecoderThread;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.broadcast.IdGenerator;
import com.zenvalix.utils.DensityUtils;
import com.zenvalix.utils.DeviceUtils;
import com.zenvalix.utils.FileNameUtils;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.ValueHolder;
import com.prideren.Helps.Translate.google_translate.Translate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.api.ApiClient;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.universalchardet.UniversalDetector;

import rx.Observable;

public class EotuWebView extends RelativeLayout implements View.OnCreateContextMenuListener, DownloadListener {

    /**
     * Both ids are taken from IdGenerator once, when the class loads, so every instance shares
     * them.
     */
    public static final int FIRST_REQUEST_ID = IdGenerator.nextId();
    public static final int SECOND_REQUEST_ID = IdGenerator.nextId();
    /**
     * Each init increments this static counter and copies the new value into eventId, so the first
     * view gets 1, the second 2, and so on.
     */
    public static int instanceCounter = 0;
    Context context;
    CustomWebView webView;
    View progressView;
    ValueHolder<View> messageHandler;
    private ProgressBar progressBar;
    private TextView progressText;
    private BrowserChromeClient chromeClient;
    private CustomWebViewClient webViewClient;
    private ScriptInterface eotuScript;
    private ScriptInterface versionScript;
    private MaterialDialog dialog;
    private int eventId = 0;
    /**
     * Timestamp from init, used as the tag of this view and of webView and compared with the id
     * carried in EVENT_26 and EVENT_27 so that events for other instances are dropped.
     */
    private long creationTime;
    protected List<ButtonConfig> topMenus = new ArrayList<>();
    protected LinkedList<String> consoleLogs = new LinkedList<>();
    private String inputFilePath = "";
    /**
     * True while the original-language view is chosen; only setLanguageMode changes it, and only
     * once translatedHtml exists.
     */
    boolean useOriginalLanguage = true;
    /**
     * Set by updateTitleState and cleared by showPage; when false, EVENT_26 skips all language
     * checks.
     */
    boolean translateNeeded = true;
    boolean translating = false;
    String originalHtml = "";
    String translatedHtml = "";
    private String currentLanguage = "";
    String detectedLanguage = "";
    /**
     * Value shown by the progress overlay; addProgress keeps it at 99 or below.
     */
    int loadProgress = 0;
    /**
     * Stays null until assigned; translateAndLoad returns at once while it is null or empty, and
     * both translators match their results to it by index.
     */
    List<PageState> translateItems = null;
    private String pageTitle = "";
    /**
     * Both listeners are built during field initialization, before any constructor body runs, and
     * receive this view.
     */
    MenuItem.OnMenuItemClickListener menuItemClickListener = new ContextMenuItemClickListener(this);
    private OnCreateContextMenuListener contextMenuListener = new ContextMenuCreateListener(this);
    /**
     * Non-null while the console dialog's list is bound; showConsole and isConsoleShowing both
     * test it.
     */
    ListView consoleDialogList = null;
    /**
     * Created lazily by updateBookmarkFields and saved by updateBookmark.
     */
    private UserRecord bookmarkRecord = null;
    private WebCallBack webCallBack;

    /**
     * In original mode returns the preferred language; otherwise the detected language, falling
     * back to the preferred one when detection gave nothing.
     */
    private String getCurLanguage() {
        if (isOriginalLanguage()) {
            return currentLanguage;
        }
        return TextUtils.isEmpty(detectedLanguage) ? currentLanguage : detectedLanguage;
    }

    @SuppressLint("JavascriptInterface")
    private void initJsInterfaces() {
        // The null checks make registration happen once per bridge; removeJsInterfaces nulls the
        // fields so a later call would add them again.
        if (eotuScript == null) {
            eotuScript = new EotuJavaScript(this);
            webView.addJavascriptInterface(eotuScript, "EotuAndroid");
        }
        if (versionScript == null) {
            versionScript = new VersionScript(this);
            webView.addJavascriptInterface(versionScript, "Version");
        }
    }

    /**
     * Returns early when a handler exists, so repeat calls keep the same handler.
     */
    private void initHandler() {
        if (messageHandler != null) {
            return;
        }
        messageHandler = new WebViewMessageHandler(this, this);
    }

    /**
     * Order matters: the handler must exist before setupWebView passes it to both clients, and
     * EventBus registration means destroyWebView must unregister or the bus keeps delivering to
     * this view. The language falls back to the device locale when no "lang" preference is saved.
     */
    private void init() {
        currentLanguage = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        creationTime = System.currentTimeMillis();
        setTag(creationTime);
        eventId = ++instanceCounter;
        EventBus.getDefault().register(this);
        initHandler();
        if (webView == null) {
            webView = new CustomWebView(context);
        }
        webView.setTag(creationTime);
        LayoutParams webViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // webView is added before progressView, so the overlay is drawn above the page.
        addView(webView, webViewParams);
        // Inflated without a root, so the layout's own params are dropped and progressParams is
        // applied below.
        progressView = LayoutInflater.from(context).inflate(R.layout.view_progressbar, null);
        progressBar = (ProgressBar) progressView.findViewById(R.id.ProgressBar_progress);
        progressText = (TextView) progressView.findViewById(R.id.progress_txt);
        progressView.setVisibility(GONE);
        loadProgress = 0;
        // progressBar and progressText must be assigned before this call, which writes to both.
        setLoadProgress(loadProgress);
        LayoutParams progressParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(progressView, progressParams);
        setupWebView();
        webView.setTHandle(messageHandler);
        webView.setDownloadListener(this);
        initJsInterfaces();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureCache() {
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        setAnimationCacheEnabled(true);
        setDrawingCacheEnabled(false);
        setWillNotCacheDrawing(false);
        setAlwaysDrawnWithCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(TApplication.getInstance().getCacheDir().getAbsolutePath());
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
    }

    private void setupWebView() {
        // Both clients take messageHandler, so initHandler must run first.
        chromeClient = new BrowserChromeClient(messageHandler, context, webView);
        webViewClient = new CustomWebViewClient(messageHandler, this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        configureWebSettings();
        configureCache();
        webView.setOnCreateContextMenuListener(contextMenuListener);
    }

    /**
     * The text view shows the bare number, e.g. 42 becomes "42".
     */
    final void setLoadProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "");
    }

    /**
     * Ends the loading flow: no further translation is attempted, the page is made visible and
     * message 409 is sent to the handler.
     */
    private void showPage() {
        translateNeeded = false;
        webView.setVisibility(VISIBLE);
        messageHandler.sendEmptyMessage(409);
    }

    /**
     * pageTitle is filled only once, from the old title. Translation is needed when detection is
     * empty or the lower-cased preferred language does not contain the code: "zh-CN" becomes
     * "zh-cn", which contains "zh", so a page detected as "zh" is shown at once. With no old
     * title, translation stays needed.
     */
    final void updateTitleState() {
        boolean hasTitle = getWebView() != null && !TextUtils.isEmpty(getWebView().getOldTitle());
        if (hasTitle) {
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = getWebView().getOldTitle();
            }
            detectedLanguage = WebViewSettings.detectLanguage(pageTitle + getWebView().getDescription(), currentLanguage);
            boolean needTranslate = TextUtils.isEmpty(detectedLanguage) || !currentLanguage.toLowerCase().contains(detectedLanguage);
            if (!needTranslate) {
                translateNeeded = false;
                webView.setVisibility(VISIBLE);
            } else {
                translateNeeded = true;
            }
        } else {
            translateNeeded = true;
        }
    }

    private void removeJsInterfaces() {
        if (eotuScript != null) {
            webView.removeJavascriptInterface("EotuAndroid");
            eotuScript = null;
        }
        if (versionScript != null) {
            webView.removeJavascriptInterface("Version");
            versionScript = null;
        }
    }

    /**
     * Returns null while the progress bar is at 60 or below. Otherwise the whole page picture is
     * drawn into a bitmap of full page width but only DensityUtils.dpToPx(180) pixels high, so
     * just the top strip is kept; a zero width or height also gives null.
     */
    public Bitmap getBitmap() {
        int v = progressBar.getProgress();
        if (v <= 60) {
            return null;
        }
        Bitmap img = null;
        Picture picture = webView.capturePicture();
        int fullHeight = picture.getHeight();
        int fullWidth = picture.getWidth();
        if (fullWidth > 0 && fullHeight > 0) {
            img = Bitmap.createBitmap(fullWidth, (int) DensityUtils.dpToPx(180.0F), Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(img);
            picture.draw(can);
        }
        return img;
    }

    public LinkedList<String> getConsoleLogs() {
        return consoleLogs;
    }

    public ScriptInterface getEotuScriptInterface() {
        return eotuScript;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * The lock covers only returning the reference; callers receive the live list that addTopMenu
     * and clearTopMenus also change.
     */
    public synchronized List<ButtonConfig> getTopMenus() {
        return topMenus;
    }

    /**
     * evaluateJavascript returns a JSON-encoded string, so the surrounding quotes are stripped; an
     * empty result makes handleContent fall back to extracting text from stored HTML.
     */
    public void getWebContentAndRead() {
        String j = WebViewSettings.getSelectionScript();
        getWebView().evaluateJavascript(j, value -> {
            if (!TextUtils.isEmpty(value) && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            handleContent(value);
        });
    }

    public CustomWebView getWebView() {
        return webView;
    }

    /**
     * 下载回调
     *
     * @param url                下载地址
     * @param userAgent          请求浏览器的userAgent
     * @param contentDisposition 下载返回的contentDisposition字段
     * @param mimetype           文件类型
     * @param contentLength      文件大小
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // For a header such as attachment; filename="a.pdf", everything after "filename" and one
        // more character (the '=') is kept, then quotes are removed, leaving a.pdf.
        String filename = "";
        // 从contentDisposition 中获取文件名
        String fileNameE = "filename";
        int fileNameLength = fileNameE.length();
        int fileNameL = contentDisposition.indexOf(fileNameE);
        if (fileNameL != -1) {
            filename = contentDisposition.substring(fileNameL + fileNameLength + 1);
            filename = filename.replace("'", "");
            filename = filename.replace("\"", "");
        }
        // No filename in the header: the name is derived from the URL instead.
        if (StringUtils.isEmpty(filename)) {
            filename = FileNameUtils.getFileName(url);
        }
        try {
            // The detector guesses the charset of the name's bytes; when it is not UTF-8 the name
            // is URL-encoded as UTF-8. If detection throws, the catch keeps the name as it was.
            UniversalDetector detector = new UniversalDetector(null);
            byte[] buf = filename.getBytes();
            detector.handleData(buf, 0, buf.length);
            detector.dataEnd();
            String encoding = detector.getDetectedCharset();
            detector.reset();
            // 非utf-8时按utf-8进行URL编码
            if (!encoding.equals("UTF-8")) {
                filename = URLEncoder.encode(filename, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new confirm dialog is built only when none exists or the current one was cancelled or
        // is hidden, so repeated callbacks do not stack dialogs.
        if (dialog == null || dialog.isCancelled() || !dialog.isShowing()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title(R.string.lable_download);
            builder.content(filename + "\n" + getContext().getResources().getString(R.string.msg_web_download));
            builder.positiveText(R.string.ok);
            builder.negativeText(R.string.cancel);
            builder.theme(Theme.LIGHT);
            builder.onPositive(new DownloadDialogClickListener(this,url,filename));
            dialog = builder.show();
        }
        // The lambda parameter shadows the field. On dismiss the web view goes back a page if it
        // can; otherwise webCallBack is told only when the download URL equals the page's source
        // URL. The field is then cleared so the next download builds a fresh dialog.
        dialog.setOnDismissListener(dialog -> {
            if (getWebView() == null) {
                return;
            }
            if (getWebView().canGoBack()) {
                getWebView().goBack();
            } else {
                if (webCallBack != null && url.equals(getWebView().getSourceUrl())) {
                    webCallBack.onDismissed();
                }
            }
            EotuWebView.this.dialog = null;
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Delivered on the main thread. EVENT_26 carries {html, creationTime}, EVENT_27 carries
     * {creationTime, text}; note the reversed order. A parse failure leaves eid at 0, which never
     * equals a creationTime, so the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(EventMessage message) {
        if (message.getCode() == EventCodes.EVENT_26) {
            if (webView == null) {
                return;
            }
            // Each random progress bump is followed by message 407 to the handler.
            addProgress(5);
            messageHandler.sendEmptyMessage(407);
            Object obj = message.getExtra();
            String[] content = (String[]) obj;
            String textValue = "";
            long eid = 0;
            try {
                textValue = content[0];
                eid = Long.parseLong(content[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (eid != creationTime) {
                return;
            }
            // updateTitleState already found the title in the preferred language, so the page is
            // shown without reading the HTML.
            if (!translateNeeded) {
                addProgress(20);
                messageHandler.sendEmptyMessage(407);
                showPage();
                return;
            }
            addProgress(5);
            messageHandler.sendEmptyMessage(407);
            // matches needs the whole string to fit, so with dotall the text must start with '<'
            // and end with '>': "<html>…</html>" passes, plain "hello" goes straight to showPage.
            if (TextUtils.isEmpty(textValue) || !textValue.matches("(?is)<.*?>")) {
                showPage();
                return;
            }
            originalHtml = textValue;
            // The html lang attribute is checked first; only if it is missing or differs is the
            // title plus description detected again, and translation starts only when both checks
            // disagree with the preferred language.
            detectedLanguage = WebViewSettings.getHtmlLang(originalHtml);
            boolean flag = TextUtils.isEmpty(detectedLanguage) || !currentLanguage.toLowerCase().contains(detectedLanguage);
            if (!flag) {
                showPage();
                return;
            }
            detectedLanguage = WebViewSettings.detectLanguage(pageTitle + getWebView().getDescription(), currentLanguage);
            flag = TextUtils.isEmpty(detectedLanguage) || !currentLanguage.toLowerCase().contains(detectedLanguage);
            if (!flag) {
                showPage();
                return;
            }
            addProgress(10);
            messageHandler.sendEmptyMessage(407);
            startTranslateTask(originalHtml, currentLanguage);
        } else if (message.getCode() == EventCodes.EVENT_27) {
            Object obj = message.getExtra();
            String[] content = (String[]) obj;
            String textValue = "";
            long eid = 0;

            try {
                eid = Long.parseLong(content[0]);
                textValue = content[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (creationTime != eid) {
                return;
            }
            // EVENT_27 hands its text to the same path as getWebContentAndRead.
            handleContent(textValue);
        }
    }

    public void setInputFilePath(String filePath) {
        inputFilePath = filePath;
    }

    public void setWebCallBack(WebCallBack webCallBack) {
        this.webCallBack = webCallBack;
    }

    private void startTranslateTask(String html, String lang) {
        // DetectLanguageTask receives the preferred language as target.
        DetectLanguageTask tg = new DetectLanguageTask(this, lang);
        tg.execute(html);
    }

    /**
     * The map step runs on an io thread: translateLocal first, and translateRemote when that gives
     * null or "". On the main thread a non-empty result is kept as translatedHtml and loaded; an
     * empty one sends message 409. Both translators rewrite originalHtml, not the html argument.
     */
    final void translateAndLoad(String language, String html) {
        if (translateItems == null || translateItems.size() <= 0) {
            return;
        }
        translateNeeded = true;
        Observables.justImmediate(html).subscribeOn(rx.schedulers.Schedulers.io()).map(item -> {
            String translated = translateLocal(language, item);
            if (TextUtils.isEmpty(translated)) {
                translated = translateRemote(item);
            }
            return translated;
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> {
            addProgress(10);
            if (!TextUtils.isEmpty(result)) {
                translatedHtml = result;
                loadUrlOrReload(translatedHtml, false);
            } else {
                messageHandler.sendEmptyMessage(409);
            }
        });
    }

    /**
     * Non-empty text gets its literal backslash-n pairs turned into newlines and each ellipsis
     * character into a space, then is posted as EVENT_34 with its detected language. Empty text
     * falls back to processHtml on translatedHtml when it exists and original mode is on,
     * otherwise on originalHtml.
     */
    private void handleContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            content = content.replaceAll("\\\\n", "\n").replaceAll("\u2026", " ");
            String detectedLang = WebViewSettings.detectLanguage(content, getCurLanguage());
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_34, new String[]{content, detectedLang}));
        } else {
            String html = originalHtml;
            if (hasTranslatedHtml() && isOriginalLanguage()) {
                html = translatedHtml;
            }
            processHtml(html, false);
        }
    }

    /**
     * Uses reflection to reach the zoom controller; configureWebSettings calls this only below
     * Honeycomb, and any reflection failure is caught and printed.
     */
    private void hideZoomButtons() {//隐藏缩放按钮
        try {
            Method compatibleMethod = Class.forName("android.webkit.WebView").getMethod("getZoomButtonsController");
            ZoomButtonsController zoomButtonsController = (ZoomButtonsController) compatibleMethod.invoke(this, true);
            zoomButtonsController.setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onContentTouchEnd() {
        if (getWebView() != null) {
            getWebView().onContentTouchEnd();
        }
    }

    /**
     * Steps run in this order: dismiss the download dialog, stop EventBus delivery, remove the
     * bridges, start the cache reset, drop pending handler messages, then stop, clear history,
     * pause and destroy the web view. Afterwards webView is null, so reloadPage, setChosenFiles
     * and configureWebSettings, which use it directly, must not be called.
     */
    public void destroyWebView() {//销毁
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        EventBus.getDefault().unregister(this);
        removeJsInterfaces();
        // Started while webView is still set; its main-thread subscriber runs later.
        clearCacheAsync();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.doOnPause2();
            webView.destroy();
        }
        webView = null;
    }

    /**
     * Loads the source URL again; needs a live webView.
     */
    public void reloadPage() {
        webView.loadUrl(webView.getSourceUrl());
    }

    public void clearCacheAsync() {
        // LoadingWaitOnSubscribe runs on an io thread and WebViewResetSubscriber receives its
        // result on the main thread.
        Observable.create(new LoadingWaitOnSubscribe(this)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new WebViewResetSubscriber(this));
    }

    /**
     * Returns at once while consoleDialogList is set, so at most one console list is bound. The
     * dialog is shown before its custom view's list is looked up and given a ConsoleLogAdapter.
     */
    public void showConsole() {
        if (consoleDialogList != null) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.log);
        builder.customView(R.layout.dialog_list, true);
        builder.positiveText(R.string.ok);
        builder.onPositive(new DismissClickListener(this));
        MaterialDialog dialog = builder.build();
        dialog.show();
        dialog.setOnDismissListener(new AdapterResetDismissListener(this));
        consoleDialogList = (ListView) dialog.getCustomView().findViewById(R.id.ListView_list);
        consoleDialogList.setAdapter(new ConsoleLogAdapter(this));
    }

    public void refreshConsoleList() {
        if (consoleDialogList != null) {
            // The cast holds because showConsole installs a ConsoleLogAdapter.
            BaseAdapter adapter = (BaseAdapter) consoleDialogList.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 书签一键上传
     */
    public void uploadBookmarks() {
        Cursor cursor = null;
        StringBuffer buffer = new StringBuffer();
        try {
            cursor = EotuProviderWrapper.getInstance().getBookmarks();
            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                if (cursor.getCount() == 1) {
                    Bookmark b = new Bookmark();
                    b.readFromCursor(cursor);
                    buffer.append(JSONObject.quote(b.toJson().toString()));
                } else {
                    // Advances one row per pass and stops only on the last row, where the
                    // collected items are wrapped in brackets.
                    for (; ; cursor.moveToNext()) {
                        Bookmark b = new Bookmark();
                        b.readFromCursor(cursor);
                        buffer.append((cursor.isFirst() ? "" : ",") + JSONObject.quote(b.toJson().toString()));
                        if (cursor.isLast()) {
                            buffer = new StringBuffer("[" + buffer + "]");
                            break;
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
        if (cursor != null) {
            cursor.close();
        }
        if (!StringUtils.isEmpty(buffer.toString()))
            getWebView().loadUrl("javascript:uploadCollection(" + buffer + ")");
    }

    /**
     * A null webView ends loading with message 409. The root element's innerHTML comes back
     * JSON-quoted, so quotes are stripped and unicode escapes decoded; processHtml is called with
     * apply true, so an empty extraction here posts instead of calling back into readPageHtml.
     */
    private void readPageHtml(final boolean skipEmpty) {
        if (webView == null) {
            messageHandler.sendEmptyMessage(409);
            return;
        }
        String j = "(function() {return document.getElementsByTagName('html')[0].innerHTML})()";
        webView.evaluateJavascript(j, res -> {
            addProgress(5);
            String me = WebViewSettings.unescapeUnicode(res != null && res.startsWith("\"") && res.endsWith("\"") ? res.substring(1, res.length() - 1) : res);
            processHtml(me, true);
        });
    }

    /**
     * Becomes a no-op after destroyWebView.
     */
    public void loadUrl2(String url) {
        if (getWebView() == null) {
            return;
        }
        getWebView().loadUrl(url);
    }

    /**
     * The web view's menu comes from contextMenuListener, set in setupWebView; this override adds
     * nothing.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    /**
     * Needs a menu, an intent and a non-empty EXTRA_ID_URL; the QR decode then runs on its own
     * thread and reports to QrCodeResultCallback with the same intent and menu.
     */
    void handleContextMenuIntent(ContextMenu menu, Intent intent) {
        if (menu == null || intent == null) {
            return;
        }
        String url = intent.getStringExtra("EXTRA_ID_URL");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Thread task = new QrCodeDecoderThread(url, new QrCodeResultCallback(this, intent, menu), true);
        task.start();
    }

    /**
     * Sends the page content and a JSON array of each item's tag-stripped title to the translate
     * API. The returned array is matched to translateItems by index: ["Hello","World"] answered
     * with ["Hola","Mundo"] stores each new text with setUrl and replaces each standalone old
     * title in originalHtml. A failed request, empty input or any exception gives "".
     */
    private String translateRemote(String content) {
        try {
            JSONArray parsableArry = new JSONArray();
            for (PageState item : translateItems) {
                parsableArry.put(WebViewSettings.stripHtml(item.getTitle()));
            }
            if (parsableArry.length() <= 0) {
                return "";
            }
            String value = parsableArry.toString();
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            Response response = HttpClient.execute(ApiClient.translatePage(content, value));
            if (response != null && response.isSuccessful()) {
                // The whole response body is read into memory before parsing.
                String result = response.body().string();
                JSONArray parsedArray = (JSONArray) ResponseParser.parseCheckedData(result);
                String html = originalHtml;
                for (int i = 0; i < parsedArray.length(); ++i) {
                    PageState item = translateItems.get(i);
                    String newTitle = parsedArray.optString(i);
                    item.setUrl(newTitle);
                    html = WebViewSettings.replaceStandaloneToken(html, item.getTitle(), newTitle);
                }
                return html;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isConsoleShowing() {
        return consoleDialogList != null;
    }

    /**
     * Receives the link found by fetchAdjacentText.
     */
    public interface TextCallback {
        void onResult(String text);
    }

    /**
     * Called only from the download dialog's dismissal, when there is no back history and the
     * download URL is the page's source URL.
     */
    public interface WebCallBack {
        void onDismissed();
    }

    /**
     * context must be stored before init, which reads the field.
     */
    public EotuWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The flag is passed to setScrollLocked as given, so true locks scrolling.
     */
    public void setWebViewEnabled(boolean state) {
        if (getWebView() != null) {
            getWebView().setScrollLocked(state);
        }
    }

    /**
     * Adds a random step from 0 to max - 1 and caps the total at 99: at 95, addProgress(10)
     * drawing 7 gives 102, shown as 99, so this never reaches 100.
     */
    void addProgress(int max) {
        int ep = (int) (Math.random() * max);
        int totalProgress = loadProgress + ep;
        loadProgress = Math.min(totalProgress, 99);
        setLoadProgress(loadProgress);
    }

    /**
     * ParagraphExtractor is tried first and TextExtractor only when it gives nothing. With apply
     * false, an empty result re-reads the live DOM through readPageHtml; with apply true the text
     * is posted even if empty.
     */
    private void processHtml(String html, boolean apply) {
        String truitHtml = new ParagraphExtractor().extract(html);
        truitHtml = TextUtils.isEmpty(truitHtml) ? new TextExtractor().extract(html) : truitHtml;
        truitHtml = truitHtml.replaceAll("&nbsp;", "");
        if (TextUtils.isEmpty(truitHtml) && !apply) {
            readPageHtml(true);
            return;
        }
        // Literal backslash-t and backslash-n pairs are removed before lone backslashes; the
        // reverse order would leave stray t and n letters.
        truitHtml = truitHtml.replaceAll("\\\\t", "").replaceAll("\\\\n", "").replaceAll("\u2026", " ").replaceAll("\"", "").replaceAll("\\\\", "");
        // Original mode detects from the current title, otherwise from the old title.
        String title = isOriginalLanguage() ? getWebView().getTitle() : getWebView().getOldTitle();
        String lang = WebViewSettings.detectLanguage(title, getCurLanguage());
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_34, new String[]{truitHtml, lang}));
    }

    public boolean isOriginalLanguage() {
        return useOriginalLanguage;
    }

    /**
     * reload true clears translating and loads the source URL, so html is only tested for
     * emptiness; false sets translating and hands html to ViewSourceTask. Empty html or a
     * destroyed view leaves translating unchanged.
     */
    private void loadUrlOrReload(String html, boolean reload) {
        if (TextUtils.isEmpty(html) || webView == null) {
            return;
        }
        if (reload) {
            translating = false;
            webView.loadUrl(webView.getSourceUrl());
        } else {
            translating = true;
            new ViewSourceTask(this).execute(html);
        }
    }

    public boolean hasTranslatedHtml() {
        return !TextUtils.isEmpty(translatedHtml);
    }

    /**
     * Does nothing until a translation exists. true sends message 406 to the handler; false
     * reloads the page's source URL.
     */
    public void setLanguageMode(boolean original) {
        if (!hasTranslatedHtml()) {
            return;
        }
        useOriginalLanguage = original;
        if (original) {
            messageHandler.sendEmptyMessage(406);
        } else {
            loadUrlOrReload(originalHtml, true);
        }
    }

    /**
     * WebViewSettings.joinUrls groups the items into strings; each is translated to language and
     * the texts are concatenated, then parseUrlList splits the result. Entry i replaces item i's
     * title in originalHtml. Null is returned when there is nothing to send, nothing parsed or any
     * exception, so translateAndLoad tries translateRemote.
     */
    private String translateLocal(String language, String html) {
        try {
            String[] parsableArry = WebViewSettings.joinUrls(translateItems);
            if (parsableArry == null || parsableArry.length <= 0) {
                return null;
            }
            Translate.TranslateBuilder builder = new Translate.TranslateBuilder();
            builder.setLogLevel(Translate.LogLevel.BODY);
            Translate tc = builder.build();
            StringBuffer buffer = new StringBuffer();
            for (String item : parsableArry) {
                // prepare is called before every translate call, not once for the builder.
                tc.prepare();
                buffer.append(tc.translate(item, language, html).getText());
            }
            List<String> urls = WebViewSettings.parseUrlList(buffer.toString());
            if (urls != null && urls.size() > 0) {
                String cc = originalHtml;
                for (int i = 0; i < urls.size(); ++i) {
                    PageState item = translateItems.get(i);
                    String newTitle = urls.get(i);
                    item.setUrl(newTitle);
                    cc = WebViewSettings.replaceStandaloneToken(cc, item.getTitle(), newTitle);
                }
                return cc;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This and the two methods below only forward their arguments when the web view still exists.
     */
    public void dispatchContentTouch(int first, int second, int third, int fourth, int fifth, int sixth) {
        if (getWebView() != null) {
            getWebView().onContentScrollChanged(first, second, third, fourth, fifth, sixth);
        }
    }

    public void scrollWebViewTo(int x, int y) {
        if (getWebView() != null) {
            getWebView().onContentTouchMove(x, y);
        }
    }

    public void applyWebViewOption(int which) {
        if (getWebView() != null) {
            getWebView().onContentTouchStart(which);
        }
    }

    /**
     * Flags are set before loading so the web view has them when the load starts.
     */
    public void loadUrlWithFlags(String url, boolean chpt, boolean headed) {
        if (getWebView() == null) {
            return;
        }
        getWebView().setUrlFlags(url, chpt, headed);
        loadUrl2(url);
    }

    public void clearTopMenus() {
        getTopMenus().clear();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void configureWebSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
        final WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        if (DeviceUtils.isTablet()) {
            webSettings.setEnableSmoothTransition(true);
            webSettings.setAllowContentAccess(true);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptEnabled(WebViewSettings.isJavascriptEnabled());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(WebViewSettings.isNoImageEnabled());
        webSettings.setSaveFormData(WebViewSettings.isFormDataEnabled());
        webSettings.setSavePassword(WebViewSettings.isPasswordsEnabled());
        webSettings.setDefaultZoom(WebViewSettings.getZoomDensity());
        webSettings.setTextSize(WebViewSettings.getTextSize());
        CookieManager.getInstance().setAcceptCookie(WebViewSettings.isCookiesEnabled());
        CookieManager.getInstance().setAcceptThirdPartyCookies(getWebView(), WebViewSettings.isCookiesEnabled());

        // The suffix is appended to the current agent string, so each further call adds it again.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " Eotu/2.0.0 ");
        if (WebViewSettings.isPluginsEnabled()) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        } else {
            webSettings.setPluginState(WebSettings.PluginState.OFF);
        }

        // Stored preference deciding whether eye mode is enabled or disabled for this context.
        Boolean bInitProxy = PreferenceManager.getInstance().getBoolean(WebViewSettings.eyeModeKey,false);
        if (bInitProxy) {
            WebEngineHelper.enableEyeMode(context);
        } else {
            WebEngineHelper.disableEyeMode(context);
        }

        webSettings.setSupportZoom(true); // 缩放
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBuiltInZoomControls(true);
        if (DeviceUtils.isTablet()) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Both reflection workarounds run only below Honeycomb; the nav dump also needs an HTC
        // manufacturer, and its errors are ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            hideZoomButtons();
        }
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setLongClickable(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        try {
            final Method setNavDump = WebSettings.class.getMethod("setNavDump", boolean.class);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && Build.MANUFACTURER.contains("HTC")) {
                setNavDump.invoke(webSettings, true);
            }
        } catch (final NoSuchMethodException e) {
        } catch (final IllegalArgumentException e) {
        } catch (final IllegalAccessException e) {
        } catch (final InvocationTargetException e) {
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        //允许自动播放视频
        try {
            // Lets media start without a user gesture from Jelly Bean MR1 upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves only when password saving is on and updateBookmarkFields has already created the
     * record; avatar and token are added before saving.
     */
    public void updateBookmark(String avatar, String token) {
        if (WebViewSettings.isPasswordsEnabled() && bookmarkRecord != null) {
            bookmarkRecord.setAvatar(avatar);
            bookmarkRecord.setToken(token);
            WebViewSettings.saveEntity(bookmarkRecord);
        }
    }

    /**
     * Null or no URLs does nothing. One URL becomes 'a'; several become ['a','b'], giving
     * javascript:uploadfile('<mType>',['a','b']). Needs a live webView.
     */
    public void setChosenFiles(String... urls) {
        if (urls == null || urls.length == 0) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        if (urls.length > 1) {
            for (int i = 0; i < urls.length; i++) {
                buffer.append((i == 0 ? "" : ",") + "'" + urls[i] + "'");
            }
            buffer = new StringBuffer("[" + buffer + "]");
        } else {
            buffer.append("'" + urls[0] + "'");
        }
        webView.loadUrl("javascript:uploadfile('" + VersionScript.mType + "'," + buffer + ")");
    }

    public EotuWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public EotuWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Rejects a null config or an empty name, and skips one that is the same instance or matches
     * an existing entry's name and type; otherwise it is appended.
     */
    public void addTopMenu(ButtonConfig buttonConfig) {
        if (buttonConfig == null || StringUtils.isEmpty(buttonConfig.getName())) {
            return;
        }
        List<ButtonConfig> menus = getTopMenus();
        for (ButtonConfig menu : menus) {
            if (menu == buttonConfig) {
                return;
            }
            if (menu.getName().equals(buttonConfig.getName()) && menu.getType().equals(buttonConfig.getType())) {
                //do nothing
                return;
            }
        }
        menus.add(buttonConfig);
    }

    /**
     * @param direction 下一页
     */
    public void fetchAdjacentText(String direction, TextCallback callback) {
        String html = translatedHtml;
        if (TextUtils.isEmpty(html)) {
            html = originalHtml;
        }
        if (TextUtils.isEmpty(html)) {
            String j = "(function() {return document.getElementsByTagName('html')[0].innerHTML})()";
            webView.evaluateJavascript(j, res -> {
                String me = WebViewSettings.unescapeUnicode(res != null && res.startsWith("\"") && res.endsWith("\"") ? res.substring(1, res.length() - 1) : res);
                if (callback != null) {
                    String dire = direction;
                    if ("下一张".equals(direction)) {
                        dire = "下一章";
                    } else if ("上一张".equals(direction)) {
                        dire = "上一章";
                    } else if ("下一夜".equals(direction) || "下一叶".equals(direction)) {
                        dire = "下一页";
                    } else if ("上一夜".equals(direction) || "上一叶".equals(direction)) {
                        dire = "上一页";
                    }
                    callback.onResult(WebViewSettings.findLinkAttribute(dire, me));
                }
            });
        } else {
            if (callback != null) {
                callback.onResult(WebViewSettings.findLinkAttribute(direction, html));
            }
        }
    }
    /**
     * 更新用户信息
     */
    public void updateBookmarkFields(String userName, String userId, String phone, String designation) {
        if (webView == null) {
            return;
        }
        if (bookmarkRecord == null) {
            bookmarkRecord = new UserRecord();
        }
        String url = webView.getSourceUrl();
        bookmarkRecord.setNickname(url);
        bookmarkRecord.setGender(userName);
        bookmarkRecord.setUserId(userId);
        bookmarkRecord.setPhone(phone);
        bookmarkRecord.setAddress(designation);
    }

    /**
     * Does nothing after destroyWebView; otherwise starts LoginUserLoadTask for the page's source
     * URL.
     */
    public void saveCurrentPage() {
        if (webView == null) {
            return;
        }
        String url = webView.getSourceUrl();
        new LoginUserLoadTask(this, url).execute();
    }
}
