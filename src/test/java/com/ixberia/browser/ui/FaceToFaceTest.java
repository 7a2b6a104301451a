/*
 * Drives the face-to-face translation screen end to end. Each test logs in and reaches home
 * through MainScreenTest.home, opens F2FActivity from the home bar and taps record buttons whose
 * recognised words come from the SpokenWords system property. chooseLanguage sets a lane's
 * language through SelectLanguageActivity and feeds its result back. speak counts a list's
 * bubbles, taps, waits for exactly one more and reads it with bubble. setUp resets the server and
 * account and grants RECORD_AUDIO; tearDown clears the property and deletes stored F2F chats,
 * because the in-memory Realm is shared by every test.
 */
package com.ixberia.browser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Activites.F2FActivity;
import com.prideren.Activites.SelectLanguageActivity;
import com.prideren.Beans.F2FChatDBBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import io.realm.Realm;

import app.user.AccountManager;
import server.StubServer;
import server.Translation;
import speech.SpokenWords;

/**
 * Face-to-face translation (F2FActivity) from the home bar, against the server stand-in, with the
 * speaker's words supplied through speech.words.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // The account singleton is cleared so a login from an earlier test does not carry over;
        // home() logs in afresh.
        AccountManager.getInstance().clearInstance();
        // Granted before any screen starts, since the record buttons use the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Cleared so a later test that sets no words of its own does not reuse this test's
        // sentences.
        System.clearProperty(SpokenWords.PROPERTY);
        // The in-memory Realm outlives the test: its chats go.
        Realm realm = RealmHelper.getRealm();
        // Deleting needs a write transaction, and it is committed before the Realm is closed so
        // the removal is kept.
        realm.beginTransaction();
        realm.where(F2FChatDBBean.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /** Taps the home bar's translation button and opens the screen it starts. */
    private static ActivityController<F2FActivity> openF2F(MainActivity main) throws Exception {
        Thread.sleep(1000); // BrowserUtils.isClickAllowed lets one click through a second
        main.findViewById(R.id.menu_3).performClick();
        // getNextStartedActivity takes the intent off the queue; the assert makes a wrong button
        // fail here rather than inside setup.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(F2FActivity.class.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume and makes the screen visible, so its views can be
        // clicked.
        return Robolectric.buildActivity(F2FActivity.class, next).setup();
    }

    /** Taps a language button, searches the language list and picks the row, as a user does. */
    private static void chooseLanguage(F2FActivity f2f, int button, String name) {
        f2f.findViewById(button).performClick();
        // The picker is started for a result; this same intent is handed back as the request when
        // the result is delivered below.
        Intent pick = shadowOf(f2f).getNextStartedActivityForResult().intent;
        SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class, pick).setup().get();
        ((EditText) select.findViewById(R.id.query_language)).setText(name);
        RecyclerView list = (RecyclerView) select.findViewById(R.id.recyclerView_language);
        // The RecyclerView creates row views only after measure and layout, so the loop below
        // would otherwise see no children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row whose label equals the name is clicked; the query typed above narrows the
            // list so the match is among the laid-out rows.
            if (name.equals(((TextView) row.findViewById(R.id.recycler_textView)).getText().toString())) {
                row.performClick();
            }
        }
        // If no row matched, the picker never set RESULT_OK and the test fails here.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The picker's result intent reaches F2FActivity as the answer to the original request,
        // setting that lane's language.
        shadowOf(f2f).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    /**
     * Taps a lane's record button, waits until its sentence shows as a new bubble in the given
     * list (the in-memory Realm keeps earlier tests' chats) and returns the bubble's two texts.
     */
    private static String[] speak(F2FActivity f2f, int button, RecyclerView into) throws Exception {
        // The count before the tap is the new bubble's position: with 3 items the wait is for 4
        // and position 3 is read.
        int count = into.getAdapter().getItemCount();
        Thread.sleep(1000); // BrowserUtils.isClickAllowed
        shadowOf(Looper.getMainLooper()).idle(); // what the last session still sent
        f2f.findViewById(button).performClick();
        // waitFor idles the main looper between checks, so translation callbacks posted there get
        // to run.
        MainScreenTest.waitFor(() -> into.getAdapter().getItemCount() == count + 1);
        return bubble(into, count);
    }

    private static String[] bubble(RecyclerView list, int position) {
        list.measure(0, 0);
        // A 100000-pixel-tall layout gives rows far down the list a view holder; without one
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1000, 100000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return new String[]{((TextView) item.findViewById(R.id.text_top)).getText().toString(),
                ((TextView) item.findViewById(R.id.text_bottom)).getText().toString()};
    }

    @Test
    public void conversation() throws Exception {
        // The text-to-speech shadow reports only these locales as available, so French and German
        // speech can be set.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        // The first record tap yields Guten Morgen and the second Bonjour, as the assertions below
        // show.
        System.setProperty(SpokenWords.PROPERTY, "Guten Morgen|Bonjour");
        MainActivity main = MainScreenTest.home();
        F2FActivity f2f = openF2F(main).get();
        // Top lane German, bottom lane French: top speech is translated to fr-FR and shown in the
        // bottom list.
        chooseLanguage(f2f, R.id.fab_country_top, "Deutsch");
        chooseLanguage(f2f, R.id.fab_country_bottom, "Français");

        RecyclerView top = (RecyclerView) f2f.findViewById(R.id.recyclerView_top);
        RecyclerView bottom = (RecyclerView) f2f.findViewById(R.id.recyclerView_bottom);
        assertArrayEquals(new String[]{"[fr-FR] Guten Morgen", "Guten Morgen"}, speak(f2f, R.id.fab_record_top, bottom));
        // Read once after the first tap and reused, so the later asserts show this same engine
        // switching to German.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("[fr-FR] Guten Morgen", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.FRANCE, shadowOf(tts).getCurrentLanguage());

        assertArrayEquals(new String[]{"[de-DE] Bonjour", "Bonjour"}, speak(f2f, R.id.fab_record_bottom, top));
        assertEquals("[de-DE] Bonjour", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.GERMANY, shadowOf(tts).getCurrentLanguage());

        // Leaving and reopening the screen shows the conversation again.
        int topCount = top.getAdapter().getItemCount();
        int bottomCount = bottom.getAdapter().getItemCount();
        // Counts are taken before finishing so the reopened screen is compared with what this one
        // showed, earlier tests' chats included.
        f2f.finish();
        F2FActivity again = openF2F(main).get();
        RecyclerView topAgain = (RecyclerView) again.findViewById(R.id.recyclerView_top);
        RecyclerView bottomAgain = (RecyclerView) again.findViewById(R.id.recyclerView_bottom);
        assertEquals(topCount, topAgain.getAdapter().getItemCount());
        assertEquals(bottomCount, bottomAgain.getAdapter().getItemCount());
        // The newest bubble is the last row: with bottomCount 5 the Guten Morgen bubble sits at
        // position 4.
        assertArrayEquals(new String[]{"[fr-FR] Guten Morgen", "Guten Morgen"}, bubble(bottomAgain, bottomCount - 1));
        assertArrayEquals(new String[]{"[de-DE] Bonjour", "Bonjour"}, bubble(topAgain, topCount - 1));
    }

    @Test
    public void offlineTranslationWhenOnlineFails() throws Exception {
        // Online translation is made to fail, so the result checked below must come by the other
        // route.
        Translation.setOnlineDown(true);
        System.setProperty(SpokenWords.PROPERTY, "Good morning");
        F2FActivity f2f = openF2F(MainScreenTest.home()).get();
        RecyclerView bottom = (RecyclerView) f2f.findViewById(R.id.recyclerView_bottom);
        // The page translation of the server stand-in, asked with the app's own language code.
        assertEquals("[zh-CN] Good morning", speak(f2f, R.id.fab_record_top, bottom)[0]);
    }
}
