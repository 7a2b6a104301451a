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
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    @After
    public void tearDown() {
        System.clearProperty(SpokenWords.PROPERTY);
    }

    /** Waits for the next result message (what=6), drops it and those before it, and returns it. */
    private Message result() throws Exception {
        MainScreenTest.waitFor(() -> messages.stream().anyMatch(m -> m.what == 6));
        Message result = messages.stream().filter(m -> m.what == 6).findFirst().get();
        messages.subList(0, messages.indexOf(result) + 1).clear();
        return result;
    }

    @Test
    public void recognitionEngines() throws Exception {
        System.setProperty(SpokenWords.PROPERTY, "你好|good morning||谢谢|guten Tag");
        SpeechControl control = new SpeechControl(activity, "zh-CN", handler);
        control.init(false);

        // The offline language goes to the offline recognizer.
        control.startRecording("zh-CN");
        assertNotNull(control.offlineRecognizer);
        Message heard = result();
        assertEquals(1, heard.arg2);
        assertEquals("你好", heard.getData().getString("results"));

        // A language the Microsoft service knows goes to it; it reports itself ready (4) first.
        control.startRecording("en-US");
        assertNull(control.offlineRecognizer);
        assertNotNull(control.bingRecognizer);
        MainScreenTest.waitFor(() -> !messages.isEmpty());
        assertEquals(4, messages.get(0).what);
        heard = result();
        assertEquals("good morning", heard.getData().getString("results"));
        // Having heard its phrase, the session ends (what=6 with nothing in it).
        assertNull(result().getData().getString("results"));

        // Without Google Play services another language can't be heard: a toast and a failure.
        control.startRecording("id-ID");
        assertEquals(activity.getString(R.string.nonsupport_country), ShadowToast.getTextOfLatestToast());
        Message failed = result();
        assertEquals(0, failed.arg2);
        assertNull(failed.getData().getString("results"));

        // Nothing said: the offline recognizer ends with its error, which the screens read.
        control.startRecording("zh-CN");
        failed = result();
        assertEquals(1, failed.arg2);
        assertNull(failed.getData().getString("results"));
        assertEquals(9, failed.getData().getInt("errorCode"));
        control.release();

        // The study game's control makes the same choice; its own engines send a list of texts.
        app.speech.SpeechControl game = new app.speech.SpeechControl(activity, "zh-CN", handler);
        game.initSpeech(false);
        game.startSpeech("zh-CN");
        assertEquals("谢谢", result().getData().getString("results"));
        game.startSpeech("de-DE");
        assertArrayEquals(new String[]{"guten Tag"}, result().getData().getStringArray("results"));
        game.release();
    }

    @Test
    public void speechEngines() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        TtsManager tts = new TtsManager(activity, "de-DE");
        // As the face-to-face screen does: both languages' engines start.
        tts.switchLanguage(handler, "de-DE", "zh-CN");
        shadowOf(Looper.getMainLooper()).idle();

        // German has a system voice on this device: the system engine speaks it.
        assertEquals("", tts.speak("Guten Tag", "de-DE"));
        assertEquals("Guten Tag", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        MainScreenTest.waitFor(() -> messages.stream().anyMatch(m -> m.what == 13));
        messages.clear();

        // Chinese has none: the offline player is tried, reports no voice data (15), and the
        // online voice says it and reports it finished (13).
        tts.speak("你好", "zh-CN");
        MainScreenTest.waitFor(() -> messages.stream().anyMatch(m -> m.what == 13));
        assertEquals(15, messages.get(0).what);
        assertEquals("Guten Tag", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        messages.clear();

        // A language with no system locale goes to the online voice, with a request id.
        assertEquals(32, tts.speak("مرحبا", "ar-EG").length());
        MainScreenTest.waitFor(() -> messages.stream().anyMatch(m -> m.what == 13));
        tts.release();
    }
}
