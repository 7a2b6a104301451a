/*
 * Hosts a list of HomeFragment tabs in the R.id.home_fragment container, keeping exactly one as
 * currentFragment and hiding the others through fragment transactions. Tabs are written as a JSON
 * array through HomeConfig in onSaveInstanceState and onDestroy, and restoreTabs rebuilds them on
 * a resume while the presenter is not yet initialized. processEvent turns EventBus codes into
 * presenter calls, tab changes or calls on the current tab; the new-tab events add a tab first and
 * start its load one second later. The tab list dialog calls back into onPageClicked,
 * onPageSelected and onIndexClosed, which keep fragments and currentFragment in step and post
 * TABS_CHANGED. A call broadcast receiver is registered in initPresenter and unregistered in
 * onDestroy.
 */
package com.ixberia.browser.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.user.AccountManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.garralia.webview.state.WebViewSettings;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.EotuSettings;
import com.ixberia.browser.core.GoogleTtsUpgrader;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.browser.core.PageIndexDialog;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.browser.listener.PlayerControl;
import com.ixberia.browser.model.AdItem;
import com.ixberia.browser.model.ButtonConfig;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.browser.model.SelectionState;
import com.ixberia.browser.presenter.MainPresenter;
import com.ixberia.browser.ui.fragment.BrowserFragment;
import com.ixberia.browser.ui.fragment.HomeFragment;
import com.ixberia.browser.ui.fragment.WebFragment;
import com.ixberia.browser.view.FloatAdView;
import com.ixberia.browser.view.MainView;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.activity.TAppActivity;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.ActivityNavigator;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.ToastUtils;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Helps.CodeConstants;
import com.prideren.Helps.locale.LocaleMapper;
import com.prideren.service.YTService;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as MainView for MainPresenter, as PlayerControl and as the tab dialog's listener; all
 * three paths read and change the same fragments list and currentFragment.
 */
public class MainActivity extends BaseAppActivity<MainPresenter> implements MainView, PlayerControl, PageIndexDialog.PageIndexListener {
    /**
     * Set in initPresenter and never cleared here, so it keeps pointing at this activity after
     * onDestroy.
     */
    public static MainActivity instance;

    @Bind(R.id.FloatAdView)
    FloatAdView mFloatAdView;

    /**
     * Open tabs in display order; a tab's index here is the position used by showTab, closeTab and
     * the tab list dialog.
     */
    private LinkedList<HomeFragment> fragments = new LinkedList<>();
    /**
     * The one tab that is shown and active; removeTab and onIndexClosed set it to null when its
     * tab goes away.
     */
    private HomeFragment currentFragment = null;

    /**
     * Static, so it is shared by every MainActivity instance; dispatchKeyEvent compares it against
     * the clock with a 1000 ms window.
     */
    private static long lastBackTime = 0;
    /**
     * Created on the first pause() call and then reused; onPageSelected refreshes it or dismisses
     * it.
     */
    private PageIndexDialog tabAdapter = null;

    /**
     * Built in the constructor, registered by registerCallReceiver from initPresenter and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver callReceiver;

    PhoneStateListener phoneListener;

    /**
     * Kept so that showTtsSettingDialog does not open a second dialog while one is showing, and so
     * that onDestroy can dismiss it.
     */
    private MaterialDialog ttsDialog;

    /**
     * Re-entry guard for checkTtsEngine; it is set on entry and cleared again on both exit paths.
     */
    private boolean checkingTts = false;

    /**
     * Both helpers receive this activity at construction, before any lifecycle callback runs.
     */
    public MainActivity() {
        callReceiver = new OutgoingCallReceiver(this);
        phoneListener = new PhoneCallStateListener(this);
    }

    @Override
    protected void onAfterLoad() {

    }

    /**
     * Appends a new tab and makes it current, hiding the previous current tab in the same
     * transaction. commitAllowingStateLoss lets this run from events after state was saved, though
     * the transaction is then not kept if the activity's state is restored.
     */
    private void addHomeFragment() {
        HomeFragment fragment = createHomeFragment();
        fragments.add(fragment);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The old tab is deactivated as well as hidden, so only the new tab stays active.
        if (currentFragment != null) {
            currentFragment.setActive(false);
            ft.hide(currentFragment);
        }
        currentFragment = fragment;
        // The tab tag doubles as the fragment manager tag; CLOSE_TAB matches its event extra
        // against this value.
        ft.add(R.id.home_fragment, currentFragment, currentFragment.getTabTag());
        ft.commitAllowingStateLoss();
    }

    /**
     * Acts only for a logged-in user whose language has an entry in LocaleMapper's tags. If the
     * Google TTS package is missing it hands off to GoogleTtsUpgrader; otherwise it allows TTS
     * installs and shows the settings dialog when the default synthesizer is any other engine.
     */
    private void checkTtsEngine() {
        ILog.i("Main checkTTSApi isChecking : " + checkingTts);
        if (AccountManager.getInstance().isLoggedIn() && !checkingTts) {
            checkingTts = true;
            final String lang = AccountManager.getInstance().getLang();
            if (!LocaleMapper.getInstance().getLocaleTags().containsKey(lang)) {
                // The flag is cleared here because this early return skips the reset at the end.
                checkingTts = false;
                return;
            }
            if (!BrowserUtils.isPackageInstalled(this, "com.google.android.tts")) {
                ILog.i("Main TextToSpeech install Google TTS!");
                GoogleTtsUpgrader.getInstance(this).checkAndUpgrade();
            } else {
                EotuSettings.setCanInstallTts(true);
                // The setting holds the default engine's package name and is null when unset;
                // calling equals on the literal gives false for null, so the dialog is shown in
                // that case.
                final String engine = Settings.Secure.getString(getContentResolver(), Settings.Secure.TTS_DEFAULT_SYNTH);
                ILog.i("Main checkTTSAPI engine : " + engine);
                if (!"com.google.android.tts".equals(engine)) {
                    ILog.i("Main TextToSpeech setting Google TTS!");
                    showTtsSettingDialog();
                }
            }
            checkingTts = false;
        }
    }

    /**
     * Passes the current time in milliseconds as text to the factory and marks the fragment active
     * before any transaction adds it.
     */
    private HomeFragment createHomeFragment() {
        HomeFragment fragment = HomeFragment.showFindDialog(String.valueOf(System.currentTimeMillis()));
        fragment.setActive(true);
        return fragment;
    }

    /**
     * With no tabs this creates one; otherwise it shows the last tab, e.g. with 3 tabs it calls
     * showTab(2).
     */
    private void showLatestTab() {
        if (fragments.size() <= 0) {
            addHomeFragment();
        } else {
            showTab(fragments.size() - 1);
        }
    }

    /**
     * Reads the JSON array written by saveTabs. For each object, addHomeFragment creates a tab and
     * makes it current, so restoreState goes to the tab just added. A parse error is printed and
     * caught, and the tabs added before it remain.
     */
    private void restoreTabs() {
        final String frags = HomeConfig.getMainFrags();
        if (TextUtils.isEmpty(frags)) {
            return;
        }
        try {
            JSONArray arr = new JSONArray(frags);
            JSONObject obj = null;
            if (arr.length() > 0) {
                // The list is emptied before the rebuild, so restored tabs start at index 0.
                fragments.clear();
                int latest = arr.length() - 1;
                for (int i = 0; i < arr.length(); i++) {
                    // With org.json, a non-object entry throws here instead of returning null and
                    // ends the loop through the catch.
                    obj = arr.getJSONObject(i);
                    if (obj != null) {
                        addHomeFragment();
                        currentFragment.restoreState(obj.toString());
                    }
                }
                // latest is the last saved index; if fewer tabs were built, it is clamped to the
                // last one. E.g. 4 entries with only 3 tabs built: latest 3, size 3, so index 2.
                int index = fragments.size() <= latest ? fragments.size() - 1 : latest;
                showTab(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two actions are given as literal strings and cover outgoing calls and phone state
     * changes.
     */
    private void registerCallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        filter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(callReceiver, filter);
    }

    /**
     * Saves each non-null tab's saveViewsState in list order, leaving out tabs that return null.
     * With no tabs nothing is written, so the value stored earlier stays.
     */
    private void saveTabs() {
        if (fragments.size() > 0) {
            JSONArray arr = new JSONArray();
            for (HomeFragment fragment : fragments) {
                if (fragment == null) {
                    continue;
                }
                JSONObject obj = fragment.saveViewsState();
                if (obj != null) {
                    arr.put(obj);
                }
            }
            HomeConfig.setMainFrags(arr.toString());
        }
    }

    /**
     * Builds a light-themed dialog whose only button is the positive one, handled by
     * TtsSettingsClickListener; it is only built when no dialog is showing.
     */
    private void showTtsSettingDialog() {
        if (ttsDialog == null || !ttsDialog.isShowing()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.notify);
            builder.content(R.string.msg_setting_google);
            builder.positiveText(R.string.menu_setting);
            builder.theme(Theme.LIGHT);
            // With these two settings neither back nor an outside touch closes the dialog.
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.onPositive(new TtsSettingsClickListener(this));
            ttsDialog = builder.show();
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Only acts while RESUMED and only on the back key. In order: key-up is swallowed, presses
     * inside the repeat window are swallowed, the current tab may consume the press, then
     * confirmExit must return true before onBackPressed runs. Every back event that gets this far
     * returns true, so super never sees it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.getStatus() == TAppActivity.Status.RESUMED) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Only key-down events, auto-repeats included, reach the steps below.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                //防止重复按返回键
                if (lastBackTime + 1000 >= System.currentTimeMillis()) {
                    // Taken when the clock is at most 1000 ms past lastBackTime, e.g. lastBackTime
                    // 5000 and now 5800.
                    return true;
                }
                if (currentFragment != null) {
                    // A true result means the tab handled back itself, so the activity does
                    // nothing more.
                    if (currentFragment.onBackPressed()) {
                        return true;
                    }
                }
                // When confirmExit returns false the press is consumed and the activity stays
                // open.
                if (!BrowserUtils.confirmExit()) {
                    return true;
                }
                // The key-up, on which the framework runs the back action, is consumed above.
                onBackPressed();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The current tab sees every touch before normal dispatch; an exception from either call is
     * printed and the event is reported as unhandled (false).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (currentFragment != null) {
                currentFragment.dispatchTouch(ev);
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return false;
    }

    @Override
    public void exit() {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The TTS settings result restarts the presenter's engine whatever the result code is.
        if (requestCode == WebFragment.REQUEST_TTS_SETTINGS) {
            presenter.restartEngine();
        } else if ((requestCode >> 16) != 0) {
            // Started by a fragment: FragmentActivity hands the result to it under its own code.
            super.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Must pair with registerCallReceiver in initPresenter; unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(callReceiver);
        // Reading state is switched off globally before the tabs are saved and the presenter is
        // destroyed.
        WebViewSettings.setReadStateEnabled(false);
        ILog.i("MainActivity onDestory !!!");
        if (ttsDialog != null && ttsDialog.isShowing()) {
            ttsDialog.dismiss();
            ttsDialog = null;
        }
        // Runs before ButterKnife.unbind and presenter.destroy, while every tab still exists, so
        // closing the activity also stores the latest tab state.
        saveTabs();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Published before the presenter is created, so code reached through the MainPresenter
        // constructor can already read it.
        instance = this;
        // STATE_HIDDEN keeps the keyboard closed on entry; ADJUST_RESIZE shrinks the window while
        // it is open so content above it is not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        presenter = new MainPresenter(this, this);
        BrowserUtils.requestPermissions((OperationCallback) null, Manifest.permission.SYSTEM_ALERT_WINDOW);
        registerCallReceiver();
    }

    /**
     * Intents delivered to the running instance go to handleIntent; the launch intent goes through
     * initWithIntent in onResume instead.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null) {
            presenter.handleIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        ILog.i("MainActivity onPause !!!");
        super.onPause();

        // Subscribers are notified after super.onPause has run, and reading is paused on every
        // pause.
        EventBus.getDefault().post(new EventMessage(EventCodes.ACTIVITY_STATE));
        if (presenter!=null){
            presenter.pauseReading();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Passing false means the saved rotation preference is applied again on every resume.
        applyOrientation(false);

        if (presenter != null) {
            // For a logged-in user, location permission and user data are requested on every
            // resume, not only the first.
            if (AccountManager.getInstance().isLoggedIn()) {
                presenter.requestLocationPermission();
                presenter.loadUserData();
            }
            // Tabs are restored and TTS checked before initWithIntent runs, while the presenter
            // still reports not initialized.
            if (!presenter.isInitialized()) {
                restoreTabs();
                checkTtsEngine();
                presenter.initWithIntent(getIntent());
            }

            // The audio permissions are requested on every resume once the presenter exists.
            BrowserUtils.requestPermissions(new MainActivityRefreshCallback1(this), Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }
        if (currentFragment != null) {
            currentFragment.setActive(true);
        }

        EventBus.getDefault().post(new EventMessage(EventCodes.ACTIVITY_STATE));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tabs are stored through HomeConfig, not in outState.
        saveTabs();
    }

    /**
     * Runs after the base handling and dispatches on the code. Each code expects its own extra
     * type (String, String[], LinkItem, SelectionState, String tag), and branches without a try
     * rely on the poster sending that type.
     */
    @Override
    public void processEvent(EventMessage event) {
        super.processEvent(event);
        int code = event.getCode();
        if (code == EventCodes.GET_AD_SUCCESS) {
            String url = String.valueOf(event.getExtra());
            ILog.i("Main EotuEvent.Get_Ad_Success url : " + url);
            if (presenter != null) {
                presenter.onAdSignal(url);
            }

        } else if (code == EventCodes.CHECK_AD) {
            if (presenter != null) {
                presenter.checkAdDue();
            }

        } else if (code == EventCodes.LOGOUT) {
            if (presenter != null) {
                presenter.logout();
            }

        } else if (code == EventCodes.CALL_PHONE) {
            // The number is handed to the callback for use once the CALL_PHONE permission result
            // arrives.
            String phone = String.valueOf(event.getExtra());
            BrowserUtils.requestPermissions(new MainActivityPermissionCallback(this, phone), Manifest.permission.CALL_PHONE);

        } else if (event.getCode() == EventCodes.UNAUTHORIZED) {
            // Unlike LOGOUT, this clears the account through AccountManager directly and does not
            // go through the presenter.
            AccountManager.logout();
            ToastHelper.getInstance().show(R.string.error_code_401);

        } else if (event.getCode() == EventCodes.SHORTCUT) {
            if (presenter != null) {
                presenter.handleShortcut((String[]) event.getExtra());
            }
        } else if (event.getCode() == CodeConstants.STOP_SERVICE) {
            stopService(new Intent(this, YTService.class));
        } else if (code == EventCodes.CLOSE_TAB) {
            // The extra is a tab tag; the close only proceeds when it equals the current tab's tag
            // and is ignored otherwise.
            final String title = (String) event.getExtra();
            if (!TextUtils.isEmpty(title)) {
                if (!title.equals(currentFragment.getTabTag())) {
                    return;
                }
                int index = fragments.indexOf(currentFragment);
                // removeTab returns true only when no tab remains, and the activity then finishes.
                boolean finished = removeTab(currentFragment, index);
                if (finished) {
                    currentFragment.onPause();
                    finish();
                }
            }

        } else if (code == EventCodes.NEW_TAB_LOAD_URL) { // new tab and load url
            try {
                LinkItem item = (LinkItem) event.getExtra();
                if (item == null || TextUtils.isEmpty(item.getUrl())) {
                    return;
                }
                // A current tab of page type 0 takes the URL as a new web page with the item's pc
                // and hori display mode; otherwise a new tab is opened and LOAD_LINK is posted
                // with pc and hori turned into text.
                if (currentFragment != null && currentFragment.getPageType() == 0) {
                    currentFragment.setDisplayMode(item.getPc(), item.getHori());
                    currentFragment.addWebPage(item.getUrl(), item.getPc(), item.getHori());
                } else {
                    onNewPageRequested();
                    // new Handler() binds to the calling thread's Looper, so this branch must run
                    // on a thread that has one, such as the main thread.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        if (currentFragment != null) {
                            EventBus.getDefault().post(new EventMessage(EventCodes.LOAD_LINK, new String[]{item.getUrl(), item.getPc() + "", item.getHori() + ""}));
                        }
                    }, 1000);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        } else if (code == EventCodes.LOAD_URL) { // load url
            if (currentFragment != null) {
                // Expected tokens are {pcFlag, url, extra}. A missing token ends parsing but keeps
                // what was read: {"1", "a.html"} gives pc true, url "a.html" and extra "". A null
                // array gives loadUrl(false, "", "").
                String[] tokens = (String[]) event.getExtra();
                String url = "";
                String extra = "";
                boolean pc = false;
                try {
                    pc = StringUtils.toInt(tokens[0]) == 1;
                    url = tokens[1];
                    extra = tokens[2];
                } catch (Exception error) {
                }
                currentFragment.loadUrl(pc, url, extra);
            }
        } else if (code == EventCodes.MAIN_SEARCH) { // main search
            if (currentFragment != null) {
                String url = String.valueOf(event.getExtra());
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                ILog.i("Web EotuEvent.MainSearch url: " + url);
                // Search always loads with the first flag true, as in search() and NEW_TAB_URL.
                currentFragment.loadUrl(true, url, "");
            }
        } else if (code == EventCodes.NEW_TAB_URL) {
            String url = String.valueOf(event.getExtra());
            if (StringUtils.isEmpty(url)) {
                return;
            }
            onNewPageRequested();
            Handler handler = new Handler();
            // The lambda reads currentFragment when it runs 1000 ms later, so the URL goes to
            // whichever tab is current at that time.
            handler.postDelayed(() -> {
                if (currentFragment != null) {
                    ILog.i("Web EotuEvent.NewTab_Url url: " + url);
                    currentFragment.loadUrl(true, url, "");
                }
            }, 1000);
        } else if (code == EventCodes.NEW_TAB_READER) {
            String path = String.valueOf(event.getExtra());
            if (StringUtils.isEmpty(path)) {
                return;
            }
            onNewPageRequested();
            Handler handler = new Handler();
            // Same delayed pattern as NEW_TAB_URL, but the current tab opens the reader on the
            // given path.
            handler.postDelayed(() -> {
                if (currentFragment != null) {
                    ILog.i("Web EotuEvent.NewTab_Reader path: " + path);
                    currentFragment.openReader(path);
                }
            }, 1000);
        } else if (event.getCode() == EventCodes.OPEN_READER) {
            try {
                String path = (String) event.getExtra();
                // The first tab already reading this path is brought to the front; if none
                // matches, the current tab opens it. Any exception shows the data_error toast.
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i).isInReaderPage(path)) {
                        showTab(i);
                        break;
                    }
                }
                if (currentFragment != null) {
                    currentFragment.openReader(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(getString(R.string.data_error));
            }
        } else if (code == EventCodes.VOICE) {
            // With voice on, the audio permissions are requested through the callback; with voice
            // off, reading is paused.
            if (EotuSettings.isVoice()) {
                BrowserUtils.requestPermissions(new MainActivityRefreshCallback2(this), Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
            } else {
                presenter.pauseReading();
            }
        } else if (code == EventCodes.FEEDBACK_EVENT) {
            ActivityNavigator.startActivity(this, Feedback.class);
        } else if (code == EventCodes.ORIENTATION) {
            // An extra of "1" forces landscape; any other value falls back to the saved
            // preference.
            applyOrientation("1".equals((String) event.getExtra()));
        } else if (code == EventCodes.READ_PARAMS) {
            String[] params = (String[]) event.getExtra();
            presenter.startReadWithContent(params);
        } else if (code == EventCodes.STOP_READ) {
            presenter.stopSpeechIfActive();
        } else if (code == EventCodes.TTS_SETTINGS) {
            Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
            // The result returns to onActivityResult under REQUEST_TTS_SETTINGS, which restarts
            // the presenter's engine.
            startActivityForResult(intent, WebFragment.REQUEST_TTS_SETTINGS);
        } else if (code == EventCodes.ADD_SUBSCRIPTION) {
            SelectionState state = (SelectionState) event.getExtra();
            if (presenter != null) {
                presenter.handleSelection(state);
            }
        }
    }

    @Override
    public int getPosition() {
        // Equals the number of open tabs, which is the index the next appended tab would get.
        return fragments.size();
    }

    // saved mode: 1 landscape, 2 portrait, anything else unspecified
    private void applyOrientation(boolean audio) {
        // true forces landscape whatever is saved, e.g. from ORIENTATION with "1" or
        // setLandscape(true).
        if (audio) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // An unset preference reads as 0 and falls to the unspecified case.
            final int screenMode = PreferenceManager.getInstance().getInt("field_screen_rotate", 0);
            if (screenMode == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screenMode == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // On a new instance the list starts empty, so this creates the first tab; restoreTabs
        // later replaces the list from storage.
        showLatestTab();
    }

    @Override
    public void setLandscape(boolean isAuto) {
        // The flag is stored first, then applied: true forces landscape and false restores the
        // saved preference.
        ScreenRotateActivity.setLandscape(isAuto);
        applyOrientation(isAuto);
    }

    @Override
    public void showMessage(String msg) {
        showToast(TAppActivity.getAppString(R.string.sd_not));
    }

    @Override
    public boolean search(String url) {
        // Returns false when there is no tab, so the caller knows nothing was loaded.
        if (currentFragment != null) {
            currentFragment.loadUrl(true, url, "");
            return true;
        }
        return false;
    }

    @Override
    public void startReading() {
        if (currentFragment != null) {
            currentFragment.reload();
        }
    }

    @Override
    public void pause() {
        // The dialog is built once and then shown with the live fragments list; its choices come
        // back through onPageClicked, onPageSelected and onIndexClosed.
        if (tabAdapter == null) {
            tabAdapter = new PageIndexDialog<>(this, this);
        }
        tabAdapter.showPages(fragments);
    }

    @Override
    public void release() {
        if (this.currentFragment != null) {
            currentFragment.addBookmark();
        }
    }

    /**
     * Removes the tab from the list and the fragment manager if present and clears currentFragment
     * if it was that tab, then shows a neighbour. Returns true only when no tab remains; callers
     * decide whether to finish or open a new tab.
     */
    private boolean removeTab(HomeFragment fragment, int index) {
        if (fragments.contains(fragment)) {
            fragments.remove(fragment);
            if (fragment == currentFragment) {
                currentFragment = null;
            }
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        if (fragments.size() > 0) {
            // With 3 tabs, removing index 2 leaves size 2 ≤ 2, so tab 1 is shown; removing index 0
            // leaves size 2 > 0, so index 0, the former tab 1, is shown.
            index = fragments.size() <= index ? index - 1 : index;
            showTab(index);
            return false;
        }
        return true;
    }



    private boolean closeTab(int index) {
        if (fragments.size() > index) {
            // The tab is paused before removal; an index past the end changes nothing and returns
            // false.
            fragments.get(index).onPause();
            return removeTab(fragments.get(index), index);
        }
        return false;
    }

    /**
     * Positions out of range and null entries are ignored. Otherwise one transaction hides the old
     * current tab and shows the new one, which is activated, given a delayed update and stamped
     * with a new last time.
     */
    private void showTab(int position) {
        if (fragments.size() <= position || position < 0) {
            return;
        }
        if (fragments.get(position) == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            currentFragment.setActive(false);
            ft.hide(currentFragment);
        }
        currentFragment = fragments.get(position);
        currentFragment.setActive(true);
        currentFragment.scheduleDelayedUpdate();
        currentFragment.updateLastTime();
        ft.show(currentFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showAds(List<AdItem> items, long minDelay, long maxDelay) {
        // The view is only bound between ButterKnife.bind and unbind, hence the null check.
        if (mFloatAdView!=null){
            mFloatAdView.showAds(items, minDelay, maxDelay);
        }
    }

    @Override
    public SelectionState executeCommand(String elem_type, int index) {
        // Forwards to the current tab's findInPage and returns null when there is no tab.
        return currentFragment != null ? currentFragment.findInPage(elem_type, index) : null;
    }

    @Override
    public void openModule(ButtonConfig config) {
        if (currentFragment != null) {
            currentFragment.onItemSelected(config);
        }
    }

    @Override
    public boolean goHome() {
        if (currentFragment != null) {
            currentFragment.addBookmark();
            return true;
        }
        return false;
    }

    /**
     * Shows the given page's tab when it is in the list, and does nothing
     * otherwise.
     */
    @Override
    public void onPageClicked(BrowserFragment fragment) {
        if (fragment == null || fragments == null || fragments.size() <= 0) {
            return;
        }

        for (int i = 0; i < fragments.size(); i++) {
            // Matching is by reference, so a fragment that is not one of the tabs matches nothing.
            if (fragments.get(i) == fragment) {
                showTab(i);
                return;
            }
        }
    }


    @Override
    public void onPageSelected(int pos, boolean closed) {
        boolean finished = closeTab(pos);
        if (finished) {
            if (tabAdapter != null) {
                tabAdapter.dismissAndRecycle();
            }
            showLatestTab();
        } else {
            if (tabAdapter != null && closed) {
                tabAdapter.notifyDataChanged();
            }
        }
        EventBus.getDefault().post(new EventMessage(EventCodes.TABS_CHANGED));
    }


    @Override
    public void onIndexClosed() {
        // Pauses and removes every tab from both the list and the fragment manager, taking index 0
        // each time until the list is empty.
        while (fragments.size() > 0) {
            HomeFragment frag = fragments.get(0);
            if (frag == null) {
                continue;
            }
            frag.onPause();
            fragments.remove(frag);
            getSupportFragmentManager().beginTransaction().remove(frag).commitAllowingStateLoss();
        }
        // Cleared before showLatestTab so that addHomeFragment does not try to hide a fragment
        // that was just removed.
        currentFragment = null;
        showLatestTab();
        EventBus.getDefault().post(new EventMessage(EventCodes.TABS_CHANGED));
    }

    @Override
    public void onNewPageRequested() {
        // The new tab becomes current at once, so callers that post a delayed load reach it
        // through currentFragment.
        addHomeFragment();
        EventBus.getDefault().post(new EventMessage(EventCodes.TABS_CHANGED));
    }
}
