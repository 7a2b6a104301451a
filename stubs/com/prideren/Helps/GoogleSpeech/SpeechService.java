package com.prideren.Helps.GoogleSpeech;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import speech.SpokenWords;

/**
 * The bound service that takes voice frames for cloud recognition. The cloud recognizer itself is
 * a remote service this build cannot reach, so a finished utterance is reported as the words the
 * run supplies as the speaker's (speech.SpokenWords), or as a failure when none are supplied; an
 * interrupted one is dropped.
 */
public class SpeechService extends Service {

    public interface SpeechServiceListener {
        void onRecognized(String text, boolean isFinal);

        void onFailure();

        void onResult(String text);
    }

    private final IBinder binder = new SpeechBinder();
    private final List<SpeechServiceListener> listeners = new ArrayList<>();
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private String subscriptionKey;
    private String language;
    private boolean recognizing;

    public class SpeechBinder extends Binder {
        SpeechService getService() {
            return SpeechService.this;
        }
    }

    public static SpeechService asInterface(IBinder binder) {
        return ((SpeechBinder) binder).getService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerCallback(SpeechServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterCallback(SpeechServiceListener listener) {
        listeners.remove(listener);
    }

    public String getDefaultLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Opens a recognition session for the given key and BCP-47 language.
     */
    public void startRecognition(String key, String lang) {
        subscriptionKey = key;
        language = lang == null ? getDefaultLanguage() : lang;
        audio.reset();
        recognizing = true;
    }

    public void feed(byte[] data, int size) {
        if (recognizing && data != null && size > 0) {
            audio.write(data, 0, Math.min(size, data.length));
        }
    }

    /**
     * Ends the utterance: the listeners get the supplied words, or a failure when there are none.
     */
    public void finish() {
        if (!recognizing) {
            return;
        }
        recognizing = false;
        audio.reset();
        String words = SpokenWords.next();
        for (SpeechServiceListener listener : new ArrayList<>(listeners)) {
            if (words.isEmpty()) {
                listener.onFailure();
            } else {
                listener.onResult(words);
            }
        }
    }

    public void interrupt() {
        recognizing = false;
        audio.reset();
    }
}
