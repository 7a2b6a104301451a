/*
 * Receives SpeechService events. Interim recognitions are only logged, final text arrives through
 * onResult as a successful what 6, and failures send what 6 with no bundle.
 */
package app.speech;

import android.os.Bundle;
import android.util.Log;

import com.prideren.Helps.GoogleSpeech.SpeechService;

class SpeechServiceCallback implements SpeechService.SpeechServiceListener {
    final SpeechControl control;

    SpeechServiceCallback(SpeechControl sControl) {
        control = sControl;
    }

    @Override
    public void onRecognized(String result, boolean isFinal) {
        Log.i("谷歌测试", result);
        if (isFinal) {
            // A final result pauses capture; the text reaches the handler only through onResult(String).
            control.pauseGoogle();
        }
    }

    @Override
    public void onFailure() {
        // arg2 stays 0, which marks the failure.
        control.sendResult(null, 6, false);
    }

    @Override
    public void onResult(String result) {
        String[] res = {result};
        Bundle bundle = new Bundle();
        bundle.putStringArray("results", res);
        control.sendResult(bundle, 6, true);
    }
}
