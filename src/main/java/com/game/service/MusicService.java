/*
 * Plays looping background music while a client is bound, and keeps a broadcast receiver
 * registered for as long as the service exists. onBind creates the player from a raw resource on
 * first use, applies the stored volume and starts it looping. onCreate registers the receiver for
 * the "action_voice_changed" action and, on API 26 and later, moves the service to the foreground.
 * onDestroy unregisters that receiver and then releases the player.
 */
package com.game.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import app.speech.StudySettings;

import com.ixberia.browser.R;
import com.ixberia.browser.server.CoreService;

public class MusicService extends Service {

    MediaPlayer mediaPlayer;

    /**
     * Built with this service as its argument; registered in onCreate and unregistered in
     * onDestroy, so the two must stay paired.
     */
    private BroadcastReceiver receiver = new VoiceChangeReceiver(this);

    public IBinder onBind(Intent paramIntent) {
        // A later bind reuses the existing player and only calls start on it again.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.game_bg_music);
        }

        // A host with no media player for the music (create gives null) leaves the game silent.
        if (mediaPlayer != null) {
            float audioVolume = StudySettings.getBgMusicVolume();
            mediaPlayer.setVolume(audioVolume, audioVolume);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }

        // The returned Binder has no methods of its own, so binding only starts the music.
        return new Binder();
    }

    public void onCreate() {
        super.onCreate();

        // On API 26 and later the service is promoted to the foreground with notification id 1.
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(1, CoreService.buildNotification(this));
        }

        registerVoiceReceiver();
    }

    public void onDestroy() {
        unregisterVoiceReceiver();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        return super.onStartCommand(paramIntent, paramInt1, paramInt2);
    }

    // 注册接收器
    private void registerVoiceReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_voice_changed");
        registerReceiver(receiver, filter);
    }

    private void unregisterVoiceReceiver() {
        unregisterReceiver(receiver);
    }
}
