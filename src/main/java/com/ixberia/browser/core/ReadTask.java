package com.ixberia.browser.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Listens for one spoken command at a time. Each round ends with handler message 6: arg2 is 1 and
 * the data Bundle holds the recognised text under "results" on success, arg2 is 0 otherwise.
 * The task then waits until resume() is called for the next round; pause() holds it before the
 * next round starts. Interrupting the thread ends the task.
 */
public class ReadTask implements Runnable, RecognitionListener {
    private final Activity activity;
    private final Handler handler;
    /**
     * Guards paused and listening; wait and notifyAll rely on it.
     */
    private final Object lock = new Object();
    private boolean paused = false;
    /**
     * True from the start of a round until finish reports it, so no second round starts while the
     * recognizer is busy.
     */
    private boolean listening = false;
    private SpeechRecognizer recognizer;

    public ReadTask(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Takes effect before the next round; a round already listening still finishes and reports.
     */
    public void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                synchronized (lock) {
                    // Waits in a loop so a wake-up without a state change goes back to waiting.
                    while (paused || listening) {
                        lock.wait();
                    }
                    listening = true;
                    // One round per resume(): the handler resumes the task once it has dealt with
                    // the result.
                    paused = true;
                }
                // SpeechRecognizer has to be created and used on the main thread.
                activity.runOnUiThread(this::listen);
            }
        } catch (InterruptedException e) {
            // cancelled
        }
        // Released on the UI thread, where it was created, once the thread has been interrupted.
        activity.runOnUiThread(() -> {
            if (recognizer != null) {
                recognizer.destroy();
                recognizer = null;
            }
        });
    }

    private void listen() {
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            // No recognition service on the device: no round is reported, so listening stops here.
            return;
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Always asks for Mandarin, whatever the device language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    private void finish(String text) {
        Message msg = handler.obtainMessage(6);
        // On failure "results" holds null.
        msg.arg2 = text != null ? 1 : 0;
        Bundle data = new Bundle();
        data.putString("results", text);
        msg.setData(data);
        handler.sendMessage(msg);
        // The message is queued before listening is cleared, so the result goes out before any
        // next round can start.
        synchronized (lock) {
            listening = false;
            lock.notifyAll();
        }
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // The first entry is the recogniser's best guess; a missing or empty list counts as a
        // failure.
        finish(texts != null && !texts.isEmpty() ? texts.get(0) : null);
    }

    @Override
    public void onError(int error) {
        finish(null);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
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
