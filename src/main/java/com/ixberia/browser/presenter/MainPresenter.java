/*
 * Runs the browser's main screen: it starts a logged-in session, turns incoming intents into
 * EventBus events for the UI, decides when to show ads, uploads the device location, and turns
 * spoken commands into actions and spoken replies. Voice output uses one TtsManager and a
 * background ReadTask thread, and both share the Handler built in the constructor. Speaking a
 * reply pauses the read task, and stopping speech restarts it. WebViewSettings' read-state flag is
 * the switch between the two, and most speech and reading methods check or set it before they act.
 * Network work runs on RxJava's io scheduler and its results return on the Android main thread.
 * Every subscription goes into one CompositeSubscription, which unsubscribe() ends.
 */
package com.ixberia.browser.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import app.user.AccountManager;
import com.garralia.webview.state.WebViewSettings;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.core.BrowserLauncher;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EotuSettings;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.LocationUtil;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.ReadTask;
import com.ixberia.browser.core.UpgradeManager;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.model.AdConfig;
import com.ixberia.browser.model.AdItem;
import com.ixberia.browser.model.SelectionState;
import com.ixberia.browser.ui.LanguageActivity;
import com.ixberia.browser.ui.Splash;
import com.ixberia.browser.view.MainView;
import com.ixberia.libcore.utils.LocaleUtils;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.storage.StorageUtils;
import com.zenvalix.utils.JsonUtils;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.ToastUtils;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Activites.ContactsActivity;
import com.prideren.Activites.DialActivity;
import com.prideren.Activites.F2FActivity;
import com.prideren.Activites.LoginActivity;
import com.prideren.Activites.PersonalInformationActivity;
import com.prideren.Activites.SessionActivity;
import com.prideren.Helps.CodeConstants;
import com.prideren.Helps.locale.LocaleMapper;
import com.prideren.Helps.tts.TtsManager;
import com.prideren.service.YTService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for MainView. The view can be detached at any time, so most view calls check it for
 * null first.
 */
public class MainPresenter extends BasePresenter {
    /**
     * Spoken in zh-CN when a wake command is heard or when a command returns no selection.
     */
    private String greeting = "主人，小易听候拆遣";
    private MainView view;
    /**
     * BookmarkHandler bound to this presenter. The TTS engine and the ReadTask both post to it,
     * and destroy() clears it.
     */
    private Handler handler;
    TtsManager ttsEngine;
    /**
     * Time of the last shown ad in milliseconds. 0 means no ad has been shown yet, which makes
     * checkAdDue show one at once.
     */
    public long lastAdTime = 0;
    private boolean initialized;
    private CompositeSubscription subscriptions;
    private Thread thread;
    private ReadTask readTask;
    /**
     * Lines of the text being read. sentenceIndex is -1 while nothing is being read, and
     * stopSpeech resets both.
     */
    String[] sentences = null;
    int sentenceIndex = -1;
    /**
     * Set by cancelRead and pauseReading, and cleared by startReadThread.
     */
    boolean readStopped = false;
    Activity activity;
    private UpgradeManager storageHelper;
    String lang;

    private AdConfig adConfig;

    public MainPresenter(Activity activity, MainView view) {
        this.initialized = false;
        // The handler must exist before initEngine, because the engine is started with it.
        this.handler = new BookmarkHandler(this);
        this.activity = activity;
        this.view = view;
        initEngine(this.handler);
    }

    private void initStorageHelper() {
        // With no external storage, only a message is shown and storageHelper stays null.
        // destroy() allows for that case.
        if (!StorageUtils.isExternalStorageAvailable()) {
            if (this.view != null) {
                this.view.showMessage(this.activity.getResources().getString(R.string.sd_not));
            }
        } else {
            this.storageHelper = new UpgradeManager(this.activity);
            // Checks for an update silently: no callback, and false as the second argument.
            this.storageHelper.checkUpdate(null, false);
        }

    }

    /**
     * Reads the device coordinates on the io thread and posts them to the server. If the reply
     * parses, the coordinates the server returns replace the device values. The change flag is
     * computed from the device values before the request is sent, so the server reply cannot
     * affect it. The Boolean result is ignored on the main thread.
     */
    final void uploadLocation() {
        this.addSubscription(Observables.justImmediate(null).subscribeOn(Schedulers.io()).map(ignored -> {
            try {
                ILog.i("uploadLocation!");
                double longitude = LocationUtil.getLongitude();
                double latitude = LocationUtil.getLatitude();
                ILog.i("uploadLocation longitude： " + longitude + ", latitude: " + latitude);
                boolean send = LocationUtil.isLocationChanged(latitude, longitude);
                Response rsp = HttpClient.execute(ApiRequests.buildSavePositionRequest(longitude, latitude));
                if (rsp != null && rsp.isSuccessful()) {
                    try {
                        String result = rsp.body().string();
                        // If the reply body does not parse or lacks numeric fields, the catch
                        // below keeps the device coordinates and the method still stores and saves
                        // them.
                        JSONObject object = (JSONObject) ResponseParser.parseCheckedData(result);
                        String lat = object.optString("latitude");
                        String lng = object.optString("longitude");
                        longitude = Double.parseDouble(lng);
                        latitude = Double.parseDouble(lat);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The last-known pair is moved only when the location changed. The current
                    // pair is always overwritten.
                    if (send) {
                        LocationUtil.setLastLatitude(latitude);
                        LocationUtil.setLastLongitude(longitude);

                    }

                    LocationUtil.setLatitude(latitude);
                    LocationUtil.setLongitude(longitude);

                    LocationUtil.save();
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached on a failed or null response, or on any exception thrown above.
            return false;
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ignored -> {
        }));
    }

    /**
     * Builds the ad list from the stored ad data under key "1". Only ads with remaining plays are
     * kept. The list grows until its size exceeds playNums: with playNums 2 and five eligible ads,
     * it adds 1, 2 and 3, then stops at size 3. The ads go to the view with the total and carousel
     * times, and the show time is recorded for checkAdDue.
     */
    private void showAd() {
        String data = Splash.getAdData("1");
        if (StringUtils.isEmpty(data)) {
            return;
        }

        this.adConfig = new AdConfig();
        this.adConfig.parseJson(data);
        if (null == this.adConfig || this.adConfig.getAds().isEmpty()) {
            return;
        }

        List<AdItem> list = new ArrayList();

        List<AdItem> showList;
        for (AdItem ad : this.adConfig.getAds()) {
            if (ad.getSurplusNums() > 0) {
                list.add(ad);
            }
        }

        if (list.isEmpty()) {
            return;
        }

        showList = new ArrayList();
        for (int i = 0; i < list.size(); ++i) {
            showList.add(list.get(i));
            if (showList.size() > this.adConfig.getPlayNums()) {
                break;
            }
        }

        if (this.view != null) {
            this.view.showAds(showList, this.adConfig.getTotalTime(), this.adConfig.getCarouselTime());
        }

        this.lastAdTime = System.currentTimeMillis();

    }

    /**
     * Does nothing when there is no engine. Otherwise it clears the sentence state and the read
     * flag, stops all speech, then hands control back to the background read thread.
     */
    private void stopSpeech() {
        if (this.ttsEngine != null) {
            this.lang = "";
            this.sentenceIndex = -1;
            this.sentences = null;
            WebViewSettings.setReadStateEnabled(false);
            this.ttsEngine.stopAll();
            this.startReadThread();
        }
    }

    /**
     * Pulls bookmarks from the server until they are marked synced. After that, each call uploads
     * them.
     */
    private void toggleMode() {
        if (!BookmarkSync.isBookmarkSynced()) {
            BookmarkSync.syncBookmarksFromServer();
        } else {
            BookmarkSync.uploadBookmarks();
        }
    }

    /**
     * Only interrupts the thread. Because the thread's interrupt flag is now set, startReadThread
     * replaces it with a new thread on its next call.
     */
    public void cancelRead() {
        this.readStopped = true;
        if (null != this.thread && !this.thread.isInterrupted()) {
            this.thread.interrupt();
        }

    }

    /**
     * Rebuilds the TTS engine only when no read is in progress. The finally block creates a new
     * engine from the current language preference even if stopping or releasing the old one
     * throws.
     */
    public void restartEngine() {
        if (!WebViewSettings.isReadStateEnabled()) {
            try {
                this.ttsEngine.stopAll();
                this.ttsEngine.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.ttsEngine = null;
                this.initEngine(this.handler);
            }

        }
    }

    public void sendRefreshMessage() {
        if (this.handler != null) {
            // Posts an empty message with what 17 to the presenter's handler. sendUpdateMessage
            // does the same with 16.
            this.handler.sendEmptyMessage(17);
        }
    }

    /**
     * A playTime of 0 turns timed ads off. Example: with playTime 60 and lastAdTime T, an ad is
     * shown once the current time passes T + 60000 ms.
     */
    public void checkAdDue() {
        if (null != this.adConfig && 0L != this.adConfig.getPlayTime()) {
            ILog.i("Main EotuEvent.Show_Ad ！");
            long current = System.currentTimeMillis();
            if (0L == this.lastAdTime || this.lastAdTime + 1000L * this.adConfig.getPlayTime() < current) {
                this.showAd();
            }

        }
    }

    /**
     * Runs only when no speech is active and voice is enabled in settings. The ReadTask is created
     * once and reused. A thread is started only when none exists or the old one was interrupted,
     * and then the task is resumed.
     */
    public void startReadThread() {
        if (!WebViewSettings.isReadStateEnabled() && EotuSettings.isVoice()) {
            this.readStopped = false;
            if (this.readTask == null) {
                this.readTask = new ReadTask(this.activity, this.handler);
            }

            if (this.thread == null || this.thread.isInterrupted()) {
                this.thread = new Thread(this.readTask);
                this.thread.start();
            }

            this.readTask.resume();
        }
    }

    /**
     * Guard for callers such as destroy: stopSpeech is skipped unless the read flag is set.
     */
    public void stopSpeechIfActive() {
        if (WebViewSettings.isReadStateEnabled()) {
            this.stopSpeech();
        }

    }

    /**
     * True only after initWithIntent has finished a start with a saved login.
     */
    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Pauses the background read task so it stops while a reply is spoken. startReadThread resumes
     * it.
     */
    public void pauseReading() {
        this.readStopped = true;
        if (null != this.readTask) {
            this.readTask.pause();
        }

    }

    /**
     * Asks for both location permissions only when LocationUtil reports that location is enabled.
     * LocationFetchCallback receives the result.
     */
    public void requestLocationPermission() {
        if (LocationUtil.isLocationEnabled()) {
            BrowserUtils.requestPermissions(new LocationFetchCallback(this), "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        }
    }

    /**
     * Copies the profile fields from a checked server reply into the AccountManager singleton. The
     * "visiters" field is stored as the extra label. Any JSONException from parsing reaches the
     * caller.
     */
    final void saveUserInfo(String result) throws JSONException {
        JSONObject object = (JSONObject) ResponseParser.parseCheckedData(result);
        AccountManager.getInstance().setPurpose(JsonUtils.getString(object, "purpose"));
        AccountManager.getInstance().setCanLang(JsonUtils.getString(object, "can_lang"));
        AccountManager.getInstance().setStudyLang(JsonUtils.getString(object, "study_lang"));
        AccountManager.getInstance().setVisitNum(JsonUtils.getInt(object, "visit_num"));
        AccountManager.getInstance().setLastVisit(JsonUtils.getInt(object, "last_visit"));
        AccountManager.getInstance().setFans(JsonUtils.getInt(object, "fans"));
        AccountManager.getInstance().setLastFans(JsonUtils.getInt(object, "last_fans"));
        AccountManager.getInstance().setFollows(JsonUtils.getInt(object, "follows"));
        AccountManager.getInstance().setUpNum(JsonUtils.getInt(object, "up_num"));
        AccountManager.getInstance().setLastUp(JsonUtils.getInt(object, "last_up"));
        AccountManager.getInstance().setAvatar(JsonUtils.getString(object, "avatar"));
        AccountManager.getInstance().setCountry(JsonUtils.getString(object, "country"));
        AccountManager.getInstance().setEmail(JsonUtils.getString(object, "email"));
        AccountManager.getInstance().setBusiness(JsonUtils.getString(object, "business"));
        AccountManager.getInstance().setCompany(JsonUtils.getString(object, "company"));
        AccountManager.getInstance().setDetail(JsonUtils.getString(object, "detail"));
        AccountManager.getInstance().setPhone(JsonUtils.getString(object, "phone"));
        AccountManager.getInstance().setNickname(JsonUtils.getString(object, "nickname"));
        AccountManager.getInstance().setAddress(JsonUtils.getString(object, "address"));
        AccountManager.getInstance().setSex(JsonUtils.getInt(object, "sex"));
        AccountManager.getInstance().setExtraLabel(JsonUtils.getString(object, "visiters"));
        AccountManager.getInstance().setIsOpen(JsonUtils.getInt(object, "is_open"));
        AccountManager.getInstance().setCanLang(JsonUtils.getString(object, "can_lang"));
        AccountManager.getInstance().setStudyLang(JsonUtils.getString(object, "study_lang"));
        AccountManager.getInstance().setLang(JsonUtils.getString(object, "lang"));
        AccountManager.getInstance().setTongue(JsonUtils.getString(object, "tongue"));
        AccountManager.getInstance().setCountryCode(JsonUtils.getString(object, "country_code"));
        AccountManager.getInstance().setUserId(JsonUtils.getInt(object, "user_id"));
    }

    /**
     * Clears the local database and web data and stops the background service before opening the
     * login screen. After that the main view exits.
     */
    public void logout() {
        ILog.i("Main EotuEvent.WebLogout_Success !");
        RealmHelper.clear();
        WebViewSettings.clearWebData();
        this.activity.stopService(new Intent(this.activity, YTService.class));
        Intent mIntent = new Intent();
        mIntent.setClass(this.activity, LoginActivity.class);
        mIntent.setFlags(67108864);
        this.activity.startActivity(mIntent);
        if (this.view != null) {
            this.view.exit();
        }

    }

    private String notFoundMessage(String word) {
        return "对不起，主人，没找到" + word;
    }

    /**
     * Takes the current user id, turns it into a response on the io thread through
     * ResponseBodyFunc, and passes the string result to StringResultAction on the main thread. The
     * subscription is kept so unsubscribe() can cancel it.
     */
    public void loadUserData() {
        this.addSubscription(Observables.justImmediate(String.valueOf(AccountManager.getInstance().getUserId())).subscribeOn(Schedulers.io()).map(new ResponseBodyFunc(this)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new StringResultAction(this)));
    }

    /**
     * VIEW intents are routed by URL scheme: web URLs go out as OPEN_URL, file URIs as OPEN_FILE
     * with their path, and content URIs as OPEN_FILE with the "_data" column of the first row. The
     * custom open-file action opens only document-type paths as OPEN_DOCUMENT, and any other type
     * gets a toast.
     */
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.VIEW".equals(action)) {
            String url = intent.getDataString();
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (url.startsWith("http") || url.startsWith("https")) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_URL, url));
            } else if (url.startsWith("file")) {
                try {
                    Uri uri = Uri.parse(url);
                    String path = uri.getPath();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_FILE, path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("content")) {
                Cursor cursor = null;

                try {
                    Uri uri = intent.getData();
                    String[] proj = new String[]{"_data"};
                    // If the provider has no "_data" column or returns no cursor, the exception is
                    // caught and no event is posted. The finally block closes any cursor that was
                    // opened.
                    cursor = this.activity.getContentResolver().query(uri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    if (cursor.moveToFirst()) {
                        String path = cursor.getString(column_index);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_FILE, path));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }

                }
            }
        } else if ("com.ixberia.openfile".equals(action)) {
            String path = intent.getStringExtra("path");
            FileCategoryHelper.FileCategoryType fileType = FileCategoryHelper.getCategoryFromPath(path);
            if (fileType == FileCategoryHelper.FileCategoryType.Doc) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.OPEN_DOCUMENT, path));
            } else {
                ToastUtils.show(this.activity.getResources().getString(R.string.reader_unknown_type));
            }
        }

    }

    private String openedMessage(String word) {
        return "主人，已经打开" + word;
    }

    /**
     * Without a saved login, this only opens the login screen and exits the view. With a saved
     * login, it finishes startup and sets initialized last, so isInitialized stays false until
     * every step below has run.
     */
    public void initWithIntent(Intent intent) {
        ILog.i("MainPresenter intent getData() is " + intent.getData());
        if (!AccountManager.getInstance().isLogin()) {
            Intent mIntent = new Intent();
            mIntent.setClass(this.activity, LoginActivity.class);
            this.activity.startActivity(mIntent);
            this.view.exit();
        } else {
            // A start with a saved login runs the push service and opens the user's data, as a login does.
            BrowserUtils.startServiceByClass(this.activity, YTService.class);
            RealmHelper.openForUser(AccountManager.getInstance().getUserId());
            // The tabs restored just before are added by a pending transaction, so the intent is
            // handled a second later, once its tab exists, as a reader opened in a new tab is.
            this.handler.postDelayed(() -> this.handleIntent(intent), 1000);
            this.initStorageHelper();
            String data = Splash.getAdData("1");
            String time = Splash.getAdTime("1");
            long timeValue = StringUtils.toLong(time);
            // A missing ad payload or a zero save time means no ad config, which leads to SKIP_AD
            // below.
            if (StringUtils.isEmpty(data) || timeValue == 0L) {
                this.adConfig = null;
            } else {
                this.adConfig = new AdConfig();
                this.adConfig.parseJson(data);
            }

            if (null != this.adConfig && !this.adConfig.getAds().isEmpty()) {
                // The ad stays valid for timespan seconds after it was saved. Example: saved at T
                // with timespan 3600, SHOW_AD is posted until T + 3,600,000 ms and SKIP_AD after
                // that.
                long sign = this.adConfig.getTimespan() * 1000L;
                long held = timeValue + sign;
                if (held >= System.currentTimeMillis()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.SHOW_AD, "1"));
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.SKIP_AD, "1"));
                }
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.SKIP_AD, "1"));
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(CodeConstants.MAIN_READY));
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(CodeConstants.MAIN_STARTED));
            BrowserUtils.startBackgroundTask();
            // Two seconds after startup, the user is sent to the profile screen to choose a
            // language if the account's language is empty or not one of LocaleMapper's display
            // names.
            this.handler.postDelayed(() -> {
                String language = AccountManager.getInstance().getLang();
                if (TextUtils.isEmpty(language) || !LocaleMapper.getInstance().getDisplayNames().containsKey(language)) {
                    PersonalInformationActivity.start(this.activity);
                }

            }, 2000L);
            this.toggleMode();
            this.initialized = true;
        }
    }

    // 0 open, 1 find, 2 plain keyword, 3 continue, 4 search
    int commandType = -1;

    /**
     * Works out which command keyword appears in the spoken text, uses the position of that
     * keyword to cut out its argument, then runs the action and speaks a reply. When two keywords
     * are present, the one that comes first wins. Example: if the open keyword is at index 3 and
     * the find keyword at index 8, the type is 0 and the argument starts at index 5. commandType
     * is a field, so its value stays set after the call.
     */
    final void handleVoiceCommand(String command) {
        if (!TextUtils.isEmpty(command)) {
            if (BrowserUtils.startsWithOpenVoiceCommand(command)) {
                this.startSpeakingWords(this.greeting, "zh-CN");
                return;
            }

            String keyword = "";
            int open = command.indexOf("打开");
            int find = command.indexOf("查找");
            int search = command.indexOf("搜索");
            if (command.contains("打开") && command.contains("查找")) {
                this.commandType = open < find ? 0 : 1;
            } else if (command.contains("打开") && command.contains("搜索")) {
                this.commandType = open < search ? 0 : 4;
            } else if (command.contains("查找") && command.contains("搜索")) {
                this.commandType = find < search ? 1 : 4;
            } else if (command.contains("打开")) {
                this.commandType = 0;
            } else if (command.contains("继续")) {
                this.commandType = 3;
            } else if (command.contains("搜索")) {
                this.commandType = 4;
            } else if (command.contains("查找")) {
                this.commandType = 1;
            } else {
                // No command keyword: the first two characters are dropped, and fixed phrases for
                // landscape, reading and going home are checked before the text is treated as a
                // plain keyword (type 2).
                keyword = command.substring(2);
                if (keyword.contains("切换横屏") || keyword.contains("显示横屏")) {
                    if (this.view != null) {
                        this.view.setLandscape(true);
                    }

                    return;
                }

                if (keyword.contains("开始朗读") || keyword.contains("朗读网页") || keyword.contains("开始读") || keyword.contains("读网页")) {
                    if (this.view != null) {
                        this.view.startReading();
                    }

                    return;
                }

                if (keyword.contains("关闭横屏")) {
                    if (this.view != null) {
                        this.view.setLandscape(false);
                    }

                    return;
                }

                if (keyword.contains("返回首页") || keyword.contains("返回主页") || keyword.contains("回到主页") || keyword.contains("回到首页")) {
                    // The confirmation is spoken only if the view actually went home.
                    if (this.view != null && this.view.goHome()) {
                        this.startSpeakingWords(this.openedMessage("主页"), "zh-CN");
                    }

                    return;
                }

                this.commandType = 2;
            }

            if (this.commandType == 0) {
                keyword = command.substring(open + 2);
                this.handleCommand(keyword);
            } else if (this.commandType == 4) {
                keyword = command.substring(search + 2);
                if (this.view != null) {
                    boolean message = this.view.search(keyword);
                    if (message) {
                        String message1 = this.searchResultMessage(keyword);
                        this.startSpeakingWords(message1, "zh-CN");
                    }
                }
            } else {
                if (this.commandType == 1) {
                    keyword = command.substring(find + 2);
                } else if (this.commandType == 2) {
                    keyword = command.substring(2);
                }

                // Continue (type 3) runs with an empty keyword. Every other type needs a non-empty
                // argument.
                if (this.commandType != 3 && TextUtils.isEmpty(keyword)) {
                    return;
                }

                if (this.view != null) {
                    SelectionState sentence = this.view.executeCommand(keyword, this.commandType);
                    // The view's result decides which reply is spoken; see handleSelection.
                    this.handleSelection(sentence);
                }
            }

        }
    }

    private String searchResultMessage(String keyword) {
        return "主人，请查看" + keyword + "搜索结果";
    }

    // Opens the screen or module named in an "open ..." voice command and speaks a confirmation.
    private void handleCommand(String keyword) {
        // Defaults to the messages target, because the messages branch does not assign one. The
        // branches are checked in order, so a keyword that contains a more specific phrase, such
        // as the voice-settings one, matches before the general settings phrase that it also
        // contains. For branches that need a login, the confirmation is still spoken even when
        // ensureLoggedIn returns false.
        String target = "短信";
        if (keyword.contains("短信") || keyword.contains("信息")) {
            if (BrowserUtils.ensureLoggedIn(this.activity)) {
                Intent intent = new Intent();
                intent.setClass(this.activity, SessionActivity.class);
                this.activity.startActivity(intent);
            }
        } else if (keyword.contains("拨号") || keyword.contains("电话")) {
            if (BrowserUtils.ensureLoggedIn(this.activity)) {
                DialActivity.start(this.activity);
            }
            target = "拨号";
        } else if (keyword.contains("联系人") || keyword.contains("好友")) {
            if (BrowserUtils.ensureLoggedIn(this.activity)) {
                ContactsActivity.start(this.activity, 1);
            }
            target = "联系人";
        } else if (keyword.contains("对译") || keyword.contains("翻译")) {
            Intent intent = new Intent();
            intent.setClass(this.activity, F2FActivity.class);
            this.activity.startActivity(intent);
            target = "对译";
        } else if (keyword.contains("个人中心") || keyword.contains("我的内容")) {
            if (BrowserUtils.ensureLoggedIn(this.activity)) {
                this.activity.startActivity(new Intent(this.activity, PersonalInformationActivity.class));
            }
            target = "个人中心";
        } else if (keyword.contains("语言")) {
            LanguageActivity.start(this.activity);
            target = "语言";
        } else if (keyword.contains("语音设置") || keyword.contains("阅读设置")) {
            if (this.view != null) {
                this.view.openModule(BrowserUtils.buildButtonConfig("tts_setting", "", "", 0));
            }
            target = "阅读设置";
        } else if (keyword.contains("下载")) {
            if (this.view != null) {
                this.view.openModule(BrowserUtils.buildButtonConfig("download", "", "", 0));
            }
            target = "下载";
        } else if (keyword.contains("扫一扫") || keyword.contains("扫描")) {
            if (this.view != null) {
                this.view.openModule(BrowserUtils.buildButtonConfig("qcode", "", "", 0));
            }
            target = "扫一扫";
        } else if (keyword.contains("意见") || keyword.contains("反馈")) {
            if (this.view != null) {
                this.view.openModule(BrowserUtils.buildButtonConfig("feedback", "", "", 0));
            }
            target = "意见反馈";
        } else if (keyword.contains("书签") || keyword.contains("历史")) {
            if (this.view != null) {
                this.view.openModule(BrowserUtils.buildButtonConfig("book_history", "", "", 0));
            }
            target = "书签与历史";
        } else if (keyword.contains("查号")) {
            if (this.view != null) {
                this.view.openModule(BrowserUtils.buildButtonConfig("directory", "", "", 0));
            }
            target = "查号台";
        } else if (keyword.contains("页面查找")) {
            if (this.view != null) {
                this.view.openModule(BrowserUtils.buildButtonConfig("lookup", "", "", 0));
            }
            target = "页面查找";
        } else if (keyword.contains("设置")) {
            if (this.view != null) {
                this.view.openModule(BrowserUtils.buildButtonConfig("setting", "", "", 0));
            }
            target = "设置";
        } else if (keyword.contains("收藏")) {
            if (this.view != null) {
                this.view.openModule(BrowserUtils.buildButtonConfig("collect", "", "", 0));
            }
            target = "收藏";
        } else if (keyword.contains("无痕模式") || keyword.contains("无痕浏览")) {
            if (this.view != null) {
                this.view.openModule(BrowserUtils.buildButtonConfig("non_trace", "", "", 0));
            }
            target = "无痕浏览";
        } else if (keyword.contains("分享")) {
            if (this.view != null) {
                this.view.openModule(BrowserUtils.buildButtonConfig("share", "", "", 0));
            }
            target = "分享";
        } else if (keyword.contains("朗读") || keyword.contains("网页朗读")) {
            if (this.view != null) {
                this.view.startReading();
            }
            target = "";
        } else if (keyword.equals("首页") || keyword.equals("主页")) {
            // If the view cannot go home, target becomes empty and the not-found reply is spoken.
            if (this.view != null && this.view.goHome()) {
                target = "content";
            } else {
                target = "";
            }
        } else if (keyword.equals("下一页")
                || keyword.equals("下一夜")
                || keyword.equals("下一叶")
                || keyword.equals("上一页")
                || keyword.equals("上一页")
                || keyword.equals("上一页")
                || keyword.equals("上一张")
                || keyword.equals("上一章")
                || keyword.equals("下一章")
                || keyword.equals("下一张")
                || keyword.equals("夏一夜")) {
            // Page and chapter navigation words are passed to the view as type 2 and return
            // without a spoken reply. The empty target below is used only when there is no view.
            if (this.view != null) {
                this.view.executeCommand(keyword, 2);
                return;
            }
            target = "";
        } else {
            if (this.view != null) {
                // Any other keyword is treated as a page element to open. Confirmation is spoken
                // only if the view returns an enabled selection with a hint; otherwise nothing is
                // said.
                SelectionState sentence = this.view.executeCommand(keyword, 0);
                if (sentence != null && !TextUtils.isEmpty(sentence.hint) && sentence.enabled) {
                    String message3 = this.openedMessage(keyword);
                    this.startSpeakingWords(message3, "zh-CN");
                }
            }
            return;
        }

        // An empty target gives the not-found reply for the spoken keyword. Any other target gives
        // the opened reply for the target's fixed name.
        this.startSpeakingWords(TextUtils.isEmpty(target) ? this.notFoundMessage(keyword) : this.openedMessage(target), "zh-CN");
    }

    public void openPage(String url) {
        EotuApplication.openUrl(this.activity, url);
    }

    /**
     * Expects id, number, name and URL at indexes 0 to 3. A shorter array throws an index
     * exception, which is caught and printed. The name may be empty, but the other three must not
     * be, or nothing is launched.
     */
    public void handleShortcut(String[] array) {
        if (null != array && array.length > 0) {
            try {
                String id = array[0];
                String no = array[1];
                String name = array[2];
                String url = array[3];
                if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(no) && !StringUtils.isEmpty(url)) {
                    BrowserLauncher.launch(this.activity, true, null, null, BrowserUtils.buildSiteInfo(id, no, name, url));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only the signal "1" shows an ad. Empty and other values are ignored.
     */
    public void onAdSignal(String sigals) {
        if (!StringUtils.isNotEmpty(sigals)) {
            return;
        }

        if ("1".equals(sigals)) {
            this.showAd();
        }

    }

    public void sendUpdateMessage() {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(16);
        }

    }

    /**
     * Expects the content at index 0 and an optional language at index 1. An empty language falls
     * back to the stored "lang" preference or the current locale; any other value is mapped
     * through LocaleMapper. With a one-element array, the index error is caught and the language
     * stays empty.
     */
    public void startReadWithContent(String[] array) {
        if (null != array && 0 != array.length) {
            String content = "";
            String lang = "";

            try {
                content = array[0];
                lang = array[1];
                if (TextUtils.isEmpty(lang)) {
                    lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
                } else {
                    lang = LocaleMapper.getInstance().findLocaleKey(lang);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            ILog.i("MainPresenter startReadForReady content: " + content);
            // Empty content is replaced by a fixed warning, which is read in the preferred
            // language.
            if (TextUtils.isEmpty(content)) {
                lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
                content = this.activity.getString(R.string.warning_web_no_content);
            }

            // If no language could be found, the content is replaced by a different warning, so
            // the original text is not read in an unknown language.
            if (TextUtils.isEmpty(lang)) {
                lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
                content = this.activity.getString(R.string.warning_web_tts);
            }

            this.speakText(content, lang, true);
        }
    }

    /**
     * Empty text posts message 13 to the handler instead of speaking. Otherwise HTML is stripped
     * and the engine speaks with the read flag set, and the background read task is paused. If
     * there is no engine, the flag is cleared and the read thread resumes instead.
     */
    final void startSpeakingWords(String content, String lang) {
        ILog.i("WebReadService startRead words:" + content);
        ILog.i("WebReadService startRead lang:" + lang);
        if (TextUtils.isEmpty(content)) {
            if (this.handler != null) {
                this.handler.sendEmptyMessage(13);
            }

        } else {
            String message = WebViewSettings.stripHtml(content);
            if (this.ttsEngine != null) {
                WebViewSettings.setReadStateEnabled(true);
                this.ttsEngine.speak(message, lang);
                this.pauseReading();
            } else {
                WebViewSettings.setReadStateEnabled(false);
                this.startReadThread();
            }

        }
    }

    @Override
    protected void unsubscribe() {
        // Once unsubscribed, RxJava's CompositeSubscription also unsubscribes any subscription
        // added to it later.
        if (null != this.subscriptions && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }

    }

    /**
     * Reuses an existing engine, so a later change to the language preference takes effect only
     * after restartEngine clears it. The engine is always (re)started with the given handler.
     */
    public void initEngine(Handler mHandler) {
        String lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        if (this.ttsEngine == null) {
            this.ttsEngine = new TtsManager(EotuApplication.getInstance().getApplicationContext(), lang);
        }

        this.ttsEngine.setHandlerAndStart(mHandler);
    }

    /**
     * Any speech in progress is stopped first. Text is split on newlines into sentences and
     * reading starts at index 0. For example, "a\nb" gives two sentences, and only "a" is spoken
     * here.
     */
    private void speakText(String content, String lang, boolean split) {
        if (WebViewSettings.isReadStateEnabled()) {
            this.stopSpeech();
        }

        if (split) {
            this.sentences = content.split("\n");
        } else {
            this.sentences = new String[1];
            this.sentences[0] = content;
        }

        this.sentenceIndex = 0;
        this.lang = lang;
        this.startSpeakingWords(this.sentences[this.sentenceIndex], lang);
    }

    /**
     * Chooses the spoken reply for a view selection. No selection gives the greeting and a
     * disabled one stays silent. A startIndex of 0 or less gives not found. A hint gives the
     * opened reply. Otherwise startIndex is spoken as the match count, for example 3 matches of
     * the keyword.
     */
    public void handleSelection(final SelectionState sentence) {
        if (sentence == null) {
            startSpeakingWords(greeting, "zh-CN");
            return;
        }
        if (!sentence.enabled) {
            return;
        }

        if (sentence.startIndex <= 0) {
            startSpeakingWords(notFoundMessage(sentence.text), "zh-CN");
            return;
        }
        if (!TextUtils.isEmpty(sentence.hint)) {
            startSpeakingWords(openedMessage(sentence.text), "zh-CN");
            return;
        }

        startSpeakingWords(buildFoundMessage(sentence.startIndex, sentence.text), "zh-CN");
    }

    /**
     * Order matters here. stopSpeech restarts the read thread, so cancelRead must run after it to
     * interrupt that thread. The handler is cleared last, which also drops the delayed tasks
     * posted by initWithIntent.
     */
    public void destroy() {
        if (this.storageHelper != null) {
            this.storageHelper.release();
        }

        this.storageHelper = null;
        this.stopSpeechIfActive();
        this.cancelRead();
        if (this.ttsEngine != null) {
            this.ttsEngine.release();
        }

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

    }

    private String buildFoundMessage(int matchCount, String keyword) {
        return "主人，找到" + matchCount + "处" + keyword;
    }

    @Override
    protected void detachView() {
        // View calls guarded by a null check become no-ops after this.
        this.view = null;
    }

    /**
     * The composite is created on first use, so subscriptions added before any unsubscribe are all
     * kept in one place.
     */
    protected void addSubscription(rx.Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }

        this.subscriptions.add(subscription);
    }

}
