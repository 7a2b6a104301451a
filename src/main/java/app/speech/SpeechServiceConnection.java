/*
 * Tracks the SpeechService binding for SpeechControl. On connect it wraps the binder and registers
 * the shared speechListener. On disconnect it only clears the reference, so later voice callbacks
 * skip the service.
 */
package app.speech;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.prideren.Helps.GoogleSpeech.SpeechService;

class SpeechServiceConnection implements ServiceConnection {
    final SpeechControl control;

    SpeechServiceConnection(SpeechControl sControl) {
        control = sControl;
    }

    @Override
    public void onServiceConnected(ComponentName cName, IBinder iBinder) {
        control.speechService = SpeechService.asInterface(iBinder);
        control.speechService.registerCallback(control.speechListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName cName) {
        control.speechService = null;
    }
}
