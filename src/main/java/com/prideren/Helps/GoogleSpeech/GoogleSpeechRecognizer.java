/*
 * A session runs between start and stop, and writeAudio only reads files while the session is
 * started. The voiceStarted flag makes onVoiceStart fire once per utterance, even across several
 * writeAudio calls, until flush or stop clears it. Audio is read from the file in fixed frames,
 * and each frame goes to the listener together with its loudness from decibels. cancel ends the
 * session without notifying the listener.
 */
package com.prideren.Helps.GoogleSpeech;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Feeds recorded 16-bit PCM audio to a GoogleSpeechListener: onVoiceStart before the first frame,
 * onVoice per frame with its level in onVoiceDb, onVoiceEnd on flush and onVoiceStop on stop.
 */
public class GoogleSpeechRecognizer {

    /**
     * 3200 bytes, that is 1600 16-bit samples per frame.
     */
    private static final int FRAME_SIZE = 3200;

    public abstract static class GoogleSpeechListener {
        public abstract void onVoiceStart();

        public abstract void onVoice(byte[] data, int size);

        public abstract void onVoiceEnd();

        public abstract void onVoiceStop();

        public abstract void onVoiceDb(double db);
    }

    private final GoogleSpeechListener listener;
    private boolean started;
    private boolean voiceStarted;
    /** No recognition key is configured in this build. */
    private String subscriptionKey = "";

    public GoogleSpeechRecognizer(GoogleSpeechListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        voiceStarted = false;
    }

    /**
     * Reads on the calling thread; the stream is closed even when a read or a listener call
     * throws.
     */
    public void writeAudio(String path) throws IOException {
        if (!started || path == null || path.length() == 0) {
            return;
        }
        FileInputStream in = new FileInputStream(path);
        try {
            // One buffer is reused for every frame, so a listener that keeps the data past onVoice
            // must copy it. The last frame may be shorter, which is why the size n is passed.
            byte[] buffer = new byte[FRAME_SIZE];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (!voiceStarted) {
                    voiceStarted = true;
                    listener.onVoiceStart();
                }
                listener.onVoice(buffer, n);
                listener.onVoiceDb(decibels(buffer, n));
            }
        } finally {
            in.close();
        }
    }

    public void flush() {
        // Only an utterance that produced frames gets onVoiceEnd, and the session stays started
        // for more audio.
        if (voiceStarted) {
            voiceStarted = false;
            listener.onVoiceEnd();
        }
    }

    public void stop() {
        if (started) {
            started = false;
            voiceStarted = false;
            listener.onVoiceStop();
        }
    }

    public void cancel() {
        started = false;
        voiceStarted = false;
    }

    public void release() {
        cancel();
    }

    public String getSubscriptionKey() {
        return subscriptionKey;
    }

    /**
     * Mean power of little-endian signed samples, in dB. Example: 1600 samples all equal to 100
     * give sum 16,000,000, mean 10,000 and 10*log10(10000) = 40.
     */
    private static double decibels(byte[] pcm, int size) {
        long sum = 0;
        int samples = size / 2;
        // The i + 1 < size test drops a trailing odd byte.
        for (int i = 0; i + 1 < size; i += 2) {
            // The low byte is masked to unsigned and the high byte keeps its sign, so bytes
            // 0x9C,0xFF give -100.
            int s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (long) s * s;
        }
        // Silence or an empty frame returns 0 instead of log10(0), which is negative infinity.
        if (samples == 0 || sum == 0) {
            return 0;
        }
        return 10 * Math.log10((double) sum / samples);
    }
}
