package com.game.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.speech.StudySettings;

/**
 * Receives "action_voice_changed" (int extra "vol", 0 to 100) from the volume popup, stores it as
 * the background music volume and applies it to the playing music.
 */
class VoiceChangeReceiver extends BroadcastReceiver {
    final MusicService service;

    VoiceChangeReceiver(MusicService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without the extra the broadcast is ignored, so the default of 0 never mutes the music.
        if (intent == null || !intent.hasExtra("vol")) {
            return;
        }
        // The popup's 0 to 100 becomes the player's 0.0 to 1.0, e.g. 50 becomes 0.5.
        float volume = intent.getIntExtra("vol", 0) / 100f;
        StudySettings.setBgMusicVolume(volume);
        // The volume is stored even when nothing is playing.
        if (service.mediaPlayer != null) {
            service.mediaPlayer.setVolume(volume, volume);
        }
    }
}
