/*
 * Relays the Bing recognizer's events to the owning SpeechControl's handler as Messages. A
 * successful init posts what 4 with an empty Bundle. A failed init, a final result and an error
 * each post what 6, and only results and errors set arg2 to 1 and carry "results" or "errorCode".
 */
package com.prideren.Helps;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.prideren.Helps.speech.SpeechRecognizerHelper;

class BingSpeechCallback implements SpeechRecognizerHelper.SpeechListener {
    final SpeechControl speechControl;

    BingSpeechCallback(SpeechControl speechControl) {
        this.speechControl = speechControl;
    }

    @Override
    public void onInitialized(boolean z) {
        if (z) {
            this.speechControl.sendResult(new Bundle(), 4, false);
        } else {
            // A failed init sends a null Bundle and leaves arg2 at 0, so a receiver must not read
            // data from this what-6 message.
            this.speechControl.sendResult(null, 6, false);
        }
    }

    @Override
    public void onResult(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("results", str);
        this.speechControl.sendResult(bundle, 6, true);
    }

    @Override
    public void onError(int i, String str) {
        Bundle bundle = new Bundle();
        bundle.putInt("errorCode", i);
        // Only the numeric code travels; the error text str is dropped.
        this.speechControl.sendResult(bundle, 6, true);
    }

    @Override
    public void onPartialResult(String str) {
        Log.i("bingSpeech", "response: " + str);
    }

    @Override
    public void onStatusChanged(int i) {
        Log.i("bingSpeech", "onVolumn volume: " + i);
        // This path skips sendResult so it can set arg1 as well as arg2, and it checks handler for
        // null first.
        if (this.speechControl.handler != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("volumePercent", i);
            Message obtain = Message.obtain();
            obtain.what = 5;
            obtain.arg1 = 5;
            obtain.arg2 = 2;
            obtain.setData(bundle);
            this.speechControl.handler.sendMessage(obtain);
        }
    }
}
