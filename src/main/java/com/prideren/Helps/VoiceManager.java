/*
 * Process-wide singleton that rings and vibrates for incoming calls and plays alerts for SMS.
 * startRing acts by ringer mode: 0 does nothing, 1 vibrates, and 2 loops the default ringtone and
 * vibrates. A state guard makes a second call before stop do nothing, and stop clears both outputs
 * and resets state. startSmsRing plays a short sound with a single vibration.
 */
package com.prideren.Helps;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.ixberia.logger.ILog;
import app.util.SoundPlayer;

public class VoiceManager {
    private static VoiceManager instance = null;
    private Context context;
    private MediaPlayer player;
    private int state = 0;
    private Vibrator vibrator;

    private VoiceManager(Context context) {
        this.context = context;
        SoundPlayer.load(context);
    }

    /**
     * The context passed first is kept for the life of the process, and later contexts are
     * ignored. The method lock and the inner block lock the same class object.
     */
    public static synchronized VoiceManager getInstance(Context context) {
        VoiceManager voiceManager;
        synchronized (VoiceManager.class) {
            if (instance == null) {
                instance = new VoiceManager(context);
            }
            voiceManager = instance;
        }
        return voiceManager;
    }

    private Uri getRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this.context, RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * If the default ringtone cannot be created, SoundPlayer's waiting sound plays instead.
     */
    private void playRingtone() {
        this.player = MediaPlayer.create(this.context, getRingtoneUri());
        if (this.player == null) {
            clearNotifications();
            return;
        }
        this.player.setLooping(true);
        try {
            this.player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.player.start();
    }

    /**
     * i is Vibrator's repeat index. 0 repeats {1000 ms off, 600 ms on} until cancelled and sets
     * state to 1. -1 plays {1000 off, 1400 on} once.
     */
    private void vibrate(int i) {
        if (this.vibrator == null) {
            this.vibrator = (Vibrator) this.context.getSystemService("vibrator");
        }
        long[] jArr = new long[]{1000, 600};
        if (i != 0) {
            jArr = new long[]{1000, 1400};
        }
        this.vibrator.vibrate(jArr, i);
        if (i == 0) {
            this.state = 1;
        }
    }

    private void stopRingtone() {
        if (this.player != null && this.player.isPlaying()) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        SoundPlayer.stopWaiting();
    }

    private void stopVibrate() {
        if (this.vibrator != null) {
            this.vibrator.cancel();
        }
        this.state = 0;
    }

    public void startRing(int i) {
        ILog.i("VoiceManager startRing ringerMode: " + i + "; mState: " + this.state);
        // state 0 means idle, so repeated startRing calls don't restart the ringtone until stop
        // runs.
        if (this.state == 0) {
            ringByMode(i);
            this.state = 1;
        }
    }

    /**
     * stopVibrate resets state to 0 and startRing sets it back to 1 afterwards, even for mode 0,
     * where nothing plays.
     */
    private void ringByMode(int i) {
        stopRingtone();
        stopVibrate();
        switch (i) {
            case 0:
                return;
            case 1:
                vibrate(0);
                return;
            case 2:
                playRingtone();
                vibrate(0);
                return;
            default:
                return;
        }
    }

    public void stop() {
        stopRingtone();
        stopVibrate();
        this.state = 0;
    }

    public void clearNotifications() {
        SoundPlayer.playWaiting();
    }

    private void startSmsAlert() {
        SoundPlayer.playSuccess();
    }

    public void startSmsRing(int i) {
        handleSmsMode(i);
    }

    private void reset() {
    }

    /**
     * stopVibrate also resets state to 0, so an SMS alert during a ring cancels its vibration and
     * lets the next startRing ring again, while the ringtone keeps playing.
     */
    private void handleSmsMode(int i) {
        ILog.i("VoiceManager startRing handleSmsMode: " + i);
        reset();
        stopVibrate();
        switch (i) {
            case 0:
                return;
            case 1:
                vibrate(-1);
                return;
            case 2:
                startSmsAlert();
                vibrate(-1);
                return;
            default:
                return;
        }
    }
}
