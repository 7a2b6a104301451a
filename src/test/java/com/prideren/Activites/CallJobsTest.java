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
import android.app.KeyguardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.user.AccountManager;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.R;
import com.ixberia.browser.ui.MainActivity;
import com.prideren.Adapters.CallCostListAdapter;
import com.prideren.Beans.CallCostLevel1;
import com.prideren.Adapters.CallChatListAdapter;
import com.prideren.Beans.CallChatBean;
import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Beans.CallRecordBean;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.CallRecordSaver;
import com.prideren.presenter.CallPresenter;
import com.prideren.service.YTService;


import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;
import speech.SpokenWords;

/**
 * The call and billing jobs from the launcher: the app's user calls a second user, whose app is
 * played here by its requests and its own push socket, through the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /** The second user's push socket: the frames the server relays to it. */
    static final class Peer extends WebSocketClient {
        /**
         * Frames are added on the socket's thread while the test reads them, hence a copy-on-write
         * list.
         */
        final List<JSONObject> frames = new CopyOnWriteArrayList<>();

        Peer(SmsJobsTest.User user) {
            // Only a leading "http" becomes "ws", so https gives wss. The token ends the path.
            super(URI.create(AppConfig.getServerUrl().replaceFirst("^http", "ws") + user.token));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            try {
                // A frame that is not JSON is never added.
                frames.add(new JSONObject(message));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception e) {
        }

        /** The last frame of that type, or null. */
        JSONObject last(int type) {
            // Searches newest first. In these tests, type 1 is the ring, 3 the rejection, 4 a call
            // line and 6 the hang-up.
            for (int i = frames.size() - 1; i >= 0; i--) {
                if (frames.get(i).optInt("type") == type) {
                    return frames.get(i);
                }
            }
            return null;
        }
    }

    private ServiceController<YTService> service;
    private Peer socket;
    private ActivityController<CallActivity> call;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The user allows the app over other apps in the system settings.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * The screen is destroyed first, then the service, then the socket. Tests that destroy the
     * call themselves set it to null, so it is not destroyed twice.
     */
    @After
    public void tearDown() throws Exception {
        if (call != null) {
            call.destroy();
        }
        if (service != null) {
            service.destroy();
        }
        if (socket != null) {
            socket.closeBlocking();
        }
    }

    /** The second user, its push socket open. */
    private SmsJobsTest.User peer(String phone, String lang) throws Exception {
        SmsJobsTest.User peer = SmsJobsTest.register(phone, lang);
        socket = new Peer(peer);
        assertTrue(socket.connectBlocking());
        // The server must see the peer online before the peer is called.
        waitFor(() -> StubServer.isOnline(peer.name));
        return peer;
    }

    /** Logs the user in from the log-in screen, starts the service the log-in starts; the main screen. */
    private MainActivity logIn(SmsJobsTest.User user) throws Exception {
        LoginActivity login = AccountJobsTest.openLogin();
        type(login, R.id.et_phone, user.phone);
        type(login, R.id.et_password, "secret");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // Robolectric does not run started services, so the test builds YTService from the intent
        // the log-in sent.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(YTService.class, started).create();
        waitFor(() -> service.get().callPresenter.isConnected() && StubServer.isOnline(user.name));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** The dial pad, opened from the home bar. */
    private static DialActivity dialPad(MainActivity main) {
        click(main, R.id.menu_2);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DialActivity.class, next).setup().get();
    }

    /** Dials the number on the dial pad; the call screen it opens. */
    private CallActivity dial(DialActivity pad, String number) {
        ((EditText) pad.findViewById(R.id.edit_dial)).setText(number);
        // The key tagged -2 is expected to open CallActivity, as the next lines assert.
        pad.findViewById(R.id.key_layout).findViewWithTag(-2).performClick();
        Intent opened = shadowOf(pad).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), opened.getComponent().getClassName());
        // Kept in the field so tearDown destroys it.
        call = Robolectric.buildActivity(CallActivity.class, opened).setup();
        return call.get();
    }

    /** The call screen closes a few seconds after the call ended. */
    private static void closes(CallActivity screen) throws Exception {
        ticksUntil(screen::isFinishing);
    }

    /** Lets the screens' clock run on, a tenth of a second at a time, until the condition holds. */
    private static void ticksUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // At most 300 ticks of 100 ms, which is 30 s of looper time. The short sleep lets other
        // threads deliver, and the final assert fails if the condition never held.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void aPaidCallNeedsMoneyInTheWallet() throws Exception {
        SmsJobsTest.User peer = peer("13800000003", "en-US");
        SmsJobsTest.User user = SmsJobsTest.register("13800000002", "en-US");
        DialActivity pad = dialPad(logIn(user));

        // Empty wallet: refused, the recharge message is spoken and the call screen closes.
        CallActivity refused = dial(pad, peer.phone);
        waitFor(() -> refused.presenter.isConnected());
        closes(refused);
        // The refused call never rang the peer.
        assertEquals(null, socket.last(1));
        // Destroyed and cleared here so tearDown does not destroy it again; the next dial sets it
        // anew.
        call.destroy();
        call = null;

        // Credited by the test, the call rings, is answered, and its cost shows in the bills.
        StubServer.credit(user.name, "1.00");
        CallActivity calling = dial(pad, peer.phone);
        waitFor(() -> socket.last(1) != null);
        JSONObject ring = socket.last(1);
        assertEquals(user.id, ring.getInt("from"));
        peer.post("/prideren/reply", "id", ring.getString("uid"), "channel", ring.getString("channel"), "lang", "en-US", "type", "2");
        waitFor(() -> calling.presenter.getCallStatus() == 1);
        peer.post("/prideren/callMessage", "id", user.name, "content", "Hello", "translate", "Hello", "channel", ring.getString("channel"));
        RecyclerView bubbles = (RecyclerView) calling.findViewById(R.id.recycler_msg);
        ticksUntil(() -> bubbles.getAdapter().getItemCount() == 1);
        click(calling, R.id.iv_over);
        waitFor(() -> socket.last(6) != null);
        closes(calling);

        // The bills, from the dial pad: the wallet less one started minute, the call (its lines
        // open from it), the credit.
        click(pad, R.id.img_bill);
        BillingActivity bills = follow(pad, BillingActivity.class);
        // The 1.00 credited, less 0.10 for the one started minute, leaves 0.90.
        waitFor(() -> "0.90".equals(((TextView) bills.findViewById(R.id.txt_fare)).getText().toString()));
        click(bills, R.id.layout_dial_bill);
        CallCostListActivity calls = follow(bills, CallCostListActivity.class);
        RecyclerView callRows = (RecyclerView) calls.findViewById(R.id.cost_recycler);
        waitFor(() -> callRows.getAdapter() != null && callRows.getAdapter().getItemCount() == 2);
        assertEquals("0.10", ((CallCostLevel1) ((CallCostListAdapter) callRows.getAdapter()).getData().get(1)).cost);
        row(callRows, 1).performClick();
        RecyclerView lines = (RecyclerView) follow(calls, CallChatListActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> lines.getAdapter().getItemCount() == 1);
        click(bills, R.id.layout_free_record);
        FreeCostActivity credits = follow(bills, FreeCostActivity.class);
        RecyclerView creditRows = (RecyclerView) credits.findViewById(R.id.recycler_view);
        waitFor(() -> creditRows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aCallIsTranslatedBothWays() throws Exception {
        SmsJobsTest.User peer = peer("13800000003", "fr-FR");
        SmsJobsTest.User user = SmsJobsTest.register("13800000002", "en-US");
        StubServer.credit(user.name, "1.00");
        DialActivity pad = dialPad(logIn(user));

        // The device has English and French voices. The user's words, heard once the call is
        // answered, go to the peer translated.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        // This is a system property, so it stays set for later tests in the same JVM.
        System.setProperty(SpokenWords.PROPERTY, "Good morning");
        CallActivity calling = dial(pad, peer.phone);
        waitFor(() -> socket.last(1) != null);
        JSONObject ring = socket.last(1);
        peer.post("/prideren/reply", "id", ring.getString("uid"), "channel", ring.getString("channel"), "lang", "fr-FR", "type", "2");
        waitFor(() -> socket.last(4) != null);
        JSONObject line = socket.last(4);
        assertEquals("Good morning", line.getString("message_content"));
        // The translation is the text prefixed with its target language: "Good morning" to fr-FR
        // gives "[fr-FR] Good morning".
        assertEquals("[fr-FR] Good morning", line.getString("translate"));
        assertEquals(ring.getString("channel"), line.getString("channel"));
        // Each line is spoken in the language of its text: the user's line in French.
        TextToSpeech inCall = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("[fr-FR] Good morning", shadowOf(inCall).getLastSpokenText());
        assertEquals(Locale.FRANCE, shadowOf(inCall).getCurrentLanguage());
        // The peer's line arrives with its translation; both show as bubbles.
        peer.post("/prideren/callMessage", "id", user.name, "content", "Bonsoir", "translate", "[en-US] Bonsoir",
                "channel", ring.getString("channel"));
        RecyclerView bubbles = (RecyclerView) calling.findViewById(R.id.recycler_msg);
        ticksUntil(() -> bubbles.getAdapter().getItemCount() == 2);
        List<CallChatBean> shown = ((CallChatListAdapter) bubbles.getAdapter()).getItems();
        assertEquals("[fr-FR] Good morning", shown.get(0).realmGet$topstr());
        assertEquals("Bonsoir", shown.get(1).realmGet$bottomstr());
        assertEquals("[en-US] Bonsoir", shown.get(1).realmGet$topstr());
        assertEquals("[en-US] Bonsoir", shadowOf(inCall).getLastSpokenText());
        assertEquals(Locale.US, shadowOf(inCall).getCurrentLanguage());

        // Hung up, the call is in the dial pad's history.
        click(calling, R.id.iv_over);
        waitFor(() -> socket.last(6) != null);
        closes(calling);
        // A new dial pad reads the call history from the store after the call.
        DialActivity history = Robolectric.buildActivity(DialActivity.class).setup().get();
        RecyclerView records = (RecyclerView) history.findViewById(R.id.recycler_history);
        waitFor(() -> records.getAdapter().getItemCount() == 1);

        // The record's details, from the row's detail button; the call there opens its lines, and
        // the user's line is spoken again by that screen's own voice.
        row(records, 0).findViewById(R.id.dial_right).performClick();
        DialRecordDetailActivity details = follow(history, DialRecordDetailActivity.class);
        RecyclerView calls = (RecyclerView) details.findViewById(R.id.recycler_view);
        waitFor(() -> calls.getAdapter().getItemCount() == 1);
        row(calls, 0).performClick();
        CallChatListActivity lines = follow(details, CallChatListActivity.class);
        RecyclerView replay = (RecyclerView) lines.findViewById(R.id.recycler_view);
        waitFor(() -> replay.getAdapter().getItemCount() == 2);
        assertEquals("[en-US] Bonsoir", ((CallChatListAdapter) replay.getAdapter()).getItems().get(1).realmGet$topstr());
        row(replay, 0).findViewById(R.id.img_up_voice).performClick();
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The details screen speaks with its own TextToSpeech, not the call screen's.
        assertTrue(voice != inCall);
        assertEquals("[fr-FR] Good morning", shadowOf(voice).getLastSpokenText());
    }

    /** The list's row at that position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Laid out at 480 by 800 so the rows exist. getChildAt counts laid-out children, not
        // adapter positions, and returns null past the last one shown.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void aLostNetworkEndsTheCall() throws Exception {
        SmsJobsTest.User peer = peer("13800000003", "en-US");
        SmsJobsTest.User user = SmsJobsTest.register("13800000002", "en-US");
        StubServer.credit(user.name, "1.00");
        CallActivity calling = dial(dialPad(logIn(user)), peer.phone);
        waitFor(() -> socket.last(1) != null);
        JSONObject ring = socket.last(1);
        peer.post("/prideren/reply", "id", ring.getString("uid"), "channel", ring.getString("channel"), "lang", "en-US", "type", "2");
        waitFor(() -> calling.presenter.getCallStatus() == 1);

        // The network goes: a countdown shows, and at its end the call is hung up.
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // 1.5 s after the loss, the banner shows 8 and the call is still in state 1. The 9 s below
        // run the countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView banner = (TextView) calling.findViewById(R.id.view_toast);
        assertEquals(calling.getString(R.string.error_network_disconnect, "8"), banner.getText().toString());
        assertEquals(1, calling.presenter.getCallStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        waitFor(() -> socket.last(6) != null);
        closes(calling);
    }

    @Test
    public void unansweredAndSilentCallsEnd() throws Exception {
        SmsJobsTest.User peer = peer("13800000003", "en-US");
        SmsJobsTest.User user = SmsJobsTest.register("13800000002", "en-US");
        StubServer.credit(user.name, "1.00");
        DialActivity pad = dialPad(logIn(user));
        // The device has an English voice.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);

        // The peer's phone rings out its 60 seconds and closes the call: the caller is told twice
        // that nobody answered, not that the call was rejected, and hangs up.
        CallActivity unanswered = dial(pad, peer.phone);
        waitFor(() -> socket.last(1) != null);
        // A duration of 0 means the call closed without an answer.
        peer.post("/prideren/close", "id", user.name, "channel", socket.last(1).getString("channel"), "duration", "0");
        closes(unanswered);
        saidTwice(unanswered, R.string.err_call_out_miss);
        call.destroy();
        call = null;

        // An answered call whose peer stops pinging is hung up some 20 s after the peer's last
        // ping (the watchdog counts on its own timer thread, in real time).
        socket.frames.clear();
        CallActivity silent = dial(pad, peer.phone);
        waitFor(() -> socket.last(1) != null);
        JSONObject ring = socket.last(1);
        peer.post("/prideren/reply", "id", ring.getString("uid"), "channel", ring.getString("channel"), "lang", "en-US", "type", "2");
        waitFor(() -> silent.presenter.getCallStatus() == 1);
        peer.post("/prideren/ping", "id", user.name, "uid", peer.name, "token", peer.token);
        long pinged = System.currentTimeMillis();
        // The watchdog counts in real time, so this waits on the clock. The hang-up must come more
        // than 20 s after the ping and within 30 s.
        while (socket.last(6) == null && System.currentTimeMillis() - pinged < 30000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(socket.last(6) != null && System.currentTimeMillis() - pinged > 20000);
        closes(silent);
        saidTwice(silent, R.string.err_call_ping_error);
    }

    /** The call screen's voice said the message twice, no more and nothing else. */
    private static void saidTwice(Activity screen, int message) {
        String text = screen.getString(message);
        // Exactly two entries, both of them the message.
        assertEquals(Arrays.asList(text, text), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
    }

    @Test
    public void anIncomingCallRejectedOrMissed() throws Exception {
        SmsJobsTest.User peer = peer("13800000003", "en-US");
        StubServer.credit(peer.name, "1.00");
        SmsJobsTest.User user = SmsJobsTest.register("13800000002", "en-US");
        // The main screen is closed; the incoming call screens are opened by the service.
        logIn(user).finish();

        // The peer calls: the service opens the call screen, the user rejects it, the peer is told.
        peer.post("/prideren/invite", "id", user.name, "lang", "en-US", "check", "0", "is_nei", "0");
        CallActivity ringing = incoming();
        click(ringing, R.id.iv_over);
        waitFor(() -> socket.last(3) != null);
        assertEquals(user.id, socket.last(3).getInt("from"));
        closes(ringing);
        call.destroy();
        assertEquals(4, lastCallWith(peer));

        // The peer calls again and gives up before an answer: a missed call.
        peer.post("/prideren/invite", "id", user.name, "lang", "en-US", "check", "0", "is_nei", "0");
        CallActivity missed = incoming();
        peer.post("/prideren/close", "id", user.name, "status", "3");
        closes(missed);
        assertEquals(3, lastCallWith(peer));
        call.destroy();

        // The peer calls a third time and nobody answers: at the end of the ring timer's 60 s (it
        // counts on its own thread in real time, so the test moves it on to its last second), a
        // missed call too.
        peer.post("/prideren/invite", "id", user.name, "lang", "en-US", "check", "0", "is_nei", "0");
        CallActivity unanswered = incoming();
        // The ring timer is a private field set by reflection, so renaming timerSecond breaks
        // this. A value of 59 leaves one second of the 60.
        Field ringSeconds = CallPresenter.class.getDeclaredField("timerSecond");
        ringSeconds.setAccessible(true);
        ringSeconds.setInt(unanswered.presenter, 59);
        closes(unanswered);
        // Still 3, because one record is kept for each number and the third call replaces the
        // second.
        assertEquals(3, lastCallWith(peer));
    }

    @Test
    public void aCallAfterATextRingsOnALockedPhone() throws Exception {
        SmsJobsTest.User peer = peer("13800000003", "en-US");
        StubServer.credit(peer.name, "1.00");
        SmsJobsTest.User user = SmsJobsTest.register("13800000002", "en-US");
        logIn(user).finish();

        // A text from the peer: its alert vibrates once.
        Application app = RuntimeEnvironment.getApplication();
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        peer.write(user, "Hello", "en-US", "en-US", "Hello");
        // A repeat of -1 vibrates once. The 0 below repeats from the start until stopped.
        waitFor(() -> shadowOf(vibrator).getRepeat() == -1);

        // Then the peer calls the locked phone: the call screen hands the call to the service,
        // which rings and vibrates on.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        peer.post("/prideren/invite", "id", user.name, "lang", "en-US", "check", "0", "is_nei", "0");
        Intent[] opened = new Intent[1];
        // The array holds the intent because a lambda cannot assign a local. Each pass takes the
        // next started activity and skips those with another action.
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && "com.ixberia.wifi.ACTIOIN_CALL".equals(opened[0].getAction()));
        Robolectric.buildActivity(CallActivity.class, opened[0]).setup();
        waitFor(() -> shadowOf(vibrator).getRepeat() == 0);
        // The user rejects it from its notification: the phone stops ringing.
        app.sendBroadcast(new Intent(YTService.rejectAction).setPackage(app.getPackageName()));
        waitFor(() -> !shadowOf(vibrator).isVibrating());
    }

    @Test
    public void deleteRecordsAndSearchThePad() throws Exception {
        SmsJobsTest.User friend = SmsJobsTest.register("13800000004", "en-US");
        SmsJobsTest.User user = SmsJobsTest.register("13800000002", "en-US");
        user.post("/prideren/storage", "key", "contact", "value", new JSONArray().put(SmsJobsTest.contact(friend)).toString());
        MainActivity main = logIn(user);
        // Two numbers already carrying the 86 prefix, saved as type 3 records directly, with no
        // screen involved.
        for (String phone : new String[]{"8613800000005", "8613800000006"}) {
            ContactDBBean caller = new ContactDBBean();
            caller.setPhone(phone);
            caller.setCountry_code("86");
            CallRecordSaver.saveCallRecord(null, caller, 3, System.currentTimeMillis(), 0);
        }

        // Swiping the first record away and deleting it leaves the other.
        DialActivity pad = dialPad(main);
        RecyclerView list = (RecyclerView) pad.findViewById(R.id.recycler_history);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        SmsJobsTest.deleteFirstRow(list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The swipe deletes from Realm too, not only from the list.
        assertEquals(1, RealmHelper.getRealm().where(CallRecordBean.class).findAll().size());

        // Typing the friend's number on the pad finds them.
        View keys = pad.findViewById(R.id.key_layout);
        for (char digit : "0004".toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so a digit's offset from '0' gives its key
            // tag; '4' gives KEYCODE_4.
            keys.findViewWithTag(KeyEvent.KEYCODE_0 + digit - '0').performClick();
        }
        RecyclerView found = (RecyclerView) pad.findViewById(R.id.recycler_search);
        waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getItemCount() == 1);
    }

    /** The result of the last call with the user, as kept (one record a number). */
    private static int lastCallWith(SmsJobsTest.User user) {
        // findFirst is null if no record has that phone, and then this throws.
        return RealmHelper.getRealm().where(CallRecordBean.class).equalTo("phone", user.name).findFirst().realmGet$dialtype();
    }

    /** The call screen the service opened for an incoming call. */
    private CallActivity incoming() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] opened = new Intent[1];
        // Past what the main screen started (its permission requests).
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && "com.ixberia.wifi.ACTIOIN_CALL".equals(opened[0].getAction()));
        assertTrue(opened[0].getBooleanExtra("call_in", false));
        call = Robolectric.buildActivity(CallActivity.class, opened[0]).setup();
        // The caller is looked up before the screen acts on a tap.
        waitFor(() -> call.get().presenter.getContact() != null);
        return call.get();
    }

    /** Builds the activity the given one started last. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent off the queue. It is null if nothing was started, and then getComponent
        // fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
