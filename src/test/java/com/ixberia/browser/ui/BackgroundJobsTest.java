/*
 * Exercises the app's background work end to end under Robolectric: services started from the
 * launcher, connectivity changes, the keep-alive alarm, crash reporting, file and chat cleanup,
 * and location upload, all with StubServer answering requests. Each test starts from a reset
 * server and a cleared AccountManager. Each also registers on the default EventBus so record can
 * collect every EventMessage the app posts into events. Most tests reach the main screen through
 * MainScreenTest.home, and several run queued service intents by hand with runStartedService.
 * Results that arrive from the app's own threads are awaited with MainScreenTest.waitFor.
 */
package com.ixberia.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.AlarmManager;
import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import app.user.AccountManager;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.R;
import com.ixberia.browser.model.ButtonConfig;
import com.prideren.Activites.F2FActivity;
import com.prideren.Beans.F2FChatDBBean;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.LocationUtil;
import com.ixberia.browser.server.CoreService;
import com.prideren.Helps.CodeConstants;
import com.zenvalix.broadcast.EventMessage;
import com.prideren.service.YTService;

import io.realm.Realm;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

/**
 * The app's background parts (push and core services, network, alarm, crash reports, cleaners, location),
 * from the launcher, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    @Before
    public void setUp() {
        // reset follows start so each test begins from the server's initial state, whatever
        // earlier tests in the same JVM left behind.
        StubServer.start();
        StubServer.reset();
        // Clears the account singleton, so a login from an earlier test does not carry over into
        // this one.
        AccountManager.getInstance().clearInstance();
        // Registering lets record receive events; tearDown unregisters so this instance stops
        // collecting once its test is over.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The app's events, as "code" or "code:extra"; they are posted from the app's threads too. */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void record(EventMessage event) {
        // An event without extra is stored as its code alone, e.g. code 5 gives "5"; with extra
        // false it gives "5:false", the form the assertions build with codeNetworkState.
        events.add(event.getExtra() == null ? "" + event.getCode() : event.getCode() + ":" + event.getExtra());
    }

    /** Takes the started-service intents until one for the class, and runs that service as the system would. */
    static <T extends Service> T runStartedService(Class<T> cls) {
        // Robolectric queues started-service intents instead of running them, so the loop pulls
        // them one by one and discards those for other classes. An empty queue fails the assertion
        // with the class name rather than ending the loop silently.
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull(cls.getSimpleName() + " not started", started);
        } while (!cls.getName().equals(started.getComponent().getClassName()));
        // create, then startCommand with flags 0 and start id 1, as the system does on a first
        // start; the returned instance lets callers inspect the running service.
        return Robolectric.buildService(cls, started).create().startCommand(0, 1).get();
    }

    @Test
    public void savedLoginStartRunsPushAndCoreServices() throws Exception {
        // After home, the default Realm must be the per-user file, e.g. user id 42 gives
        // user_42.realm.
        MainScreenTest.home();
        Realm realm = Realm.getDefaultInstance();
        assertEquals("user_" + AccountManager.getInstance().getUserId() + ".realm", realm.getConfiguration().getRealmFileName());
        realm.close();

        // The queue is consumed in order: this call discards any intents ahead of YTService's, so
        // CoreService's intent must have been queued after it for the next call to find it.
        runStartedService(YTService.class);
        CoreService core = runStartedService(CoreService.class);
        // The core service runs in the foreground; its notification's content intent is read back
        // through the PendingIntent shadow to check that it opens MainActivity.
        Notification notice = shadowOf(core).getLastForegroundNotification();
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void networkLostAndBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainScreenTest.home();
        runStartedService(YTService.class);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The active network at the start, kept so connectivity can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        // A disconnected Wi-Fi network made active, then CONNECTIVITY_ACTION broadcast, which is
        // how the app's receivers learn of the change.
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(offline);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // idleFor one second also runs main-looper work posted with a delay, not only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.toString(), events.contains("" + EventCodes.NETWORK_UNAVAILABLE_EVENT));
        // One change yields two signals: the general unavailable event, and the network-state code
        // with extra false.
        assertTrue(events.toString(), events.contains(CodeConstants.codeNetworkState + ":false"));

        // The session is taken again from the server on restore: what was changed only here is replaced.
        AccountManager.getInstance().setNickname("changed here");
        events.clear();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("" + EventCodes.NETWORK_AVAILABLE_EVENT));
        assertTrue(events.toString(), events.contains(CodeConstants.codeNetworkState + ":true"));
        // The wait ends once the nickname no longer matches the local edit, that is, once the
        // session has been fetched again after the restore.
        MainScreenTest.waitFor(() -> !"changed here".equals(AccountManager.getInstance().getNickname()));
        assertTrue(AccountManager.getInstance().isLoggedIn());

        // Logged in on another device meanwhile: the re-login is refused and the app logs out.
        HttpClient.execute(ApiRequests.buildLoginRequest("13800000002", "secret2", "86", false)).close();
        // Another offline-then-online pair triggers a new restore, which the server now refuses.
        shadowOf(connectivity).setActiveNetworkInfo(offline);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainScreenTest.waitFor(() -> !AccountManager.getInstance().isLoggedIn());
        // The refusal is shown to the user as the toast carrying the 401 error text.
        assertEquals(app.getString(R.string.error_code_401), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmRestartsStoppedCoreService() throws Exception {
        // A platform below 26, where the core service keeps itself running with the alarm.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is overwritten through reflection so version checks in the app take the below-26
        // path; the finally block puts the real value back for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            Application app = RuntimeEnvironment.getApplication();
            MainScreenTest.home();
            runStartedService(YTService.class);
            runStartedService(CoreService.class);
            // The system ends the service (no onDestroy); its alarm stays set.
            ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
            // A scheduled alarm must exist after the core service has run once.
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            assertNotNull(alarm);
            events.clear();
            // Firing the alarm delivers its pending intent, and idling lets the receiver act on
            // it. The core service must then be queued again and the LOOP_ALARM event posted.
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
            runStartedService(CoreService.class);
            assertTrue(events.toString(), events.contains("" + EventCodes.LOOP_ALARM));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void crashReportReachesServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start already set ACRA up, so its static application field must hold
        // EotuApplication.
        assertTrue(ReflectionHelpers.getStaticField(ACRA.class, "mApplication") instanceof EotuApplication);
        // ACRA sets itself up once per process, while the tests start the app many times in one JVM:
        // this start is set up as a new process's would be.
        ReflectionHelpers.setStaticField(ACRA.class, "mApplication", null);
        ACRA.init(app);

        // A crash: ACRA keeps the report, hands it to its sender service and ends the process,
        // which here only stops the crashing thread.
        SecurityManager platform = System.getSecurityManager();
        // A temporary security manager that allows every permission but turns System.exit into an
        // exception, so ACRA's process kill ends only the crashing thread and not the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("process ended");
            }
        });
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("crash in a background job");
            });
            crashing.start();
            // join waits until the uncaught exception has passed through ACRA's handler and the
            // report is stored.
            crashing.join();
        } finally {
            // Restored in finally so exit is not left blocked for the rest of the run if the crash
            // step fails.
            System.setSecurityManager(platform);
        }
        // The crash queued ACRA's sender service, which is run here by hand; delivery reaches the
        // server on another thread, hence the wait.
        runStartedService(SenderService.class);
        MainScreenTest.waitFor(() -> !StubServer.crashReports().isEmpty());
        assertTrue(StubServer.crashReports().get(0).contains("crash in a background job"));
    }

    /** A file last changed the given number of hours ago. */
    private static File fileAged(File dir, String name, long hours) throws Exception {
        // mkdirs first so a file can be created in a new directory. createNewFile leaves an
        // existing file in place, and its time is then moved back, e.g. 24 hours gives now minus
        // 86,400,000 ms.
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        // hours is a long, so the product is computed in long and does not overflow for large
        // ages.
        file.setLastModified(System.currentTimeMillis() - hours * 3600 * 1000L);
        return file;
    }

    @Test
    public void cleanersRemoveWhatIsPastItsAge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = MainScreenTest.home();
        // Settings, from the top menu: recordings are kept one day.
        RecyclerView menu = MainScreenTest.openTopMenu(main).getView().findViewById(R.id.menu_recycler);
        // Scans the adapter from position zero for the button whose key is setting; the scan stops
        // only on a match, so that key must be present.
        int setting = 0;
        while (!"setting".equals(((ButtonConfig) ((com.ixberia.base.BaseAdapter2) menu.getAdapter()).getItem(setting)).getKey())) {
            setting++;
        }
        // Scrolling, then idling, makes the item's view holder exist before it is looked up and
        // clicked.
        menu.scrollToPosition(setting);
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewHolderForAdapterPosition(setting).itemView.performClick();
        // Each screen is built from the intent the previous one started, following the user's
        // path: settings, the clean-file row, then the period list.
        Activity settings = Robolectric.buildActivity(EotuSetting.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.RelativeLayout_clean_file).performClick();
        Activity period = Robolectric.buildActivity(RegularChooseActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView days = period.findViewById(R.id.recycle_list);
        // Position 0 is taken as the one-day choice, confirmed with the right-hand title button.
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        period.findViewById(R.id.TextView_right).performClick();

        File recordings = new File(app.getFilesDir(), "record");
        // One file exactly one day old and one an hour younger: the 24-hour file must go and the
        // 23-hour file stay, so an age of one day already counts as past the limit.
        File dayOld = fileAged(recordings, "1.pcm", 24);
        File recent = fileAged(recordings, "2.pcm", 23);
        // A fresh launch is what starts the cleanup checked next.
        main = MainScreenTest.launch();
        MainScreenTest.waitFor(() -> !dayOld.exists());
        assertTrue(recent.exists());

        // Face-to-face chats are kept 15 days: the translation screen drops older ones as it opens.
        long now = System.currentTimeMillis();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Existing chats are cleared so exactly these two records are counted.
        realm.delete(F2FChatDBBean.class);
        // Ages of 15 days plus one minute (1,296,000,000 + 60,000 ms) and of 14 days; with 15-day
        // keeping, only the first is past the limit.
        for (long age : new long[]{15 * 24 * 3600 * 1000L + 60000, 14 * 24 * 3600 * 1000L}) {
            F2FChatDBBean chat = new F2FChatDBBean();
            chat.setMessageDate(now - age);
            realm.copyToRealm(chat);
        }
        realm.commitTransaction();
        Thread.sleep(1000); // BrowserUtils.isClickAllowed
        main.findViewById(R.id.menu_3).performClick();
        Robolectric.buildActivity(F2FActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The wait ends on any change from 2, so a cleanup that removed both chats would still end
        // it and then fail the next assertion.
        MainScreenTest.waitFor(() -> realm.where(F2FChatDBBean.class).findAll().size() != 2);
        assertEquals(1, realm.where(F2FChatDBBean.class).findAll().size());
        // The surviving chat must be the 14-day one, matched by its exact date.
        assertEquals(now - 14 * 24 * 3600 * 1000L, realm.where(F2FChatDBBean.class).findAll().get(0).getMessageDate());
        realm.close();
    }

    @Test
    public void positionUploadedOnceFixArrives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the app starts, so it can ask for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = MainScreenTest.home();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        // A single GPS fix at 31.25, 121.5, delivered to the registered listeners.
        shadowOf(locations).simulateLocation(fix);
        // The server echoes what it saved, which the app keeps as the last position sent.
        MainScreenTest.waitFor(() -> !LocationUtil.isLocationChanged(31.25, 121.5));

        // Next time, with GPS off, the network gives no fix: the serving cell is looked up, with none of
        // the account's parameters.
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // Operator 46000 gives country code 460 and network 0; with area 4301 and cell 20442 this
        // matches the cell registered on the server.
        shadowOf(phone).setNetworkOperator("46000");
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(4301, 20442);
        shadowOf(phone).setCellLocation(cell);
        StubServer.addCell(460, 0, 4301, 20442, 39.9, 116.375);
        // With only the network provider on, pausing and resuming the main screen makes it ask for
        // a position again. The provider is then switched off, so no fix comes from it and the
        // cell lookup is used.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainScreenTest.waitFor(() -> !LocationUtil.isLocationChanged(39.9, 116.375));
        // The first lookup the server received must carry the area code but none of token, uid or
        // imei.
        Map<String, String> lookup = StubServer.cellLookups().get(0);
        assertEquals("4301", lookup.get("lac"));
        assertTrue(lookup.toString(), !lookup.containsKey("token") && !lookup.containsKey("uid") && !lookup.containsKey("imei"));
    }
}
