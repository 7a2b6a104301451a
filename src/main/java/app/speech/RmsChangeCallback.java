/*
 * Handles the online recognizer. Volume levels go to the handler as what 5, final text goes as a
 * successful what 6, and state changes restart listening.
 */
package app.speech;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.prideren.Helps.GoogleSpeech.OnlineSpeechRecognizer;

class RmsChangeCallback implements OnlineSpeechRecognizer.OnlineSpeechListener {
    final SpeechControl control;

    RmsChangeCallback(SpeechControl sControl) {
        control = sControl;
    }

    @Override
    public void onRmsChanged(float rmsValue) {
        if (control.handler != null) {
            Log.i("GameSpeechControl", "onRmsChange: " + rmsValue);
            Bundle bundle = new Bundle();
            bundle.putInt("volumePercent", (int) rmsValue);
            Message message = Message.obtain();
            message.what = 5;
            message.arg2 = 2;
            message.setData(bundle);
            control.handler.sendMessage(message);
        }
    }

    @Override
    public void onStateChanged(int state, boolean isAlways) {
        // With isAlways false, the online recognizer is released, so the restarted startSpeech
        // takes the recorder path through startMode. With true, it calls recordSpeech.start again
        // as state 4.
        control.recordingEnabled = isAlways;
        if (!isAlways) {
            control.stopRecording();
        }

        control.startSpeech(control.lang);
    }

    @Override
    public void onResult(String result) {
        // A result re-enables the online path for the next startSpeech.
        control.recordingEnabled = true;
        String[] res = {result};
        Bundle bundle = new Bundle();
        bundle.putStringArray("results", res);
        control.sendResult(bundle, 6, true);
    }
}
