package com.prideren.Activites;

import static com.ixberia.browser.ui.MainScreenTest.waitFor;
import static com.prideren.Activites.AccountJobsTest.click;
import static com.prideren.Activites.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;

import app.user.AccountManager;
import app.util.UnreadCounter;

import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.ui.MainActivity;
import com.ixberia.browser.ui.MainScreenTest;
import com.prideren.Beans.SmsChatDBBean;
import com.prideren.Helps.RealmDBUtil;
import com.prideren.service.YTService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;
import speech.SpokenWords;

/**
 * The SMS jobs from the launcher: the app's user writes to and hears from a second user, whose
 * requests are sent here as its app's screens send them, through the server stand-in and its push
 * socket.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {
    private static final OkHttpClient http = new OkHttpClient();

    /** An account of the server stand-in, and the requests of its app. */
    static final class User {
        final String phone;
        final String name;
        String token;
        int id;

        User(String phone) {
            this.phone = phone;
            this.name = "86" + phone;
        }

        /** Posts the fields as the app does (a multipart form with the session), answers the JSON root. */
        JSONObject post(String path, String... fields) throws Exception {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < fields.length; i += 2) {
                form.addFormDataPart(fields[i], fields[i + 1]);
            }
            if (token != null) {
                form.addFormDataPart("uid", name).addFormDataPart("token", token);
            }
            Request request = new Request.Builder().url(System.getProperty("app.server.url", "http://127.0.0.1:18080") + path)
                    .post(form.build()).build();
            try (Response response = http.newCall(request).execute()) {
                return new JSONObject(response.body().string());
            }
        }

        /** Sends a text as the chat screen does, translated from lang into tolang. */
        String write(User to, String content, String lang, String tolang, String translate) throws Exception {
            return post("/prideren/writingMessage", "message_type", "0", "id", to.name, "lang", lang, "tolang", tolang,
                    "content", content, "translate", translate).getJSONObject("data").getString("channel");
        }
    }

    /** The user as a contact in the list an account keeps on the server (HttpUtil.contactsToJson). */
    static JSONObject contact(User user) throws Exception {
        return new JSONObject().put("id", user.id).put("user_id", user.id).put("phone", user.name)
                .put("country", "China").put("country_code", "86").put("lang", "en-US").put("nickname", "Friend " + user.phone);
    }

    /** Registers an account reading lang, then logs it in (as another phone would). */
    static User register(String phone, String lang) throws Exception {
        User user = new User(phone);
        user.post("/auth/smscode", "phone", phone, "type", "1", "country_code", "86");
        user.post("/auth/reg", "phone", user.name, "password", "secret", "password_confirm", "secret", "country", "China",
                "country_code", "86", "lang", lang, "code", StubServer.lastCode(user.name));
        JSONObject profile = user.post("/auth/login", "phone", user.name, "password", "secret").getJSONObject("data");
        user.token = profile.getString("token");
        user.id = profile.getInt("user_id");
        return user;
    }

    private ServiceController<YTService> service;

    @Before
    public void setUp() throws Exception {
        // An earlier test's chat with a peer of the same id would take this test's messages as read.
        MainScreenTest.dropScreens();
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** The service ends with the test; its socket closes and stops reconnecting. */
    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Logs the user in on the log-in screen, as after the launcher, starts the service the log-in
     * starts and waits until its socket is open; returns the main screen.
     */
    private MainActivity logIn(User user) throws Exception {
        LoginActivity login = AccountJobsTest.openLogin();
        type(login, R.id.et_phone, user.phone);
        type(login, R.id.et_password, "secret");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(YTService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(YTService.class, started).create();
        waitFor(() -> service.get().callPresenter.isConnected() && StubServer.isOnline(user.name));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Builds the activity the given one started last. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        return ((BaseAdapter2<T>) list.getAdapter()).getItems();
    }

    /** The logged-in user of the app, as the second user addresses it. */
    private static User userOf(Activity app) {
        User user = new User(AccountManager.getInstance().getPhone().substring(2));
        user.id = AccountManager.getInstance().getUserId();
        return user;
    }

    /** Swipes the list's first row open and taps its swipe menu's delete item. */
    static void deleteFirstRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
    }

    @Test
    public void writeANewMessage() throws Exception {
        User peer = register("13800000003", "en-US");
        User user = register("13800000002", "en-US");
        user.post("/prideren/storage", "key", "contact", "value", new JSONArray().put(contact(peer)).toString());
        MainActivity main = logIn(user);

        click(main, R.id.menu_1);
        SessionActivity sessions = follow(main, SessionActivity.class);
        click(sessions, R.id.icon_newSms);
        NewSMSActivity write = follow(sessions, NewSMSActivity.class);
        ContactJobsTest.pickCountry(write, write.findViewById(R.id.layout_country), "China");
        // Typing part of the number suggests the friend with that number.
        type(write, R.id.edit_phone, "1");
        type(write, R.id.edit_phone, "0000003");
        final RecyclerView suggestions = (RecyclerView) write.findViewById(R.id.recycler_search);
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getItemCount() == 1);
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 480, 800);
        suggestions.getChildAt(0).performClick();
        assertEquals(peer.phone, ((EditText) write.findViewById(R.id.edit_phone)).getText().toString());
        type(write, R.id.edit_sms, "Hello");
        click(write, R.id.button_send);
        waitFor(write::isFinishing);

        final SMSActivity chat = follow(write, SMSActivity.class);
        waitFor(() -> {
            List<SmsChatDBBean> shown = items(chat, R.id.recyclerView_sms);
            return shown.size() == 1 && shown.get(0).getSend_status() == 2;
        });
        assertEquals("Hello", ((SmsChatDBBean) items(chat, R.id.recyclerView_sms).get(0)).getBottomStr());
        // The session with the peer is listed.
        final SessionActivity again = Robolectric.buildActivity(SessionActivity.class).setup().get();
        waitFor(() -> again.adapter.getItemCount() == 1);
        assertEquals(peer.id, again.adapter.getItem(0).getUser_id());
        // The peer's app, starting, fetches it.
        JSONObject unread = peer.post("/prideren/syncMessage", "uphone", peer.name).getJSONObject("data");
        assertEquals("Hello", unread.getJSONArray(String.valueOf(AccountManager.getInstance().getUserId()))
                .getJSONObject(0).getString("content"));
    }

    @Test
    public void aReplyArrivesThroughTheSocket() throws Exception {
        User peer = register("13800000003", "fr-FR");
        MainActivity main = logIn(register("13800000002", "en-US"));
        final String channel = peer.write(userOf(main), "Bonjour", "fr-FR", "en-US", "Hello");

        // A notification that opens the chat, and one unread on the home bar and in the session list.
        waitFor(() -> UnreadCounter.getInstance().getUnreadCount() == 1);
        final NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getNotification(YTService.incomingNotificationId) != null);
        Notification notice = shadowOf(notifications).getNotification(YTService.incomingNotificationId);
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(SMSActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(peer.id, open.getIntExtra("id", 0));
        click(main, R.id.menu_1);
        final SessionActivity sessions = follow(main, SessionActivity.class);
        waitFor(() -> sessions.adapter.getItemCount() == 1);
        assertEquals(1, sessions.adapter.getItem(0).getUnreadCount());

        // The chat shows the original and its translation; the sender sees it read; leaving clears the unread.
        ActivityController<SMSActivity> opened = Robolectric.buildActivity(SMSActivity.class, open).setup();
        SMSActivity chat = opened.get();
        waitFor(() -> items(chat, R.id.recyclerView_sms).size() == 1);
        SmsChatDBBean shown = (SmsChatDBBean) items(chat, R.id.recyclerView_sms).get(0);
        assertEquals("Bonjour", shown.getTopStr());
        assertEquals("Hello", shown.getBottomStr());
        waitFor(() -> StubServer.isRead(channel));
        click(chat, R.id.icon_back);
        opened.pause().stop().destroy();
        assertEquals(0, UnreadCounter.getInstance().getUnreadCount());

        // Dragging the home bar's badge away clears the unread count too.
        peer.write(userOf(main), "Encore", "fr-FR", "en-US", "Again");
        assertEquals(null, shadowOf(notifications).getNotification(YTService.incomingNotificationId));
        // The notification comes after the count has changed and told the home bar.
        waitFor(() -> shadowOf(notifications).getNotification(YTService.incomingNotificationId) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, UnreadCounter.getInstance().getUnreadCount());
        View sms = main.findViewById(R.id.menu_1);
        long now = SystemClock.uptimeMillis();
        sms.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sms.getWidth() - 2, 2, 0));
        sms.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, -300, 400, 0));
        sms.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, -300, 400, 0));
        assertEquals(0, UnreadCounter.getInstance().getUnreadCount());
    }

    /** Opens the session list from the home bar and the first session's chat from it. */
    private static SMSActivity openChat(MainActivity main) throws Exception {
        click(main, R.id.menu_1);
        final SessionActivity sessions = follow(main, SessionActivity.class);
        waitFor(() -> sessions.adapter.getItemCount() == 1);
        RecyclerView list = (RecyclerView) sessions.findViewById(R.id.recyclerView_session);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.layout_session).performClick();
        return follow(sessions, SMSActivity.class);
    }

    @Test
    public void translateAndDictateInTheChat() throws Exception {
        User peer = register("13800000003", "fr-FR");
        MainActivity main = logIn(register("13800000002", "en-US"));
        peer.write(userOf(main), "Bonjour", "fr-FR", "en-US", "Hello");
        waitFor(() -> UnreadCounter.getInstance().getUnreadCount() == 1);
        final SMSActivity chat = openChat(main);
        waitFor(() -> items(chat, R.id.recyclerView_sms).size() == 1);

        // Typed text goes out with its translation into the peer's language.
        type(chat, R.id.edit_sms, "Good morning");
        click(chat, R.id.button_send);
        waitFor(() -> items(chat, R.id.recyclerView_sms).size() == 2
                && ((SmsChatDBBean) items(chat, R.id.recyclerView_sms).get(1)).getSend_status() == 2);
        // Dictated words land in the text box, then go out the same way.
        System.setProperty(SpokenWords.PROPERTY, "Good night");
        click(chat, R.id.fab_record);
        final EditText text = (EditText) chat.findViewById(R.id.edit_sms);
        waitFor(() -> "Good night".equals(text.getText().toString()));
        click(chat, R.id.button_send);

        waitFor(() -> items(chat, R.id.recyclerView_sms).size() == 3
                && ((SmsChatDBBean) items(chat, R.id.recyclerView_sms).get(2)).getSend_status() == 2);
        SmsChatDBBean dictated = (SmsChatDBBean) items(chat, R.id.recyclerView_sms).get(2);
        assertEquals("Good night", dictated.getBottomStr());
        assertEquals("[fr-FR] Good night", dictated.getTopStr());
        // The peer's app finds both in the history, as sent.
        JSONArray history = peer.post("/prideren/getMessageByTime", "id", AccountManager.getInstance().getPhone(),
                "channel", "", "limit", "5").getJSONObject("data").getJSONArray(String.valueOf(AccountManager.getInstance().getUserId()));
        assertEquals("[fr-FR] Good morning", history.getJSONObject(1).getString("translate"));
        assertEquals("Good night", history.getJSONObject(0).getString("content"));

        // Reopened from storage, the chat lists each message once.
        click(chat, R.id.icon_back);
        final SMSActivity reopened = Robolectric.buildActivity(SMSActivity.class, chat.getIntent()).setup().get();
        waitFor(() -> items(reopened, R.id.recyclerView_sms).size() >= 3);
        assertEquals(3, items(reopened, R.id.recyclerView_sms).size());
    }

    @Test
    public void sendAContactsCard() throws Exception {
        User peer = register("13800000003", "en-US");
        peer.post("/auth/editData", "nickname", "Pat");
        User friend = register("13800000004", "en-US");
        User user = register("13800000002", "en-US");
        // The friend is in the contact list the account keeps on the server.
        user.post("/prideren/storage", "key", "contact", "value", new JSONArray().put(contact(friend)).toString());
        MainActivity main = logIn(user);
        peer.write(userOf(main), "Hi", "en-US", "en-US", "Hi");
        waitFor(() -> UnreadCounter.getInstance().getUnreadCount() == 1);
        SMSActivity chat = openChat(main);
        waitFor(() -> items(chat, R.id.recyclerView_sms).size() == 1);

        // The peer's details, their card shared with the friend picked from the contacts.
        click(chat, R.id.head_image);
        ContactsDetailsActivity details = follow(chat, ContactsDetailsActivity.class);
        click(details, R.id.contacts_share_imageView);
        final SelectContactsActivity select = follow(details, SelectContactsActivity.class);
        final RecyclerView contacts = (RecyclerView) select.findViewById(R.id.recyclerView_select_contact);
        waitFor(() -> contacts.getAdapter().getItemCount() == 2);
        contacts.measure(0, 0);
        contacts.layout(0, 0, 480, 800);
        contacts.getChildAt(1).performClick();
        final SMSActivity toFriend = follow(select, SMSActivity.class);
        waitFor(() -> items(toFriend, R.id.recyclerView_sms).size() == 1
                && ((SmsChatDBBean) items(toFriend, R.id.recyclerView_sms).get(0)).getSend_status() == 2);
        assertEquals(3, ((SmsChatDBBean) items(toFriend, R.id.recyclerView_sms).get(0)).getType());

        JSONObject received = friend.post("/prideren/syncMessage").getJSONObject("data")
                .getJSONArray(String.valueOf(AccountManager.getInstance().getUserId())).getJSONObject(0);
        assertEquals(4, received.getInt("message_type"));
        JSONObject card = new JSONObject(received.getString("content"));
        assertEquals(peer.id, card.getInt("user_id"));
        assertEquals("Pat", card.getString("name"));
    }

    /** Pulls the chat down to refresh and waits for the spinner to stop. */
    private static void pull(final SMSActivity chat) throws Exception {
        chat.swipeRefreshLayout.setRefreshing(true);
        chat.onRefresh();
        waitFor(() -> !chat.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void refreshTheHistoryAndDeleteTheSession() throws Exception {
        User peer = register("13800000003", "en-US");
        User user = register("13800000002", "en-US");
        // Older messages, both ways, that the app already fetched elsewhere; and one it has not.
        user.write(peer, "one", "en-US", "en-US", "one");
        peer.write(user, "two", "en-US", "en-US", "two");
        user.post("/prideren/syncMessage");
        peer.write(user, "three", "en-US", "en-US", "three");
        MainActivity main = logIn(user);
        waitFor(() -> UnreadCounter.getInstance().getUnreadCount() == 1);
        final SMSActivity chat = openChat(main);
        waitFor(() -> items(chat, R.id.recyclerView_sms).size() == 1);

        // The older page comes from the server, one's own message included; then an empty page.
        pull(chat);
        List<SmsChatDBBean> shown = items(chat, R.id.recyclerView_sms);
        assertEquals(3, shown.size());
        assertEquals("one", shown.get(0).getBottomStr());
        assertEquals(userOf(main).id, shown.get(0).getSend_id());
        assertEquals("two", shown.get(1).getTopStr());
        pull(chat);
        assertEquals(chat.getString(R.string.no_history), ShadowToast.getTextOfLatestToast());
        assertEquals(3, items(chat, R.id.recyclerView_sms).size());
        click(chat, R.id.icon_back);

        // Swiping the session away and deleting it, here and on the server.
        final SessionActivity sessions = Robolectric.buildActivity(SessionActivity.class).setup().get();
        waitFor(() -> sessions.adapter.getItemCount() == 1);
        RecyclerView list = (RecyclerView) sessions.findViewById(R.id.recyclerView_session);
        deleteFirstRow(list);
        assertEquals(0, sessions.adapter.getItemCount());
        // Gone from the account's history on the server; the peer keeps theirs.
        waitFor(() -> new JSONObject(HttpClient.execute(ApiRequests.buildGetMessagesRequest("", 5, 0, peer.name)).body().string())
                .getJSONObject("data").getJSONArray(String.valueOf(peer.id)).length() == 0);
        assertEquals(3, peer.post("/prideren/getMessageByTime", "id", user.name, "channel", "", "limit", "5")
                .getJSONObject("data").getJSONArray(String.valueOf(userOf(main).id)).length());
    }

    @Test
    public void blacklistedSendersAndChangedLanguages() throws Exception {
        User peer = register("13800000003", "fr-FR");
        User blocked = register("13800000005", "en-US");
        User user = register("13800000002", "en-US");
        // The stored contact still reads the peer's earlier language.
        user.post("/prideren/storage", "key", "contact", "value", new JSONArray().put(contact(peer)).toString());
        user.post("/prideren/storage", "key", "blacklist", "value", new JSONArray().put(contact(blocked)).toString());
        MainActivity main = logIn(user);
        waitFor(() -> {
            RealmDBUtil contacts = new RealmDBUtil();
            try {
                return contacts.isBlacklisted(blocked.id);
            } finally {
                contacts.closeRealm();
            }
        });

        // A blacklisted sender's message is dropped; the peer's arrives.
        blocked.write(userOf(main), "Spam", "en-US", "en-US", "Spam");
        peer.write(userOf(main), "Bonjour", "fr-FR", "en-US", "Hello");
        waitFor(() -> UnreadCounter.getInstance().getUnreadCount() == 1);
        final SMSActivity chat = openChat(main);
        waitFor(() -> items(chat, R.id.recyclerView_sms).size() == 1);

        // Written for the old language, refused by the server, translated again for the new one.
        type(chat, R.id.edit_sms, "Hello");
        click(chat, R.id.button_send);
        waitFor(() -> items(chat, R.id.recyclerView_sms).size() == 2
                && ((SmsChatDBBean) items(chat, R.id.recyclerView_sms).get(1)).getSend_status() == 2);
        assertEquals("[fr-FR] Hello", ((SmsChatDBBean) items(chat, R.id.recyclerView_sms).get(1)).getTopStr());
        assertEquals("[fr-FR] Hello", peer.post("/prideren/syncMessage").getJSONObject("data")
                .getJSONArray(String.valueOf(userOf(main).id)).getJSONObject(0).getString("translate"));
    }
}
