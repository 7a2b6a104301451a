/*
 * Robolectric tests that start from the logged-in main screen built by MainScreenTest.home() and
 * walk the personal page, its four lists, the personal centre and the profile editor, checking the
 * results on screen, in AccountManager and on the StubServer. Before each test, setUp resets the
 * server, drops the cached account, grants the camera permission and mounts storage. The helpers
 * share one pattern: a click drains the main looper, next() turns the intent the screen started
 * last into a live activity, and camera or crop requests are answered by writing a JPEG to the
 * request's output Uri. Results that arrive off the main thread are awaited with
 * MainScreenTest.waitFor rather than asserted at once.
 */
package com.ixberia.browser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import app.user.AccountManager;

import com.garralia.webview.js.EotuJavaScript;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.base.AppConfig;
import com.prideren.Activites.BrowsingHistoryActivity;
import com.prideren.Activites.ContactJobsTest;
import com.prideren.Activites.ContactsDetailsActivity;
import com.prideren.Activites.CountryActivity;
import com.prideren.Activites.PersonalInformationActivity;
import com.prideren.Activites.PriderenAccountUpdateActivity;
import com.prideren.Activites.SelectLanguageActivity;
import com.prideren.Menu.BottomMenuFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.io.FileOutputStream;
import java.nio.file.Files;

import com.zenvalix.utils.prefs.PreferencesUtils;

import okhttp3.Request;
import server.StubServer;

/**
 * The personal page, its lists and the personal centre (passwords, real-name check, wallet,
 * paying), from the launcher, logged in, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    /** The account MainScreenTest.home() logs in, and another one. */
    private static final String ME = "8613800000002";
    /**
     * These numbers carry the 86 country code in front, the form the server keys accounts by;
     * register() takes the bare number and adds "86" itself.
     */
    private static final String OTHER = "8613800000003";

    /**
     * Runs before every test, so each test begins with a reset server and with no account cached
     * in AccountManager from an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
        // A user's "allow" for the camera; the phone's storage is mounted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // answerWithPicture resolves provider Uris under the external storage directory, so
        // storage must be mounted; editTheProfile sets it to removed for one pass on purpose.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Runs the tasks already posted to the main looper, so the work a click posts takes effect
     * before the next assertion; replies from network threads still need waitFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text without idling; the click that submits the form drains the looper afterwards.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the newest toast is readable, so each assertion must follow the action whose toast it
     * expects, before anything else shows one.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Builds the activity the given one started last, checking its class. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // The intent is taken off Robolectric's record of started activities, so a second call
        // sees an earlier start or none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views exist and its
        // first loads have been started.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The personal page, opened with the avatar of the main screen's top menu. */
    private static ActivityController<PersonalInformationActivity> personalPage(MainActivity main) throws Exception {
        // openTopMenu returns the main screen's top menu; the click on its avatar is what starts
        // the personal page.
        MainScreenTest.openTopMenu(main).getView().findViewById(R.id.CircleImageView).performClick();
        return next(main, PersonalInformationActivity.class);
    }

    /** The personal centre, from the avatar of the personal page. */
    private static PersonaCenterActivity centre(MainActivity main) throws Exception {
        PersonalInformationActivity page = personalPage(main).get();
        click(page, R.id.image_head);
        // The personal page's own avatar opens the personal centre.
        return next(page, PersonaCenterActivity.class).get();
    }

    /**
     * Answers a camera or crop request as that app does: a picture written to the request's output
     * Uri (this app's file provider maps "external" to the external storage), then OK.
     */
    private static File answerWithPicture(Activity activity, Intent request, int color) throws Exception {
        // The camera and crop requests both name their output file in EXTRA_OUTPUT; the picture
        // must be written there before the result is delivered.
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A file Uri is used as is; any other Uri is taken to be the provider's, so "/external/"
        // (10 characters) is cut from its path, which turns "/external/x.jpg" into x.jpg under the
        // external storage directory.
        File file = "file".equals(out.getScheme()) ? new File(out.getPath())
                : new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length()));
        // A solid 180 by 180 picture; the camera and the crop get different colours, so the
        // cropped file's bytes differ from the camera's.
        Bitmap picture = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        // The result is delivered against the original request, so the activity's onActivityResult
        // sees its own request code, with an empty data Intent.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        idle();
        return file;
    }

    /** Takes a photo with the camera the activity just asked for and crops it; answers the cropped file. */
    private static File photograph(Activity activity) throws Exception {
        // The camera request must come first; answering it makes the activity ask for a crop, and
        // the file returned is the crop's output.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        answerWithPicture(activity, camera, 0xFF3366CC);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return answerWithPicture(activity, crop, 0xFFCC6633);
    }

    /**
     * Goes through the app's own HttpClient, so the request reaches the same server and setup the
     * app uses.
     */
    private static byte[] download(String url) throws Exception {
        return HttpClient.execute(new Request.Builder().url(url).build()).body().bytes();
    }

    /** Registers an account with the app's own requests and answers its login. */
    private static String register(String phone, String password) throws Exception {
        // Type 1 is the code request the registration uses; StubServer.lastCode then reads the
        // code the server issued for the 86-prefixed number.
        HttpClient.execute(ApiRequests.buildSmsCodeRequest(phone, 1, "86")).close();
        HttpClient.execute(ApiRequests.buildRegisterRequest("86" + phone, password, "China", "86",
                StubServer.lastCode("86" + phone))).close();
        String auth = HttpClient.execute(ApiRequests.buildLoginRequest(phone, password, "86", false)).body().string();
        // The returned login data, as JSON text, has the same form the app keeps under the "auth"
        // preference, which lets a test swap the session to this account.
        return ResponseParser.parseCheckedData(auth).toString();
    }

    /** Opens one of the personal page's lists and waits for its rows. */
    private static GridView list(PersonalInformationActivity page, int id, int type) throws Exception {
        // One BrowsingHistoryActivity serves all four lists; the "type" extra chooses the list:
        // 100 visitors, 101 fans, 102 follows, 103 contacts.
        click(page, id);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(type, intent.getIntExtra("type", 0));
        final BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class, intent).setup().get();
        final GridView grid = (GridView) history.findViewById(R.id.browsing_history_gridView);
        // The rows load asynchronously, and the adapter is only set once they arrive.
        MainScreenTest.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void visitorsFansFollowsAndUpvotes() throws Exception {
        // Registered before home() so the main screen logs in with the other account already on
        // the server.
        String other = register("13800000003", "secret3");
        MainActivity main = MainScreenTest.home();
        // The other account looks at my page, follows me and upvotes me; I follow it.
        String mine = PreferencesUtils.getInstance().getString("auth", "");
        // The session is swapped to the other account so that the visit is recorded as coming from
        // it; the next step swaps it back.
        AccountManager.saveSetting("auth", other);
        HttpClient.execute(ApiRequests.buildVisitDataRequest(new JSONObject(mine).getString("user_id"))).close();
        AccountManager.saveSetting("auth", mine);
        // The other account follows this one (one fan) and this one follows it back (one follow).
        StubServer.follow(OTHER, ME);
        StubServer.follow(ME, OTHER);
        StubServer.upvote(OTHER, ME);

        final PersonalInformationActivity page = personalPage(main).get();
        // The counts load after the page opens; a visit count of 1 means the reply has been
        // applied.
        MainScreenTest.waitFor(() -> AccountManager.getInstance().getVisitNum() == 1);
        assertEquals("1", text(page, R.id.txt_look_count));
        assertEquals("1", text(page, R.id.txt_be_focus_on));
        assertEquals("1", text(page, R.id.txt_focus_on));
        assertEquals("1", text(page, R.id.contacts_count));
        // Zero before the visitors list is opened; opening the list is what records the count as
        // seen.
        assertEquals(0, AccountManager.getInstance().getLastVisit());

        GridView visitors = list(page, R.id.txt_look_count, 100);
        assertEquals(1, visitors.getAdapter().getCount());
        // A visitor's details.
        visitors.getAdapter().getView(0, null, visitors).findViewById(R.id.browsing_item_layout).performClick();
        Intent details = shadowOf((Activity) visitors.getContext()).getNextStartedActivity();
        assertEquals(ContactsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The visitor is the other account: its user_id comes from the login data register()
        // returned.
        assertEquals(new JSONObject(other).getInt("user_id"), details.getIntExtra("userId", 0));
        final ContactsDetailsActivity person = Robolectric.buildActivity(ContactsDetailsActivity.class, details).setup().get();
        // Waiting on the follower count shows that the details screen finished loading its data.
        MainScreenTest.waitFor(() -> "1".equals(text(person, R.id.contacts_be_follow_count_textView)));

        assertEquals(1, list(page, R.id.txt_be_focus_on, 101).getAdapter().getCount());
        assertEquals(1, list(page, R.id.txt_focus_on, 102).getAdapter().getCount());
        assertEquals(1, list(page, R.id.image_add_contact, 103).getAdapter().getCount());

        // The seen lists' badges stay cleared when the page loads again, after a restart too.
        AccountManager.getInstance().clearInstance();
        Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        MainScreenTest.waitFor(() -> AccountManager.getInstance().getVisitNum() == 1);
        // The last-seen values now equal the current counts, which is what keeps the list badges
        // cleared.
        assertEquals(1, AccountManager.getInstance().getLastVisit());
        assertEquals(AccountManager.getInstance().getFans(), AccountManager.getInstance().getLastFans());
        assertEquals(AccountManager.getInstance().getUpNum(), AccountManager.getInstance().getLastUp());
    }

    /** Fills in the payment password screen and submits it; a null old password is left out. */
    private static void submitPayPassword(PaymentActivity pay, String account, String old, String password, String repeat) {
        type(pay, R.id.edit_accout_password, account);
        if (old != null) {
            type(pay, R.id.edit_old_password, old);
        }
        type(pay, R.id.edit_new_password, password);
        type(pay, R.id.edit_sure_password, repeat);
        click(pay, R.id.commit_btn);
    }

    /** Fills in the login password screen and submits it. */
    private static void submitPassword(ModifyPasswordActivity modify, String old, String password, String repeat) {
        type(modify, R.id.edit_old_password, old);
        type(modify, R.id.edit_new_password, password);
        type(modify, R.id.edit_sure_password, repeat);
        click(modify, R.id.commit_btn);
    }

    @Test
    public void personalCentre() throws Exception {
        PersonaCenterActivity centre = centre(MainScreenTest.home());

        // The login password: a too short one and a wrong old one are refused; the new one logs in.
        click(centre, R.id.center_modify_password);
        final ModifyPasswordActivity modify = next(centre, ModifyPasswordActivity.class).get();
        // A new password this short is refused on the screen, before any request is sent, so the
        // toast can be checked right after the click.
        submitPassword(modify, "secret2", "abc", "abc");
        assertEquals(modify.getString(R.string.err_new_password), toast());
        submitPassword(modify, "wrong22", "secret9", "secret9");
        // The text the app shows when the server refuses with 403; the reply is asynchronous, so
        // the test waits for it.
        final String refused = AppConfig.getErrorMessage(403);
        MainScreenTest.waitFor(() -> refused.equals(toast()));
        submitPassword(modify, "secret2", "secret9", "secret9");
        // A successful change finishes the screen, and the session is kept rather than logged out.
        MainScreenTest.waitFor(modify::isFinishing);
        assertEquals(modify.getString(R.string.success_modify), toast());
        assertTrue(AccountManager.getInstance().isLoggedIn());

        // The payment password: set, then changed with the old one.
        click(centre, R.id.center_pay_password);
        final PaymentActivity pay = next(centre, PaymentActivity.class).get();
        // No payment password is set yet, so the old-password row is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.layout_old_password).getVisibility());
        // The account field takes the login password, which is now secret9 after the change above.
        submitPayPassword(pay, "secret9", null, "123456", "123456");
        MainScreenTest.waitFor(pay::isFinishing);
        assertEquals(pay.getString(R.string.success_pay_password), toast());
        click(centre, R.id.center_pay_password);
        final PaymentActivity change = next(centre, PaymentActivity.class).get();
        assertEquals(View.VISIBLE, change.findViewById(R.id.layout_old_password).getVisibility());
        // The newest toast is the success message at this point, so waiting for the refusal text
        // cannot pass on the login screen's earlier refusal.
        submitPayPassword(change, "secret9", "654321", "111111", "111111");
        MainScreenTest.waitFor(() -> refused.equals(toast()));
        submitPayPassword(change, "secret9", "123456", "111111", "111111");
        MainScreenTest.waitFor(change::isFinishing);

        // The wallet page opens in the browser.
        click(centre, R.id.center_wallet);
        Intent wallet = shadowOf(centre).getNextStartedActivity();
        // The wallet is opened in the main screen's browser, with its page URL as the intent's
        // data.
        assertEquals(MainActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(AppConfig.getBaseUrl() + "/wallet/index", wallet.getDataString());

        // Log out.
        click(centre, R.id.center_logout);
        MainScreenTest.waitFor(() -> !AccountManager.getInstance().isLoggedIn());
        assertEquals(centre.getString(R.string.text_logout), toast());
        // The new login password logs in.
        String login = HttpClient.execute(ApiRequests.buildLoginRequest("13800000002", "secret9", "86", false)).body().string();
        assertEquals(ME, ((JSONObject) ResponseParser.parseCheckedData(login)).getString("phone"));
    }

    /** The real-name screen from the personal centre, its record loaded. */
    private static AuthActivity openAuth(PersonaCenterActivity centre) throws Exception {
        click(centre, R.id.center_auth);
        final AuthActivity auth = next(centre, AuthActivity.class).get();
        // The content layout only becomes visible once the screen's record has loaded.
        MainScreenTest.waitFor(() -> auth.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        return auth;
    }

    @Test
    public void realNameCheck() throws Exception {
        PersonaCenterActivity centre = centre(MainScreenTest.home());
        AuthActivity auth = openAuth(centre);
        // No status line is shown before anything has been submitted.
        assertEquals(View.GONE, auth.findViewById(R.id.txt_auth_type).getVisibility());
        type(auth, R.id.edit_name, "Ann Lee");
        type(auth, R.id.edit_card, "110101199001011234");
        // The ID photo, from the camera of the photo's popup.
        click(auth, R.id.img_photo);
        // The popup is kept in a private field, so it is read by reflection to reach its camera
        // button.
        Field popup = AuthActivity.class.getDeclaredField("photoPopup");
        popup.setAccessible(true);
        ((PopupWindow) popup.get(auth)).getContentView().findViewById(R.id.btn_camera).performClick();
        idle();
        photograph(auth);
        // The submit button is checked as enabled once the name, the ID number and the cropped
        // photo are all in place.
        assertTrue(auth.findViewById(R.id.commit_btn).isEnabled());
        click(auth, R.id.commit_btn);
        MainScreenTest.waitFor(auth::isFinishing);
        assertEquals(auth.getString(R.string.commit_verify_success), toast());

        // Reopened, the record waits for review.
        AuthActivity again = openAuth(centre);
        // The reopened screen shows the record submitted above, in its waiting-for-review state.
        assertEquals(again.getString(R.string.label_verify_wait), text(again, R.id.txt_auth_type));
        assertEquals("Ann Lee", text(again, R.id.edit_name));
        assertEquals("110101199001011234", text(again, R.id.edit_card));
    }

    @Test
    public void payFromTheWallet() throws Exception {
        MainActivity main = MainScreenTest.home();
        PersonaCenterActivity centre = centre(main);
        click(centre, R.id.center_wallet);
        // The wallet intent is passed to the existing main screen as a new intent.
        main.onNewIntent(shadowOf(centre).getNextStartedActivity());
        // Runs delayed tasks up to one second ahead, covering the tab's delayed load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the new tab loads it a second later
        String url = AppConfig.getBaseUrl() + "/wallet/index";
        ShadowWebView web = MainBrowseTest.page(main);
        assertEquals(url, web.getLastLoadedUrl());
        // The page's pay button hands its order to the app's script interface.
        String page = new String(download(url), "UTF-8");
        String order = page.substring(page.indexOf("JSON.stringify(") + 15, page.indexOf("));}"));
        ((EotuJavaScript) web.getJavascriptInterface("EotuAndroid")).weixinPay(order);
        idle();
        // The payment stand-in answers unpaid: the user is told, and so is the page, through its callback.
        assertEquals(main.getString(R.string.tip_pay_failed), toast());
        assertEquals("javascript:unpaid()", web.getLastEvaluatedJavascript());
    }

    @Test
    public void passwordFormRules() throws Exception {
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Each row holds the old, new and repeated password and then the toast expected; every row
        // is refused on the screen, so the activity never finishes.
        String[][] login = {
                {"", "secret9", "secret9", modify.getString(R.string.empty_old_password)},
                {"secret2", "", "", modify.getString(R.string.empty_new_password)},
                {"secret2", "12345", "12345", modify.getString(R.string.err_new_password)},
                {"secret2", "1234567890123456789", "1234567890123456789", modify.getString(R.string.err_new_password)},
                {"secret2", "secret9", "", modify.getString(R.string.err_sure_pay_password)},
                {"secret2", "secret9", "secret8", modify.getString(R.string.err_sure_pay_password)}};
        for (String[] form : login) {
            submitPassword(modify, form[0], form[1], form[2]);
            // The new password is used as the failure message, which names the row that failed.
            assertEquals(form[1], form[3], toast());
        }
        assertFalse(modify.isFinishing());

        // A payment password already set: its old one is asked for too.
        AccountManager.getInstance().setCheckPaypassword(1);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // Columns: account password, old, new, repeated, expected toast; new passwords of five
        // digits, of seven digits and containing a letter are all refused.
        String[][] payment = {
                {"", "123456", "654321", "654321", pay.getString(R.string.err_accout_password)},
                {"secret2", "", "654321", "654321", pay.getString(R.string.err_old_pay_password)},
                {"secret2", "123456", "", "", pay.getString(R.string.empty_new_pay_password)},
                {"secret2", "123456", "65432", "65432", pay.getString(R.string.err_new_pay_password)},
                {"secret2", "123456", "6543210", "6543210", pay.getString(R.string.err_new_pay_password)},
                {"secret2", "123456", "65432a", "65432a", pay.getString(R.string.err_new_pay_password)},
                {"secret2", "123456", "654321", "", pay.getString(R.string.empty_sure_pay_password)},
                {"secret2", "123456", "654321", "654320", pay.getString(R.string.err_sure_pay_password)}};
        for (String[] form : payment) {
            submitPayPassword(pay, form[0], form[1], form[2], form[3]);
            assertEquals(form[2], form[4], toast());
        }
        assertFalse(pay.isFinishing());
    }

    @Test
    public void editTheProfile() throws Exception {
        // The controller is kept so that the page can be paused and resumed after the edit.
        ActivityController<PersonalInformationActivity> pageController = personalPage(MainScreenTest.home());
        PersonalInformationActivity page = pageController.get();
        click(page, R.id.icon_edit);
        final PriderenAccountUpdateActivity edit = next(page, PriderenAccountUpdateActivity.class).get();
        type(edit, R.id.fragment_name_textView, "Ann");
        type(edit, R.id.fragment_business_editText, "Pilot");
        type(edit, R.id.fragment_company_editText, "Acme");
        type(edit, R.id.fragment_address_editText, "1 Main St");
        // The men button is the one that later reads back as sex 1.
        click(edit, R.id.fragment_men_radioButton);
        // Languages she can speak, picked in the language list.
        click(edit, R.id.will_say_imageView);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class, pick).setup().get();
        select.onLanguageChecked("fr-FR", false); // a tap on the row of French, not yet picked
        click(select, R.id.sure_btn);
        // The language list's result is handed back to the edit screen by hand, as the system
        // would deliver it.
        shadowOf(edit).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The avatar, from the camera; without storage the camera opens with no file to write to.
        for (String storage : new String[]{Environment.MEDIA_REMOVED, Environment.MEDIA_MOUNTED}) {
            ShadowEnvironment.setExternalStorageState(storage);
            click(edit, R.id.fragment_relativeLayout);
            BottomMenuFragment menu = (BottomMenuFragment) edit.getSupportFragmentManager().findFragmentByTag("BottomMenuFragment");
            ListView items = (ListView) menu.getView().findViewById(R.id.bottom_menu_list);
            items.getAdapter().getView(1, null, items).findViewById(R.id.menu_item).performClick();
            idle();
        }
        File avatar = photograph(edit);
        // What is left is the first camera request, made while storage was removed.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(edit).getNextStartedActivity().getAction());
        click(edit, R.id.fragment_save);
        MainScreenTest.waitFor(edit::isFinishing);

        // Back on the page, the changes show; the avatar is the uploaded picture.
        pageController.pause().resume();
        // The avatar becomes an http URL once the upload has finished.
        MainScreenTest.waitFor(() -> String.valueOf(AccountManager.getInstance().getAvatar()).startsWith("http"));
        assertEquals("Ann", text(page, R.id.text_name));
        assertEquals("Pilot", text(page, R.id.account_job_edit_textView));
        assertEquals("Acme", text(page, R.id.account_name_edit_textView));
        assertEquals("1 Main St", text(page, R.id.account_location_edit_textView));
        assertEquals(1, AccountManager.getInstance().getSex());
        assertEquals("[\"fr-FR\"]", AccountManager.getInstance().getCanLang());
        // The server serves back exactly the bytes of the cropped file.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), download(AccountManager.getInstance().getAvatar()));

        // The page's own language, picked in the language list.
        ContactJobsTest.pickCountry(page, page.findViewById(R.id.image_language_edit), "Australian");
        MainScreenTest.waitFor(() -> "Australian English".equals(text(page, R.id.txt_language)));
        assertEquals("en-AU", AccountManager.getInstance().getLang());

        // After a restart they come back.
        AccountManager.getInstance().clearInstance();
        // A fresh launch after clearing the cache shows the edits came back from the server, not
        // from memory.
        PersonalInformationActivity again = personalPage(MainScreenTest.launch()).get();
        MainScreenTest.waitFor(() -> "Ann".equals(text(again, R.id.text_name)));
        assertEquals("Acme", text(again, R.id.account_name_edit_textView));
        assertEquals(1, AccountManager.getInstance().getSex());
    }
}
