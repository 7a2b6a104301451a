/*
 * Stands in for AudioConfig of the Microsoft Cognitive Services Speech SDK (its served build is an
 * Android library with native code that needs Microsoft's cloud speech service, so it can't run
 * here): where a recognizer takes its audio from, and in which format.
 */
package com.microsoft.cognitiveservices.speech.audio;

public final class AudioConfig {

    private final PullAudioInputStreamCallback callback;
    private final AudioStreamFormat format;

    private AudioConfig(PullAudioInputStreamCallback callback, AudioStreamFormat format) {
        this.callback = callback;
        this.format = format;
    }

    /** Audio pulled from callback in the default format (16 kHz, 16-bit, mono PCM). */
    public static AudioConfig fromStreamInput(PullAudioInputStreamCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback must not be null");
        }
        return new AudioConfig(callback, AudioStreamFormat.getDefaultInputFormat());
    }

    public PullAudioInputStreamCallback getCallback() {
        return callback;
    }

    public AudioStreamFormat getFormat() {
        return format;
    }
}
