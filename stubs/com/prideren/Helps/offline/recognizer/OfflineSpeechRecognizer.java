package com.prideren.Helps.offline.recognizer;

import android.app.Activity;

import com.prideren.Helps.offline.listener.OfflineRecognizerListener;

import java.util.Map;

import speech.SpokenWords;

/**
 * The on-device recognizer for the offline languages. No offline speech model ships with this
 * build: a started session ends with the words the run supplies as the speaker's
 * (speech.SpokenWords), or with ERROR_NO_ENGINE when none are supplied.
 */
public class OfflineSpeechRecognizer {

    /** No offline recognition engine is installed. */
    public static final int ERROR_NO_ENGINE = 9;

    private final Activity activity;
    private final OfflineRecognizerListener listener;
    private boolean running;

    public OfflineSpeechRecognizer(Activity activity, OfflineRecognizerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void start(Map params) {
        running = true;
        finish();
    }

    public void stop() {
        if (running) {
            finish();
        }
    }

    public void cancel() {
        running = false;
    }

    public void release() {
        running = false;
    }

    private void finish() {
        running = false;
        String words = SpokenWords.next();
        if (listener != null && !words.isEmpty()) {
            listener.onResult(words);
        } else if (listener != null) {
            listener.onError(ERROR_NO_ENGINE);
        }
    }
}
