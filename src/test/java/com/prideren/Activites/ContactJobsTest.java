/*
 * Robolectric tests drive the contact screens end to end against StubServer. Each test registers
 * accounts with SmsJobsTest.register and logs one in through openContacts, which goes from the
 * log-in screen to the home bar and then to ContactsActivity. From there the tests click through
 * the directory, the country picker, the add and details screens and the tag screen. follow builds
 * whichever activity the current screen started last, and laidOut makes a RecyclerView create its
 * rows. friends and blacklisted read the fragments' adapters. Because the app answers
 * asynchronously, results are polled with waitFor instead of asserted at once.
 */
package com.prideren.Activites;

import static com.ixberia.browser.ui.MainScreenTest.waitFor;
import static com.prideren.Activites.AccountJobsTest.click;
import static com.prideren.Activites.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.sms.HttpUtil;
import app.user.AccountManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.base.AppConfig;
import com.ixberia.browser.R;
import com.ixberia.browser.ui.MainActivity;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.ContactGroupBean;
import com.prideren.Beans.ContactNodeBean;
import com.prideren.Beans.FlagBean;
import com.prideren.Fragments.DirectoryFragment;
import com.prideren.Helps.RealmDBUtil;
import com.ixberia.browser.core.db.RealmHelper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

/**
 * The contacts jobs from the launcher: the directory, adding a contact, a contact's details, the
 * country picker and tagging a number, against a second account on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    /**
     * Runs before each test, so every test starts against StubServer with a cleared
     * AccountManager.
     */
    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // AccountManager is a singleton that lives on across tests in the same process, so it is
        // cleared here before the log-in in openContacts.
        AccountManager.getInstance().clearInstance();
    }

    /** Logs the user in on the log-in screen and opens the contacts screen from the home bar. */
    private static ContactsActivity openContacts(SmsJobsTest.User user) throws Exception {
        LoginActivity login = AccountJobsTest.openLogin();
        type(login, R.id.et_phone, user.phone);
        type(login, R.id.et_password, "secret");
        click(login, R.id.btn_login);
        // The log-in completes asynchronously against the server and finishes the screen only when
        // it succeeds, so the next started activity is read only after that.
        waitFor(login::isFinishing);
        // The home screen is built from the intent the log-in screen started, not from a fresh
        // intent, so it gets whatever extras the log-in passed along.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        Thread.sleep(1000); // BrowserUtils.isClickAllowed lets one click through a second
        click(main, R.id.menu_4);
        return follow(main, ContactsActivity.class);
    }

    /**
     * Takes the next started intent off the shadow's queue, checks that it targets the expected
     * class, and runs the activity through setup. If nothing was started, next is null and
     * getComponent throws, which fails the test.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Picks the country in the picker the caller opened with the click, hands the result back and
     * ends the picker; answers the result.
     */
    public static Intent pickCountry(Activity caller, View opener, String name) {
        // The click on the opener starts CountryActivity from the caller; that intent is reused
        // below both to build the picker and to route its result back.
        opener.performClick();
        Intent pick = shadowOf(caller).getNextStartedActivity();
        ActivityController<CountryActivity> picker = Robolectric.buildActivity(CountryActivity.class, pick).setup();
        CountryActivity country = picker.get();
        type(country, R.id.query, name);
        // Typing the name has already filtered the list, so its first row is the wanted country.
        laidOut(country.findViewById(R.id.recyclerView_country)).getChildAt(0).performClick();
        assertTrue(country.isFinishing());
        // Feeding the picker's result code and intent back through receiveResult makes the
        // caller's onActivityResult run with the picked country.
        shadowOf(caller).receiveResult(pick, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        // The picker is taken through the rest of its lifecycle so a later picker starts from a
        // screen that has been closed.
        picker.pause().stop().destroy();
        return shadowOf(country).getResultIntent();
    }

    /**
     * Returns the first DirectoryFragment the activity holds. It throws an AssertionError instead
     * of returning null, so a missing tab fails with a clear message.
     */
    private static DirectoryFragment directory(ContactsActivity contacts) {
        for (Fragment fragment : contacts.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DirectoryFragment) {
                return (DirectoryFragment) fragment;
            }
        }
        throw new AssertionError("no directory");
    }

    /** Waits until the details screen shows its contact (the distance line is filled in then). */
    private static void waitForDetails(final ContactsDetailsActivity details) throws Exception {
        waitFor(() -> ((TextView) details.findViewById(R.id.txt_location)).getText().toString().contains("km"));
    }

    private static RecyclerView laidOut(View list) {
        // measure(0, 0) passes an unspecified spec of size 0, and layout then gives a 480 by 800
        // box. Without this pass the list has no child views and getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return (RecyclerView) list;
    }

    private static boolean loading() {
        // There is no latest dialog until one has been shown, so null counts as not loading; any
        // dialog still showing counts as loading.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * Assumes the most recent dialog is a MaterialDialog and presses its positive button; any
     * other dialog type fails the cast.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The rows of the contacts tab: each country's group followed by its friends. */
    private static List<MultiItemEntity> friends(ContactsActivity contacts) {
        RecyclerView list = (RecyclerView) contacts.contactsFragment.getView().findViewById(R.id.recyclerView_contacts);
        // The adapter's data holds group rows and friend rows together. For example, one folded
        // group gives size 1, and the same group opened over one friend gives size 2.
        return ((com.prideren.Adapters.ExpandableAdapter) list.getAdapter()).getData();
    }

    private static int blacklisted(ContactsActivity contacts) {
        // Counts the entries the blacklist grid's adapter holds.
        return ((GridView) contacts.blackListFragment.getView().findViewById(R.id.contacts_blacklist_gridView)).getAdapter().getCount();
    }

    @Test
    public void searchTheDirectory() throws Exception {
        // Registers 13900000000 and keeps its id, since that first account is expected in the
        // first result row.
        int first = SmsJobsTest.register("13900000000", "en-US").id;
        for (int i = 1; i < 21; i++) {
            // Uses %02d, so i = 5 gives 13900000005. With the first account this makes 21 numbers
            // containing 139: one full page of 20 plus one more.
            SmsJobsTest.register(String.format("139000000%02d", i), "en-US");
        }
        // The logged-in number 13800000002 has no 139 in it, so it never appears among the
        // results.
        ContactsActivity contacts = openContacts(SmsJobsTest.register("13800000002", "en-US"));
        click(contacts, R.id.directory_txt);
        View page = directory(contacts).getView();

        // A blank search is refused and leaves no loading dialog up.
        ((TextView) page.findViewById(R.id.edit_search)).setText("  ");
        // txt_cancel is the control that runs the search.
        page.findViewById(R.id.txt_cancel).performClick();
        assertFalse(loading());

        // The people of China whose number has 139: a page of 20, then the next one.
        pickCountry(contacts, page.findViewById(R.id.img_flag), "China");
        ((TextView) page.findViewById(R.id.edit_search)).setText("139");
        page.findViewById(R.id.txt_cancel).performClick();
        final RecyclerView results = (RecyclerView) page.findViewById(R.id.recycler_view);
        waitFor(() -> results.getAdapter().getItemCount() == 20);
        laidOut(results);
        assertFalse(loading());
        // Scrolling far past the end reaches the last row, which makes the list ask for the next
        // page.
        results.scrollBy(0, 100000);
        // The second page adds the single remaining account: 20 + 1 = 21.
        waitFor(() -> results.getAdapter().getItemCount() == 21);

        // A row opens that person's details.
        laidOut(results);
        results.scrollToPosition(0);
        laidOut(results).getChildAt(0).findViewById(R.id.di_item_linearLayout).performClick();
        // peekNextStartedActivity leaves the intent queued, so follow below can still consume it.
        assertEquals(first, shadowOf(contacts).peekNextStartedActivity().getIntExtra("userId", 0));
        waitForDetails(follow(contacts, ContactsDetailsActivity.class));
    }

    @Test
    public void addAContactByNumber() throws Exception {
        SmsJobsTest.User peer = SmsJobsTest.register("13800000003", "en-US");
        ContactsActivity contacts = openContacts(SmsJobsTest.register("13800000002", "en-US"));
        // A newly registered account starts with no friend rows at all, not even a group.
        assertEquals(0, friends(contacts).size());
        click(contacts, R.id.icon_newContacts);
        // icon_newContacts opens a popup window rather than an activity, and the add item is
        // clicked inside it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text_add_contact).performClick();
        NewContactsActivity add = follow(contacts, NewContactsActivity.class);
        // The country is picked first so the number typed next is looked up under China.
        pickCountry(add, add.findViewById(R.id.layout_country), "China");

        // A number with no account says so.
        type(add, R.id.edit_phone, "13800000009");
        click(add, R.id.search_layout);
        // A number with no account is answered with the app's message for status 404.
        waitFor(() -> AppConfig.getErrorMessage(404).equals(ShadowToast.getTextOfLatestToast()));

        type(add, R.id.edit_phone, peer.phone);
        click(add, R.id.search_layout);
        // Finding the account closes the add screen and opens the details screen.
        waitFor(add::isFinishing);
        final ContactsDetailsActivity details = follow(add, ContactsDetailsActivity.class);
        waitForDetails(details);
        click(details, R.id.image_add_contact);
        // Adding the contact asks for confirmation in a dialog, and the add happens only after the
        // positive button is pressed.
        confirm();
        // It is among the friends, under China, on the screen left open.
        waitFor(() -> friends(contacts).size() == 2);
        // Row 0 is the group for the country and row 1 is the new friend under it.
        assertEquals("China", ((ContactGroupBean) friends(contacts).get(0)).getName());
        assertEquals(peer.id, ((ContactNodeBean) friends(contacts).get(1)).getContactDBBean().getUser_id());
    }

    @Test
    public void changeAContactsDetails() throws Exception {
        SmsJobsTest.User peer = SmsJobsTest.register("13800000003", "en-US");
        SmsJobsTest.User user = SmsJobsTest.register("13800000002", "en-US");
        // A friend the app keeps for the account.
        RealmHelper.openForUser(user.id);
        // Builds the app's contact bean from the same JSON the server keeps for a contact, then
        // marks it as a friend before it is stored.
        ContactDBBean friend = HttpUtil.parseContactDBBean(SmsJobsTest.contact(peer));
        friend.setFriend(true);
        RealmDBUtil realm = new RealmDBUtil();
        realm.updateContact(friend, 1);
        // The Realm is closed after writing, so the app opens its own when the contacts screen
        // starts.
        realm.closeRealm();
        ContactsActivity contacts = openContacts(user);
        user.token = AccountManager.getInstance().getToken(); // the app's session
        // Its country's group (folded).
        waitFor(() -> friends(contacts).size() == 1);
        // The stored friend is not on the blacklist at the start.
        assertEquals(0, blacklisted(contacts));
        // ContactsDetailsActivity.start only fires the intent; follow then builds the screen from
        // it.
        ContactsDetailsActivity.start(contacts, peer.id);
        final ContactsDetailsActivity details = follow(contacts, ContactsDetailsActivity.class);
        waitForDetails(details);

        // With its name cleared, the number shows instead (without the country code).
        click(details, R.id.layout_contacts_name);
        type(details, R.id.contacts_name_edit, "");
        // The Enter key on the name field commits the edit; nothing is saved until it is pressed.
        details.findViewById(R.id.contacts_name_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(peer.phone, ((TextView) details.findViewById(R.id.text_name)).getText().toString());

        // Renamed: the friend list and the stored list follow.
        click(details, R.id.layout_contacts_name);
        type(details, R.id.contacts_name_edit, "Pat");
        details.findViewById(R.id.contacts_name_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Renaming opens the group, so two rows show, and the friend row reads the new nickname.
        waitFor(() -> friends(contacts).size() == 2 && "Pat".equals(((ContactNodeBean) friends(contacts).get(1)).getContactDBBean().getNickname()));
        // The contact list saved on the server under key contact must also hold the new name.
        waitFor(() -> user.post("/prideren/storage", "key", "contact").getString("data").contains("Pat"));

        // Upvoted once a day.
        click(details, R.id.contacts_commend_imageView);
        waitFor(() -> details.getString(R.string.upvote_success).equals(ShadowToast.getTextOfLatestToast()));
        click(details, R.id.contacts_commend_imageView);
        // The second tap is asserted without waitFor, so the refusal must already be the latest
        // toast when the click returns.
        assertEquals(details.getString(R.string.already_upvote), ShadowToast.getTextOfLatestToast());

        // To the blacklist and back.
        click(details, R.id.contacts_blacklist_imageView);
        confirm();
        // Blacklisting the contact also removes it and its group from the friend rows.
        waitFor(() -> blacklisted(contacts) == 1 && friends(contacts).isEmpty());
        click(details, R.id.contacts_blacklist_imageView);
        confirm();
        waitFor(() -> blacklisted(contacts) == 0);

        // Deleted as a friend once made one again.
        click(details, R.id.image_add_contact);
        // The same button adds the contact when it is not a friend, behind a confirmation.
        confirm();
        waitFor(() -> friends(contacts).size() == 2);
        // Pressed again on a friend, the button deletes it after confirmation.
        click(details, R.id.image_add_contact);
        confirm();
        waitFor(() -> friends(contacts).isEmpty());
        // After the delete, the stored contact list on the server is an empty JSON array.
        assertEquals(new JSONArray().toString(), user.post("/prideren/storage", "key", "contact").getString("data"));
    }

    @Test
    public void pickedCountryHeadsTheRecentList() throws Exception {
        ContactsActivity contacts = openContacts(SmsJobsTest.register("13800000002", "en-US"));
        click(contacts, R.id.directory_txt);
        View flag = directory(contacts).getView().findViewById(R.id.img_flag);
        // The picker hands the country back as a lower-case code in the countryCode extra.
        assertEquals("jp", pickCountry(contacts, flag, "Japan").getStringExtra("countryCode"));
        flag.performClick();
        // The picker is built directly this time, without pickCountry, so no text is typed and the
        // unfiltered list shows.
        CountryActivity again = Robolectric.buildActivity(CountryActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        View first = laidOut(again.findViewById(R.id.recyclerView_country)).getChildAt(0);
        // With no filter, the first row is the country picked most recently.
        assertTrue(((TextView) first.findViewById(R.id.text_country_name)).getText().toString().contains("Japan"));
    }

    @Test
    public void tagANumberAfterACall() throws Exception {
        SmsJobsTest.User peer = SmsJobsTest.register("13800000003", "en-US");
        ContactsActivity contacts = openContacts(SmsJobsTest.register("13800000002", "en-US"));
        // The screen a finished call opens for its number (CallPresenter.goToFlag).
        FlagActivity.start(contacts, HttpUtil.parseContactDBBean(SmsJobsTest.contact(peer)));
        FlagActivity flag = follow(contacts, FlagActivity.class);
        // Tapping the fraud row tags the peer's number.
        flag.findViewById(R.id.layout_fraud).performClick();
        // Kept on the server and here; then the screen asks whether to blacklist the number.
        waitFor(() -> loading() && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText()
                .toString().equals(flag.getString(R.string.dialog_title_blacklist)));
        // StubServer records the tag under the peer's 86-prefixed number.
        assertEquals(1, StubServer.tagCount(peer.name));
        // The local FlagBean is keyed by that same 86-prefixed number in its phone field.
        assertEquals(1, RealmHelper.getRealm().where(FlagBean.class).equalTo("phone", peer.name).findAll().size());
        // The stored contact for the peer also counts the one tag.
        assertEquals(1, new RealmDBUtil().findContactByUserId(peer.id).getTagNum());
    }
}
