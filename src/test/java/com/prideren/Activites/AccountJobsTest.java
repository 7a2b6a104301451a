/*
 * Drives registration, log-in, password reset and logout through the account screens under
 * Robolectric, against StubServer. Each test starts from a reset StubServer and a fresh
 * AccountManager. openLogin builds the log-in screen with China chosen, and register fills in the
 * register screen, reading the SMS code StubServer last issued for the number. The static type and
 * click helpers are shared with other test classes. Screens that start a code countdown are
 * recorded in counting, and stopCountdowns stops their timers after every test.
 */
package com.prideren.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import app.user.AccountManager;

import com.ixberia.browser.R;
import com.ixberia.browser.ui.MainActivity;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.zenvalix.utils.task.TTimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * The account jobs through their screens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The number each test registers; with the country code picked at log-in the account's phone
     * is "86" followed by PHONE, which is also the key for StubServer.lastCode.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // The account singleton outlives a test; a new one reads this test's empty store.
        AccountManager.getInstance().clearInstance();
    }

    /** Screens whose code countdown a test started: their timers would tick on into later tests. */
    private static final List<Activity> counting = new ArrayList<>();

    /**
     * Picks the timer by class: any screen that is not a RegisterActivity is cast to
     * ForgetPasswordActivity, so only those two types may be added to counting. The timer is null
     * when no code was requested, as in registerWithAWrongCodeIsRefused.
     */
    @After
    public void stopCountdowns() {
        for (Activity screen : counting) {
            TTimerTask timer = screen instanceof RegisterActivity ? ((RegisterActivity) screen).countdownTimer
                    : ((ForgetPasswordActivity) screen).timer;
            if (timer != null) {
                timer.stopTimer();
            }
        }
        // counting is static and outlives each test instance, so it is emptied after every test.
        counting.clear();
    }

    /** Runs the main looper until the condition holds; the network work runs on Rx io threads. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000; // a loaded build machine is slow
        // The condition is checked before each idle; once 30 s pass without it holding, the
        // assertion fails with "timed out", and the 10 ms sleep gives the io threads time to
        // finish.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Sets the text directly, without key events; package-private so CallJobsTest can reuse it.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the tap runs whatever the click posted, so a toast or started activity can
        // be asserted right after click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The log-in screen with China (+86) picked in the country picker. */
    static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ContactJobsTest.pickCountry(login, login.findViewById(R.id.tv_country_code), "China");
        return login;
    }

    /** Fills in the register screen the log-in screen opens; a null code is requested first. */
    private static RegisterActivity register(LoginActivity login, String code) throws Exception {
        // The register screen is built from the intent the log-in screen recorded, since
        // Robolectric does not start it itself.
        click(login, R.id.tv_register);
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(reg, R.id.et_phone, PHONE);
        // Recorded before the get-code tap, which is what starts the countdown.
        counting.add(reg);
        if (code == null) {
            click(reg, R.id.tv_get_phone_code);
            // Waits until getCodeButton is enabled, then takes the code StubServer last issued for
            // "86" plus PHONE.
            waitFor(() -> reg.getCodeButton.isEnabled());
            code = StubServer.lastCode("86" + PHONE);
        }
        type(reg, R.id.et_phone_code, code);
        type(reg, R.id.et_password, "secret1");
        type(reg, R.id.et_repassword, "secret1");
        ((CheckBox) reg.findViewById(R.id.cb_looked)).setChecked(true);
        click(reg, R.id.btn_register);
        // Returned before any result, so a caller can check a refusal, such as the error_code_412
        // toast for the unrequested code "000000".
        return reg;
    }

    /** Registers PHONE; handBack returns the new account to the log-in screen, which logs it in. */
    private static void register(LoginActivity login, boolean handBack) throws Exception {
        RegisterActivity reg = register(login, null);
        // Registration succeeds when the screen finishes with RESULT_OK.
        waitFor(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        if (handBack) {
            // Robolectric does not deliver results between activities; receiveResult passes the
            // register screen's result intent to the log-in screen, which then logs in and
            // finishes.
            shadowOf(login).receiveResult(reg.getIntent(), Activity.RESULT_OK, shadowOf(reg).getResultIntent());
            waitFor(login::isFinishing);
        }
    }

    @Test
    public void registerThenLogIn() throws Exception {
        final LoginActivity login = openLogin();
        register(login, true);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("86" + PHONE, AccountManager.getInstance().getPhone());
        // After a successful log-in the log-in screen starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        final LoginActivity login = openLogin();
        register(login, false);
        // Checks happen in order: an empty phone gives pls_edit_phone, then an empty password
        // gives pls_edit_password, and only then does a wrong password, secret2 against the
        // registered secret1, reach StubServer and come back as error_code_403.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.pls_edit_phone), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.pls_edit_password), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "secret2");
        click(login, R.id.btn_login);
        final String refused = login.getString(R.string.error_code_403);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithAWrongCodeIsRefused() throws Exception {
        RegisterActivity reg = register(openLogin(), "000000");
        final String refused = reg.getString(R.string.error_code_412);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void resetPasswordThenLogIn() throws Exception {
        final LoginActivity login = openLogin();
        // Registered without handBack, so the log-in screen stays open for the reset and the later
        // log-in.
        register(login, false);
        click(login, R.id.tv_forget_password);
        final ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(reset, R.id.et_phone, PHONE);
        counting.add(reset);
        click(reset, R.id.tv_get_phone_code);
        waitFor(() -> reset.getCodeBtn.isEnabled());
        // The code is the one StubServer issued for the reset request that just finished.
        type(reset, R.id.et_code, StubServer.lastCode("86" + PHONE));
        type(reset, R.id.et_pwd, "secret2");
        type(reset, R.id.et_repwd, "secret2");
        click(reset, R.id.btn_sub);
        waitFor(reset::isFinishing);
        type(login, R.id.et_phone, PHONE);
        // The new password secret2 logs in only because the reset replaced secret1.
        type(login, R.id.et_password, "secret2");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void logoutClearsTheSavedLogin() throws Exception {
        final LoginActivity login = openLogin();
        register(login, true);
        // A new start (a fresh AccountManager) finds the saved login.
        AccountManager.getInstance().clearInstance();
        assertTrue(AccountManager.getInstance().isLoggedIn());
        AccountManager.logout();
        // After logout a fresh instance finds no saved login.
        AccountManager.getInstance().clearInstance();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Only the account's store is cleared; the app settings stay.
        assertTrue(PreferenceManager.getInstance().getBoolean("contact_notify", false));
    }
}
