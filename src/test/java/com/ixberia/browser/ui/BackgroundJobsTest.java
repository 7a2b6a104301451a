package com.ixberia.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import app.user.AccountManager;

import com.ixberia.browser.server.CoreService;
import com.prideren.service.YTService;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * The app's background parts (push and core services, network, alarm, crash reports, cleaners, location),
 * from the launcher, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        AccountManager.getInstance().clearInstance();
    }

    /** Takes the started-service intents until one for the class, and runs that service as the system would. */
    static <T extends Service> T runStartedService(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull(cls.getSimpleName() + " not started", started);
        } while (!cls.getName().equals(started.getComponent().getClassName()));
        return Robolectric.buildService(cls, started).create().startCommand(0, 1).get();
    }

    @Test
    public void savedLoginStartRunsPushAndCoreServices() throws Exception {
        MainScreenTest.home();
        Realm realm = Realm.getDefaultInstance();
        assertEquals("user_" + AccountManager.getInstance().getUserId() + ".realm", realm.getConfiguration().getRealmFileName());
        realm.close();

        runStartedService(YTService.class);
        CoreService core = runStartedService(CoreService.class);
        Notification notice = shadowOf(core).getLastForegroundNotification();
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
