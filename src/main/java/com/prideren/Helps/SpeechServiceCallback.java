/*
 * Receives SpeechService events for SpeechControl. A final recognition stops the local Google
 * recognizer, a failure posts what 6 without data, and a result posts what 6 with "results" and
 * arg2 set to 1.
 */
package com.prideren.Helps;

import android.os.Bundle;
import android.util.Log;

import com.prideren.Helps.GoogleSpeech.SpeechService;

class SpeechServiceCallback implements SpeechService.SpeechServiceListener {
    final SpeechControl speechControl;

    SpeechServiceCallback(SpeechControl speechControl) {
        this.speechControl = speechControl;
    }

    @Override
    public void onRecognized(String str, boolean z) {
        // Interim recognitions are only logged.
        Log.i("谷歌测试", str);
        if (z) {
            this.speechControl.stopGoogleRecognizer();
        }
    }

    @Override
    public void onFailure() {
        this.speechControl.sendResult(null, 6, false);
    }

    @Override
    public void onResult(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("results", str);
        this.speechControl.sendResult(bundle, 6, true);
    }
}
