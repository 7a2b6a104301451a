package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;

/**
 * Short prompt sounds for speech input and calls, played with the system tone generator; the
 * success sound (a new message) is the device's notification sound. load must run first; until
 * then every play call does nothing.
 */
public class SoundPlayer {
    private static ToneGenerator toneGenerator;
    private static Ringtone successRingtone;

    /**
     * Calling load again keeps the instances made the first time.
     */
    public static synchronized void load(Context context) {
        if (toneGenerator == null) {
            // The prompts play on STREAM_MUSIC, so the media volume controls them.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        if (successRingtone == null) {
            // The application context keeps the ringtone from holding on to an activity.
            successRingtone = RingtoneManager.getRingtone(context.getApplicationContext(),
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
    }

    private static void playTone(int tone, int durationMs) {
        // Does nothing until load has run.
        if (toneGenerator != null) {
            toneGenerator.startTone(tone, durationMs);
        }
    }

    public static void playStart() {
        playTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public static void playEnd() {
        playTone(ToneGenerator.TONE_PROP_BEEP2, 200);
    }

    public static void playError() {
        playTone(ToneGenerator.TONE_PROP_NACK, 300);
    }

    public static void playCancel() {
        playTone(ToneGenerator.TONE_PROP_PROMPT, 200);
    }

    public static void playSuccess() {
        if (successRingtone != null) {
            successRingtone.play();
        } else {
            // Used when load found no notification sound.
            playTone(ToneGenerator.TONE_PROP_ACK, 300);
        }
    }

    /**
     * The ringback tone heard while a call waits to be answered; it repeats until stopWaiting.
     */
    public static void playWaiting() {
        // A duration of -1 makes the tone play until stopTone is called.
        playTone(ToneGenerator.TONE_SUP_RINGTONE, -1);
    }

    public static void stopWaiting() {
        if (toneGenerator != null) {
            // stopTone stops whatever tone is playing, not only the ringback.
            toneGenerator.stopTone();
        }
    }
}
