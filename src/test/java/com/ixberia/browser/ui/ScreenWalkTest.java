/*
 * Walks the app from launch through the login screen and the three screens it links to, then the
 * home screen, its top menu and the five screens of its bottom bar. Each screen is checked by
 * assertUsable and left by touch, which sends real touch events, so a control covered by another
 * view fails the walk. open joins the two: it touches a control, takes the intent that touch
 * started, builds that activity and checks its window. setUp points the app at a fresh stub server
 * and clears the signed-in account before the walk, and tearDown puts the server property back
 * afterwards.
 */
package com.ixberia.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;

import app.user.AccountManager;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URI;

import server.StubServer;

/**
 * The screens a user reaches within a few touches of the start, on a phone of 360 by 740 dp,
 * drawn with native graphics: each is drawn, every control or text field the screen shows is
 * bigger than 0 px and inside the window, and each way on is taken by a touch at the centre of
 * its control, which reaches it only where nothing covers it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * The server property as it was before setUp, or null if it was unset, so tearDown can restore
     * it.
     */
    private String server;

    /**
     * Native graphics run the test in a sandbox of its own, with a server stand-in of its own:
     * it listens a port above the one the other tests' stand-in holds.
     */
    @Before
    public void setUp() {
        server = System.getProperty(AppConfig.SERVER_PROPERTY);
        URI base = URI.create(AppConfig.getBaseUrl());
        System.setProperty(AppConfig.SERVER_PROPERTY, base.getScheme() + "://" + base.getHost() + ":" + (base.getPort() + 1));
        StubServer.start();
        StubServer.reset();
        // Starts the walk signed out, whatever an earlier test left in the account singleton.
        AccountManager.getInstance().clearInstance();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // System.setProperty throws NullPointerException on a null value, so an unset property is
        // cleared instead.
        if (server == null) {
            System.clearProperty(AppConfig.SERVER_PROPERTY);
        } else {
            System.setProperty(AppConfig.SERVER_PROPERTY, server);
        }
    }

    /** Draws the window and checks its controls; a list's rows may scroll out of it. */
    private static void assertUsable(String screen, View window) {
        // createBitmap throws IllegalArgumentException on a 0 width or height, so a window that
        // was never laid out fails here.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        assertControls(screen, window, window);
    }

    private static void assertControls(String screen, View view, View window) {
        // A pager's other pages lie beside the one shown.
        if (view.getVisibility() != View.VISIBLE || view.getParent() instanceof ViewPager
                && view.getLeft() != ((View) view.getParent()).getScrollX()) {
            return;
        }
        // Only controls with an id are checked, since the failure message names them by their
        // resource entry name.
        if (view.getId() != View.NO_ID && (view.isClickable() || view instanceof EditText)) {
            int[] place = new int[2];
            view.getLocationInWindow(place);
            String name = screen + ": " + view.getResources().getResourceEntryName(view.getId());
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            // Both the place and the window are in window pixels: a control at x 1000 that is 100
            // wide fails in a window 1080 wide.
            assertTrue(name + " is off the screen", place[0] >= 0 && place[1] >= 0
                    && place[0] + view.getWidth() <= window.getWidth() && place[1] + view.getHeight() <= window.getHeight());
        }
        // Lists, scroll views and RecyclerViews (matched by class name, whatever their package)
        // are not entered, because their rows may be scrolled out of the window.
        if (view instanceof ViewGroup && !(view instanceof AdapterView) && !(view instanceof ScrollView)
                && !view.getClass().getName().contains("RecyclerView")) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertControls(screen, ((ViewGroup) view).getChildAt(i), window);
            }
        }
    }

    /** A finger's tap at the centre of the control, through its window. */
    private static void touch(View control) {
        int[] place = new int[2];
        control.getLocationInWindow(place);
        float x = place[0] + control.getWidth() / 2f;
        float y = place[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Window coordinates fit the root view, which is the window's decor view, so the event
        // passes down the whole hierarchy and reaches whichever view lies on top at that point.
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View.onTouchEvent posts performClick rather than calling it, so the click listener runs
        // only once the main looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the control and opens the screen it starts, which must be of that class. */
    private static Activity open(Activity from, int control, Class<? extends Activity> screen) throws Exception {
        touch(from.findViewById(control));
        // Pops the next started intent, so each open checks only what its own touch started, and
        // the screen it is touched from stays open for the next touch.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getResources().getResourceEntryName(control) + " not reached by a touch", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertUsable(screen.getSimpleName(), opened.getWindow().getDecorView());
        return opened;
    }

    @Test
    public void fromTheStart() throws Exception {
        Activity login = MainScreenTest.launch();
        // The activity launch returns starts the login screen, and that intent is built into a
        // real LoginActivity.
        login = Robolectric.buildActivity(com.prideren.Activites.LoginActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertUsable("LoginActivity", login.getWindow().getDecorView());
        open(login, R.id.tv_country_code, com.prideren.Activites.CountryActivity.class);
        open(login, R.id.tv_register, com.prideren.Activites.RegisterActivity.class);
        open(login, R.id.tv_forget_password, com.prideren.Activites.ForgetPasswordActivity.class);

        MainActivity main = MainScreenTest.home();
        assertUsable("home", main.getWindow().getDecorView());
        Thread.sleep(1000); // BrowserUtils.isClickAllowed lets one click through a second
        touch(main.findViewById(R.id.ImageView_more));
        // The top menu is a dialog with a window of its own, so its controls are measured against
        // that window and not the activity's.
        View menu = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TopMenu")).getDialog().getWindow().getDecorView();
        assertUsable("top menu", menu);
        touch(menu.findViewById(R.id.menu_other_view));
        // The touch on menu_other_view must dismiss the menu, which removes the fragment by the
        // time touch has idled the looper.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("TopMenu"));

        int[] bar = {R.id.menu_1, R.id.menu_2, R.id.menu_3, R.id.menu_4, R.id.menu_5};
        // Parallel to bar: the bar's item i must open screens[i]; asSubclass throws
        // ClassCastException for an entry that is not an Activity.
        Class<?>[] screens = {com.prideren.Activites.SessionActivity.class, com.prideren.Activites.DialActivity.class,
                com.prideren.Activites.F2FActivity.class, com.prideren.Activites.ContactsActivity.class,
                com.prideren.Activites.PersonalInformationActivity.class};
        for (int i = 0; i < bar.length; i++) {
            Thread.sleep(1000); // one click a second
            open(main, bar[i], screens[i].asSubclass(Activity.class));
        }
    }
}
