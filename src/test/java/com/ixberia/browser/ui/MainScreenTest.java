package com.ixberia.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import app.user.AccountManager;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.model.AppInfo;
import com.prideren.Activites.LoginActivity;
import com.prideren.Activites.PersonalInformationActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * The app's start and its main screen, from the launcher, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // Drops any account kept from an earlier test, so each start here is logged out until
        // logIn runs.
        AccountManager.getInstance().clearInstance();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 30000 ms after the call. Each round idles the main looper and then
        // sleeps 10 ms, so posted callbacks and background results get to run.
        long end = System.currentTimeMillis() + 30000; // a loaded build machine is slow
        // The condition is checked before any idle, so one that already holds returns at once.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Starts the manifest's launcher activity and follows it to the activity it opens. */
    public static MainActivity launch() throws Exception {
        // Old screens are dropped before the new start, so they do not receive the events it
        // posts.
        dropScreens();
        Context app = RuntimeEnvironment.getApplication();
        // Each test has storage of its own, while the file provider keeps the roots it saw first.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest, so the test follows whatever activity the
        // manifest names.
        Class<? extends Activity> launcher = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, start).setup().get();
        // The launcher activity finishes itself after starting the next screen.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is passed on, so MainActivity sees the extras the launcher set.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * The screens of earlier tests, never destroyed, stay EventBus subscribers: a new start of the
     * app drops them, so that its events reach its own screens only.
     */
    public static void dropScreens() throws Exception {
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The key set is copied first, because unregister removes entries from the same map.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            // Only screens, fragments and views are dropped; other subscribers stay registered.
            if (subscriber instanceof Activity || subscriber instanceof Fragment || subscriber instanceof View) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /**
     * Registers an account and logs in with the app's own requests, as its account screens do;
     * keeps a home item of that name on the server for the account, or with null the items a new
     * account gets.
     */
    public static void logIn(String tileName) throws Exception {
        // The SMS code request comes first, so that the server has a code for the number when it
        // is registered.
        HttpClient.execute(ApiRequests.buildSmsCodeRequest("13800000002", 1, "86")).close();
        // Registration uses the country code joined to the number ("86" + "13800000002" =
        // "8613800000002"), while the code request and login take them apart.
        HttpClient.execute(ApiRequests.buildRegisterRequest("8613800000002", "secret2", "China", "86",
                StubServer.lastCode("8613800000002"))).close();
        // The login answer's checked data is saved under "auth"; that saved value is what makes
        // the next start a logged-in one.
        String auth = HttpClient.execute(ApiRequests.buildLoginRequest("13800000002", "secret2", "86", false)).body().string();
        AccountManager.saveSetting("auth", ResponseParser.parseCheckedData(auth).toString());
        if (tileName == null) {
            return;
        }
        // A home item kept on the server for this account.
        JSONArray items = new JSONArray().put(new JSONObject().put("name", tileName).put("domain", "http://example.org").put("sys", 0));
        // Responses whose bodies are not read are closed so their connections are released.
        HttpClient.execute(ApiRequests.buildSaveHomeAppRequest(items.toString())).close();
    }

    /** Logs in, launches the app and waits for the home tab to show the account's tiles. */
    public static MainActivity home() throws Exception {
        logIn("Example");
        final MainActivity main = launch();
        waitFor(() -> {
            GridView grid = (GridView) main.findViewById(R.id.DynamicGridView);
            // More than one tile must be shown, not merely an adapter present; the first tile is
            // then checked as the saved item.
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 1;
        });
        return main;
    }

    /** Opens the top menu with the URL bar's menu button and returns it. */
    static DialogFragment openTopMenu(MainActivity main) throws Exception {
        Thread.sleep(1000); // BrowserUtils.isClickAllowed lets one click through a second
        main.findViewById(R.id.ImageView_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by its tag "TopMenu". If the click did not show the menu, this is
        // null and the caller fails on it.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TopMenu");
    }

    @Test
    public void loggedOutStartOpensLoginOnce() throws Exception {
        MainActivity main = launch();
        Thread.sleep(500); // any session request sent would be refused by now
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Exactly one screen is started: after the login screen there is none.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedInStartShowsHomeTiles() throws Exception {
        MainActivity main = home();
        GridView grid = (GridView) main.findViewById(R.id.DynamicGridView);
        assertEquals("Example", ((AppInfo) grid.getAdapter().getItem(0)).getName());
        assertFalse(main.isFinishing());
    }

    @Test
    public void topMenu() throws Exception {
        MainActivity main = home();
        openTopMenu(main).getView().findViewById(R.id.menu_web_tag).performClick();
        assertTrue(WebViewSettings.isWebTagEnabled());

        openTopMenu(main).getView().findViewById(R.id.menu_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());

        openTopMenu(main).getView().findViewById(R.id.menu_language).performClick();
        assertEquals(LanguageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        openTopMenu(main).getView().findViewById(R.id.CircleImageView).performClick();
        assertEquals(PersonalInformationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnHomeAsksThenExits() throws Exception {
        MainActivity main = home();
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.exit_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press follows at once, inside the window opened by the first, so the app
        // exits instead of asking again.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
