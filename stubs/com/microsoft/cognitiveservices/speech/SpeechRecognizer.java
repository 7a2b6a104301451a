/*
 * Stands in for SpeechRecognizer of the Microsoft Cognitive Services Speech SDK (its served build
 * is an Android library with native code that needs Microsoft's cloud speech service, so it can't
 * run here). No recognition service is rebuilt here: continuous recognition really pulls the audio
 * from the AudioConfig's stream until it is stopped, and ends each phrase window with the words the
 * run supplies as the speaker's (speech.SpokenWords) as RecognizedSpeech, or with a NoMatch result
 * when none are supplied; such a silent window takes its length in real time.
 * Events are raised on the recognizer's own session thread.
 */
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import speech.SpokenWords;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class SpeechRecognizer {

    /** Longest stretch of audio one phrase takes, in seconds. */
    private static final int PHRASE_WINDOW_SECONDS = 5;

    /**
     * Never fired in this stub; the SDK raises it with partial text while speech is still being
     * heard.
     */
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    /**
     * Never fired in this stub; the SDK raises it when recognition fails or is cancelled.
     */
    public final EventHandlerImpl<SpeechRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<>();

    private final SpeechConfig speechConfig;
    private final AudioConfig audioConfig;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean running;
    private volatile boolean closed;
    private Thread session;

    public SpeechRecognizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        if (speechConfig == null || audioConfig == null) {
            throw new NullPointerException("speechConfig and audioConfig must not be null");
        }
        this.speechConfig = speechConfig;
        this.audioConfig = audioConfig;
    }

    /** Starts a session reading the audio stream; the future completes once it has started. */
    public Future<Void> startContinuousRecognitionAsync() {
        return worker.submit(() -> {
            if (running) {
                return null;
            }
            running = true;
            session = new Thread(this::listen, "SpeechRecognizer-session");
            session.setDaemon(true);
            session.start();
            return null;
        });
    }

    /** Ends the session; the future completes once the session has stopped reading audio. */
    public Future<Void> stopContinuousRecognitionAsync() {
        running = false;
        return worker.submit(() -> {
            Thread current = session;
            if (current != null && current != Thread.currentThread()) {
                current.interrupt();
                current.join();
            }
            session = null;
            return null;
        });
    }

    public void close() {
        running = false;
        closed = true;
        worker.shutdown();
    }

    private void listen() {
        PullAudioInputStreamCallback stream = audioConfig.getCallback();
        long bytesPerSecond = audioConfig.getFormat().getBytesPerSecond();
        long limit = bytesPerSecond * PHRASE_WINDOW_SECONDS;
        // 100 ms of audio per read.
        byte[] buffer = new byte[(int) (bytesPerSecond / 10)];
        long heard = 0;
        while (running) {
            int read;
            try {
                read = stream.read(buffer);
            } catch (RuntimeException e) {
                // The stream was closed under the session: the audio has ended.
                break;
            }
            if (read <= 0) {
                break;
            }
            heard += read;
            if (running && heard >= limit) {
                heard = 0;
                String words = SpokenWords.next();
                if (words.isEmpty()) {
                    // Silence lasts its whole window in real time, as from a microphone; a stop
                    // wakes the session.
                    try {
                        Thread.sleep(PHRASE_WINDOW_SECONDS * 1000L);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                if (running) {
                    endPhrase(words);
                }
            }
        }
        // A session stopped by the caller ends quietly; one whose audio ran out ends the phrase,
        // heard as the supplied words.
        if (running && !closed) {
            running = false;
            endPhrase(SpokenWords.next());
        }
    }

    private void endPhrase(String words) {
        recognized.fireEvent(this, new SpeechRecognitionEventArgs(new SpeechRecognitionResult(
                words.isEmpty() ? ResultReason.NoMatch : ResultReason.RecognizedSpeech, words, null)));
    }

    @Override
    public String toString() {
        return "SpeechRecognizer(" + speechConfig + ")";
    }
}
