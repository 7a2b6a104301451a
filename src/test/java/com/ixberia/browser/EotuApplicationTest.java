/*
 * Checks that Robolectric starts the application class named in the manifest and that its onCreate
 * leaves a working setup behind: the static instance points at it, it is registered on the default
 * EventBus, a default Realm opens, and the preference store returns a value just written to it.
 */
package com.ixberia.browser;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenvalix.utils.prefs.PreferenceManager;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EotuApplicationTest {

    @Test
    public void appStartsFromManifestAndRunsItsSetup() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EotuApplication);
        assertSame(app, EotuApplication.getInstance());
        // The last step of CoreApplication.onCreate, which EotuApplication.onCreate ends with.
        assertTrue(EventBus.getDefault().isRegistered(app));
        // Realm and the preferences were set up on the way.
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        // A write, then a read through the same singleton with an empty default, so a store that
        // kept nothing fails the equality check.
        PreferenceManager.getInstance().putString("k", "v");
        assertTrue("v".equals(PreferenceManager.getInstance().getString("k", "")));
    }
}
