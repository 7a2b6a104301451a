/*
 * Stands in for PullAudioInputStreamCallback of the Microsoft Cognitive Services Speech SDK (its
 * served build is an Android library with native code that needs Microsoft's cloud speech service,
 * so it can't run here): the app's source of audio, which the recognizer reads from.
 */
package com.microsoft.cognitiveservices.speech.audio;

public abstract class PullAudioInputStreamCallback {

    /**
     * Fills dataBuffer with audio.
     *
     * @return the number of bytes read; 0 or less when the stream has ended.
     */
    public abstract int read(byte[] dataBuffer);

    public abstract void close();
}
