/*
 * Plays five short game sounds from one shared SoundPool of up to ten streams. The first
 * getInstance call loads each raw resource and maps a fixed key to the sample id that the pool
 * returns. Each play method looks up its key and plays the sample once at full volume.
 */
package app.speech;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.ixberia.browser.R;

public class SoundEffectPlayer {
    private static SoundEffectPlayer ourInstance;
    private static SoundPool soundPool;
    private static SparseIntArray soundIds = new SparseIntArray();

    /**
     * These are keys into soundIds, not SoundPool sample ids.
     */
    private final int tapSoundId = 20;
    private final int clickSoundId = 21;
    private final int rightSoundId = 22;
    private final int wrongSoundId = 23;
    private final int alertSoundId = 24;

    private SoundEffectPlayer(Context context) {
        loadSounds(context);
    }

    public static synchronized SoundEffectPlayer getInstance(Context context) {
        // Only the first context is used. If it is null, nothing is loaded, soundPool stays null,
        // and every play method does nothing for the life of the cached instance.
        if (ourInstance == null) {
            ourInstance = new SoundEffectPlayer(context);
        }
        return ourInstance;
    }

    private void loadSounds(Context context) {
        if (context == null)
            return;

        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        soundIds.append(tapSoundId, soundPool.load(context, R.raw.game_click1, 1));
        soundIds.append(clickSoundId, soundPool.load(context, R.raw.game_click2, 1));
        soundIds.append(rightSoundId, soundPool.load(context, R.raw.game_right, 1));
        soundIds.append(wrongSoundId, soundPool.load(context, R.raw.game_wrong, 1));
        soundIds.append(alertSoundId, soundPool.load(context, R.raw.game_alert, 1));
    }

    public void playRight() {
        if (soundPool != null) {
            // Arguments: left and right volume 1, priority 0, no loop and normal rate. A key
            // missing from soundIds yields sample id 0.
            soundPool.play(soundIds.get(rightSoundId), 1, 1, 0, 0, 1);
        }
    }

    public void playClick() {
        if (soundPool != null) {
            soundPool.play(soundIds.get(clickSoundId), 1, 1, 0, 0, 1);
        }
    }

    public void playWrong() {
        if (soundPool != null) {
            soundPool.play(soundIds.get(wrongSoundId), 1, 1, 0, 0, 1);
        }
    }

    public void playTap() {
        if (soundPool != null) {
            soundPool.play(soundIds.get(tapSoundId), 1, 1, 0, 0, 1);
        }
    }

    public void playAlert(){
        if (soundPool != null) {
            soundPool.play(soundIds.get(alertSoundId), 1, 1, 0, 0, 1);
        }
    }


}
