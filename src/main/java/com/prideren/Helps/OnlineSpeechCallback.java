/*
 * Handles events of the streaming OnlineSpeechRecognizer for SpeechControl. Each result turns
 * streaming on and posts what 6 with "results" and arg2 set to 1. Rms changes go to the handler as
 * what 5.
 */
package com.prideren.Helps;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.prideren.Helps.GoogleSpeech.OnlineSpeechRecognizer;

class OnlineSpeechCallback implements OnlineSpeechRecognizer.OnlineSpeechListener {
    final SpeechControl speechControl;

    OnlineSpeechCallback(SpeechControl speechControl) {
        this.speechControl = speechControl;
    }

    @Override
    public void onResult(String str) {
        this.speechControl.streaming = true;
        Bundle bundle = new Bundle();
        bundle.putString("results", str);
        this.speechControl.sendResult(bundle, 6, true);
    }

    @Override
    public void onStateChanged(int i, boolean z) {
        this.speechControl.streaming = z;
        // When streaming stops, the online recognizer is released, so the startRecording below
        // falls back to the recorder path chosen by judgeSpeechType. While streaming stays on,
        // startRecording restarts online recognition instead.
        if (!z) {
            this.speechControl.stopOnlineRecognizer();
        }
        this.speechControl.startRecording(this.speechControl.lang);
    }

    @Override
    public void onRmsChanged(float f) {
        if (this.speechControl.handler != null) {
            Log.i("SpeechControl", "onRmsChange: " + f);
            Bundle bundle = new Bundle();
            bundle.putInt("volumePercent", (int) f);
            Message obtain = Message.obtain();
            obtain.what = 5;
            obtain.arg2 = 2;
            obtain.setData(bundle);
            this.speechControl.handler.sendMessage(obtain);
        }
    }
}
