package com.prideren.Helps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixberia.browser.R;
import com.ixberia.browser.ui.MainScreenTest;
import com.prideren.Helps.tts.TtsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import speech.SpokenWords;

/**
 * Which recognition and speech engine each language gets (offline, Microsoft, Google, system
 * TTS), seen through the messages each engine sends to the screen's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechEngineChoiceTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = recorder(messages);

    /** A screen's handler that keeps the messages it gets. */
    private static Handler recorder(List<Message> into) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles a message once handleMessage returns.
                into.add(Message.obtain(msg));
            }
        };
    }

    @After
    public void tearDown() {
        // Other tests must not hear this test's scripted phrases.
        System.clearProperty(SpokenWords.PROPERTY);
    }

    /** Waits for the next result message (what=6), drops it and those before it, and returns it. */
    private static Message result(List<Message> messages) throws Exception {
        MainScreenTest.waitFor(() -> messages.stream().anyMatch(m -> m.what == 6));
        Message result = messages.stream().filter(m -> m.what == 6).findFirst().get();
        // Dropping the earlier messages lets the next call find the next result rather than this
        // one.
        messages.subList(0, messages.indexOf(result) + 1).clear();
        return result;
    }

    @Test
    public void recognitionEngines() throws Exception {
        // What the speaker says, one phrase per recognition session in order; the empty phrase is
        // a session where nothing is said.
        System.setProperty(SpokenWords.PROPERTY, "你好||good morning|谢谢|guten Tag");
        SpeechControl control = new SpeechControl(activity, "zh-CN", handler);
        control.init(false);

        // The offline language goes to the offline recognizer.
        control.startRecording("zh-CN");
        assertNotNull(control.offlineRecognizer);
        Message heard = result(messages);
        assertEquals(1, heard.arg2);
        assertEquals("你好", heard.getData().getString("results"));

        // Without Google Play services a language of neither kind can't be heard: a toast and a
        // failure, and the speaker's next phrase is left for the next session.
        control.startRecording("id-ID");
        assertEquals(activity.getString(R.string.nonsupport_country), ShadowToast.getTextOfLatestToast());
        Message failed = result(messages);
        assertEquals(0, failed.arg2);
        assertNull(failed.getData().getString("results"));

        // Nothing said: the offline recognizer ends with its error, which the screens read.
        control.startRecording("zh-CN");
        failed = result(messages);
        assertEquals(1, failed.arg2);
        assertNull(failed.getData().getString("results"));
        assertEquals(9, failed.getData().getInt("errorCode"));

        // A language the Microsoft service knows goes to it; it reports itself ready (4) first.
        control.startRecording("en-US");
        // Moving to another engine drops the offline recognizer.
        assertNull(control.offlineRecognizer);
        assertNotNull(control.bingRecognizer);
        MainScreenTest.waitFor(() -> !messages.isEmpty());
        // Index 0 is the first new message because result() cleared everything up to the last
        // result.
        assertEquals(4, messages.get(0).what);
        assertEquals("good morning", result(messages).getData().getString("results"));
        control.release();

        // The study game's control makes the same choice; its own engines send a list of texts.
        List<Message> gameMessages = new ArrayList<>();
        app.speech.SpeechControl game = new app.speech.SpeechControl(activity, "zh-CN", recorder(gameMessages));
        game.initSpeech(false);
        game.startSpeech("zh-CN");
        assertEquals("谢谢", result(gameMessages).getData().getString("results"));
        game.startSpeech("de-DE");
        assertArrayEquals(new String[]{"guten Tag"}, result(gameMessages).getData().getStringArray("results"));
        game.release();
    }

    @Test
    public void speechEngines() throws Exception {
        // Only German gets a system voice; Chinese is left without one, which the second step
        // relies on.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        TtsManager tts = new TtsManager(activity, "de-DE");
        // As the face-to-face screen does: both languages' engines start.
        tts.switchLanguage(handler, "de-DE", "zh-CN");
        // Lets the engines' start-up callbacks run before anything is spoken.
        shadowOf(Looper.getMainLooper()).idle();

        // German has a system voice on this device: the system engine speaks it.
        assertEquals("", tts.speak("Guten Tag", "de-DE"));
        assertEquals("Guten Tag", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        MainScreenTest.waitFor(() -> messages.stream().anyMatch(m -> m.what == 13));
        // Cleared so that index 0 below is the first message of the Chinese attempt.
        messages.clear();

        // Chinese has none: the offline player is tried, reports no voice data (15), and the
        // online voice says it and reports it finished (13).
        tts.speak("你好", "zh-CN");
        MainScreenTest.waitFor(() -> messages.stream().anyMatch(m -> m.what == 13));
        assertEquals(15, messages.get(0).what);
        // The unchanged last text shows the system engine did not speak the Chinese.
        assertEquals("Guten Tag", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        messages.clear();

        // A language with no system locale goes to the online voice, with a request id.
        assertEquals(32, tts.speak("مرحبا", "ar-EG").length());
        MainScreenTest.waitFor(() -> messages.stream().anyMatch(m -> m.what == 13));
        tts.release();
    }
}
