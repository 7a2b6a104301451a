/*
 * Wraps Android's SpeechRecognizer. init creates it only when the device offers recognition, start
 * builds a free-form recognition intent, and the recognizer's callbacks come back to this object,
 * which forwards them to the OnlineSpeechListener. A session ends either in onResult with the top
 * candidate or in onStateChanged with an error code. Partial results, buffers and speech begin/end
 * events are not forwarded. stop asks for a final result, cancel drops the session and release
 * destroys the recognizer.
 */
package com.prideren.Helps.GoogleSpeech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Streaming recognition through the device's speech recognizer. Results go to onResult, the
 * input level to onRmsChanged, and the end of a session (with its error code, or 0) to
 * onStateChanged(code, false).
 */
public class OnlineSpeechRecognizer implements RecognitionListener {

    public interface OnlineSpeechListener {
        void onResult(String text);

        void onStateChanged(int state, boolean streaming);

        void onRmsChanged(float rms);
    }

    private final Activity activity;
    private final OnlineSpeechListener listener;
    /**
     * Null until init succeeds and again after release; every control method does nothing while it
     * is null.
     */
    private SpeechRecognizer recognizer;

    public OnlineSpeechRecognizer(Activity activity, OnlineSpeechListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Whether the device has a recognizer; creates it when it does.
     */
    public boolean init() {
        // Returning false leaves recognizer null, so a later start is a no-op rather than a crash.
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            return false;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(this);
        return true;
    }

    public void start(String lang) {
        if (recognizer == null) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // A null or empty lang puts no language extra in the intent, leaving the choice to the
        // recognizer.
        if (lang != null && lang.length() > 0) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);
        }
        recognizer.startListening(intent);
    }

    public void stop() {
        if (recognizer != null) {
            // stopListening ends audio capture but still lets the recognizer deliver results;
            // cancel below discards them.
            recognizer.stopListening();
        }
    }

    public void cancel() {
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    public void release() {
        if (recognizer != null) {
            // After destroy the instance cannot be used, so init must run again before the next
            // start.
            recognizer.destroy();
            recognizer = null;
        }
    }

    @Override
    public void onResults(Bundle results) {
        // Candidates come ordered best first, so index 0 is the most likely text.
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty()) {
            listener.onResult(texts.get(0));
        } else {
            // An empty answer is reported like a no-match error, so the listener sees a single
            // failure path.
            listener.onStateChanged(SpeechRecognizer.ERROR_NO_MATCH, false);
        }
    }

    @Override
    public void onError(int error) {
        // The streaming flag is always false here, because each error ends the session.
        listener.onStateChanged(error, false);
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
