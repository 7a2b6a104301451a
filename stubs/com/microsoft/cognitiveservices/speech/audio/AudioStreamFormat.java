/*
 * Stands in for AudioStreamFormat of the Microsoft Cognitive Services Speech SDK (its served build
 * is an Android library with native code that needs Microsoft's cloud speech service, so it can't
 * run here): the PCM format of an audio stream.
 */
package com.microsoft.cognitiveservices.speech.audio;

public class AudioStreamFormat {

    private final long samplesPerSecond;
    private final short bitsPerSample;
    private final short channels;

    private AudioStreamFormat(long samplesPerSecond, short bitsPerSample, short channels) {
        this.samplesPerSecond = samplesPerSecond;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
    }

    public static AudioStreamFormat getWaveFormatPCM(long samplesPerSecond, short bitsPerSample, short channels) {
        return new AudioStreamFormat(samplesPerSecond, bitsPerSample, channels);
    }

    /** The SDK's default stream format: 16 kHz, 16-bit, mono PCM. */
    static AudioStreamFormat getDefaultInputFormat() {
        return new AudioStreamFormat(16000L, (short) 16, (short) 1);
    }

    /** Bytes of audio per second in this format. */
    public long getBytesPerSecond() {
        return samplesPerSecond * (bitsPerSample / 8) * channels;
    }
}
