/*
 * Receives audio focus changes for CallActivity and takes no action on any of them, since
 * onAudioFocusChange is empty.
 */
package com.prideren.Activites;

import android.media.AudioManager;

class CallAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final CallActivity activity;

    CallAudioFocusListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
