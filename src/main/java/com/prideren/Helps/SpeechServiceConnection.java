/*
 * Links SpeechControl to the bound SpeechService. On connect it stores the interface derived from
 * the binder and registers the control's service callback. On disconnect it clears the reference,
 * so Google service calls are skipped.
 */
package com.prideren.Helps;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.prideren.Helps.GoogleSpeech.SpeechService;

class SpeechServiceConnection implements ServiceConnection {
    final SpeechControl speechControl;

    SpeechServiceConnection(SpeechControl speechControl) {
        this.speechControl = speechControl;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.speechControl.speechService = SpeechService.asInterface(iBinder);
        this.speechControl.speechService.registerCallback(this.speechControl.serviceCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.speechControl.speechService = null;
    }
}
