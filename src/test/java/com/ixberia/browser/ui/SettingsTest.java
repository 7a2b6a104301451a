/*
 * Drives the browser's settings screens under Robolectric, starting each test from the home screen
 * and reaching the settings screen through the top menu. From there every step follows the screen
 * that was just opened: a tap records a started intent, and next builds that activity from the
 * intent after checking its class. Each test then checks what the settings changed outside the
 * screens, such as the tab's web view settings, saved preferences, files on disk, records kept by
 * the stub server, and toasts. The close helper destroys screens the same way leaving them would,
 * so saved values are in place before the next launch reads them.
 */
package com.ixberia.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.R;
import com.ixberia.browser.model.ButtonConfig;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.providers.SearchLogStore;
import com.prideren.Helps.offline.record.AudioRecorder;
import com.zenvalix.storage.AppStorage;
import com.zenvalix.utils.prefs.PreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.user.AccountManager;
import server.StubServer;

/** The settings screens, reached from the top menu of the main screen, logged in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each test begins with a freshly reset stub server and no cached account instance left over
     * from an earlier test.
     */
    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
    }

    /** Taps the top menu's entry with the key ("setting", "feedback" ...). */
    static void menu(MainActivity main, String key) throws Exception {
        // The menu's rows follow the order of BrowserUtils.getMenuItems, so the row to tap is
        // found by matching each item's type against the key. The loop does not stop at the first
        // match, so a key that appears twice is clicked twice, and a key with no match clicks
        // nothing.
        RecyclerView items = MainScreenTest.openTopMenu(main).getView().findViewById(R.id.menu_recycler);
        List<ButtonConfig> keys = BrowserUtils.getMenuItems();
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).getType().equals(key)) {
                items.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // Runs the work that the click posted, so the started activity is recorded before next
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that was started last, which must be of the type. */
    static <T extends Activity> T next(Class<T> type) {
        // This takes the intent off the application's queue of started activities, so each started
        // activity can be read only once. The intent is then built fully, through create, start,
        // resume and visible.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void close(Activity activity) {
        // Calls onDestroy directly and then runs whatever it posted, so anything the screen saves
        // on closing is written before the test goes on.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EotuSetting settings(MainActivity main) throws Exception {
        menu(main, "setting");
        return next(EotuSetting.class);
    }

    /**
     * The web settings are checked once on the current tab and once more after a restart, to show
     * they apply at once and also survive.
     */
    @Test
    public void webSettingsApplyToTheTabAndStay() throws Exception {
        MainActivity main = MainScreenTest.home();
        EotuSetting setting = settings(main);
        setting.findViewById(R.id.RelativeLayout_web_setting).performClick();
        WebSeniorSetting senior = next(WebSeniorSetting.class);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // Each list dialog is answered by an item click that uses the same index as position and
        // id: search engine 3, page zoom 0, text size 4.
        senior.findViewById(R.id.RelativeLayout_custom_search).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        senior.findViewById(R.id.RelativeLayout_page_zoom).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        senior.findViewById(R.id.RelativeLayout_text_size).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 4, 4);
        senior.findViewById(R.id.ImageView_enable_javascript).performClick();
        senior.findViewById(R.id.ImageView_no_image).performClick();
        senior.findViewById(R.id.ImageView_web_tag).performClick();
        senior.findViewById(R.id.ImageView_eye_model).performClick();
        // The test reads JavaScript's state after the toggle instead of assuming it, because it
        // does not set the starting value.
        boolean javascript = WebViewSettings.isJavascriptEnabled();
        close(senior);
        close(setting);

        // The first pass checks the running main screen. The second pass, after close and a new
        // launch, checks values that were read back from storage.
        for (int restart = 0; restart < 2; restart++) {
            MainBrowseTest.type(main, "weather");
            // The search URL is the chosen engine's prefix with the typed term appended, for
            // example entry 3 followed by "weather".
            assertEquals(WebViewSettings.searchEngineUrls[3] + "weather", MainBrowseTest.page(main).getLastLoadedUrl());
            // Finds the first web view under the main window, which is the tab that just loaded
            // the search.
            WebSettings web = ((WebView) MainBrowseTest.find(main.getWindow().getDecorView(), 0)).getSettings();
            assertEquals(javascript, web.getJavaScriptEnabled());
            assertTrue(web.getBlockNetworkImage());
            assertEquals(WebSettings.ZoomDensity.CLOSE, web.getDefaultZoom());
            assertEquals(200, web.getTextZoom()); // TextSize.LARGEST
            assertTrue(web.getUserAgentString().startsWith("Mozilla/5.0 (Windows;"));
            // The eye mode is seen as a filter view tagged "eye_mode_filter" that is added to the
            // window.
            assertNotNull(main.getWindow().getDecorView().findViewWithTag("eye_mode_filter"));
            close(main);
            main = MainScreenTest.launch();
        }
    }

    @Test
    public void rotationAndRecordKeeping() throws Exception {
        MainActivity main = MainScreenTest.home();
        EotuSetting setting = settings(main);
        setting.findViewById(R.id.RelativeLayout_screen_rotate).performClick();
        ScreenRotateActivity rotate = next(ScreenRotateActivity.class);
        rotate.findViewById(R.id.txt_rotate_portrait).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        rotate.findViewById(R.id.TextView_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The portrait choice, once confirmed, becomes the main screen's requested orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());

        // The menu's landscape switch, on and off again, leaves the saved portrait mode.
        MainScreenTest.openTopMenu(main).getView().findViewById(R.id.menu_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu switch toggles between landscape and the saved mode. Turning it on gives
        // landscape, and turning it off gives portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        MainScreenTest.openTopMenu(main).getView().findViewById(R.id.menu_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        // The stored rotation value stays 2, the one the rotation screen saved, so the menu switch
        // only changes the requested orientation.
        assertEquals(2, PreferenceManager.getInstance().getInt("field_screen_rotate", 0));

        setting.findViewById(R.id.RelativeLayout_clean_file).performClick();
        RegularChooseActivity period = next(RegularChooseActivity.class);
        RecyclerView days = period.findViewById(R.id.recycle_list);
        // Choosing row 4 and confirming stores 30 under "regular_values". The default is 7 when
        // nothing has been saved.
        days.findViewHolderForAdapterPosition(4).itemView.performClick();
        period.findViewById(R.id.TextView_right).performClick();
        assertEquals(30, (int) PreferenceManager.getInstance().get("regular_values", 7));
    }

    @Test
    public void uiLanguage() throws Exception {
        MainActivity main = MainScreenTest.home();
        settings(main).findViewById(R.id.RelativeLayout_language).performClick();
        LanguageActivity language = next(LanguageActivity.class);
        RecyclerView rows = language.findViewById(R.id.recycle_list);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick(); // zh-CN
        language.findViewById(R.id.TextView_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen language is saved as the tag "zh-CN", and the language screen finishes.
        assertEquals("zh-CN", PreferenceManager.getInstance().getString("lang", ""));
        assertTrue(language.isFinishing());
        // A new launch builds a settings screen whose resources use Chinese, so the saved language
        // is applied at start-up.
        assertEquals("zh", settings(MainScreenTest.launch()).getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * Presses the positive button of the latest dialog and then runs the posted work, so the
     * confirmed clearing happens before the assertions.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearDataAndCleanRecordings() throws Exception {
        MainActivity main = MainScreenTest.home();
        EotuSetting setting = settings(main);
        MainBrowseTest.type(main, "weather");
        ShadowWebView page = MainBrowseTest.page(main);
        // A cookie is set so that the later cookie clearing has something to remove and can be
        // seen.
        CookieManager.getInstance().setCookie("http://example.org", "a=b");
        // The web cache folder may not exist yet in a fresh test's storage, so it is created
        // before a file is placed in it.
        File cached = new File(new AppStorage().getWebCachePath(), "page");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // A recording kept by the speech screens, older than the one day chosen below.
        File recording = new File((String) new AudioRecorder(main).start("en-US", false, true).get("outfile"));
        assertTrue(recording.createNewFile());
        // 2 × 24 × 3600 × 1000 = 172,800,000 ms, so the file looks two days old and is past the
        // one-day period chosen at row 0 below.
        recording.setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);

        setting.findViewById(R.id.RelativeLayout_clear).performClick();
        confirm();
        assertFalse(cached.exists());
        setting.findViewById(R.id.RelativeLayout_clear_log).performClick();
        confirm();
        // Clearing the search log leaves no terms and shows the success toast.
        assertTrue(SearchLogStore.getInstance().getTerms().isEmpty());
        assertEquals(main.getString(R.string.label_clear_success), ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.RelativeLayout_web_setting).performClick();
        // The advanced settings screen opens again, and its own web settings row leads on to the
        // screen that clears cache, form data and cookies.
        next(WebSeniorSetting.class).findViewById(R.id.RelativeLayout_web_setting).performClick();
        WebSetting web = next(WebSetting.class);
        web.findViewById(R.id.RelativeLayout_clear_cache).performClick();
        confirm();
        // The page's shadow was taken before these screens opened, so it records the clear calls
        // made on that same web view.
        assertTrue(page.didClearCacheIncludeDiskFiles());
        web.findViewById(R.id.RelativeLayout_clear_form_data).performClick();
        confirm();
        assertTrue(page.wasClearFormDataCalled());
        web.findViewById(R.id.RelativeLayout_clear_cookies).performClick();
        confirm();
        assertFalse(CookieManager.getInstance().hasCookies());

        setting.findViewById(R.id.RelativeLayout_clean_file).performClick();
        RegularChooseActivity period = next(RegularChooseActivity.class);
        ((RecyclerView) period.findViewById(R.id.recycle_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        period.findViewById(R.id.TextView_right).performClick();
        // Relaunching the main screen runs the cleanup with the one-day period, and the wait polls
        // until the old recording is gone.
        MainScreenTest.launch();
        MainScreenTest.waitFor(() -> !recording.exists());
    }

    @Test
    public void aboutShowsTheVersionAndShares() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings(MainScreenTest.home()).findViewById(R.id.RelativeLayout_about_us).performClick();
        About about = next(About.class);
        // The about screen and the page it leads to both show the version name "2.0.0".
        assertEquals("2.0.0", ((TextView) about.findViewById(R.id.txt_version_name)).getText().toString());
        about.findViewById(R.id.RelativeLayout_about_goods).performClick();
        assertEquals("2.0.0", ((TextView) next(AboutGoods.class).findViewById(R.id.txt_version_name)).getText().toString());

        about.findViewById(R.id.RelativeLayout_recommend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The recommend row starts a chooser, which carries the actual send intent in
        // EXTRA_INTENT, with the app's name as its subject.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void feedbackFromTheSettingsAndTheMenu() throws Exception {
        MainActivity main = MainScreenTest.home();
        EotuSetting setting = settings(main);
        setting.findViewById(R.id.RelativeLayout_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening feedback from settings finishes the settings screen.
        assertTrue(setting.isFinishing());
        Feedback feedback = next(Feedback.class);
        // Submitting with no message shows the prompt toast and keeps the screen open.
        feedback.findViewById(R.id.Button_submit).performClick();
        assertEquals(feedback.getString(R.string.tip_enter_content), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.EditText_message)).setText("Pages load slowly");
        ((EditText) feedback.findViewById(R.id.EditText_phone)).setText("13800000002");
        feedback.findViewById(R.id.Button_submit).performClick();
        // The submission finishes its screen only after the stub server answers, so the test polls
        // until it is finishing.
        MainScreenTest.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        // The stub server keeps each submission as an array, with the phone number at index 0 and
        // the message at index 1.
        String[] sent = StubServer.feedback().get(0);
        assertEquals("13800000002", sent[0]);
        assertEquals("Pages load slowly", sent[1]);

        // The top menu's "feedback" entry opens the same feedback screen, and next checks its
        // class.
        menu(main, "feedback");
        next(Feedback.class);
    }
}
