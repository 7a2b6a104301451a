/*
 * Stands in for SpeechRecognitionEventArgs of the Microsoft Cognitive Services Speech SDK (its
 * served build is an Android library with native code that needs Microsoft's cloud speech service,
 * so it can't run here): carries the result of a recognizing or recognized event.
 */
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionEventArgs {

    private final SpeechRecognitionResult result;

    SpeechRecognitionEventArgs(SpeechRecognitionResult result) {
        this.result = result;
    }

    public SpeechRecognitionResult getResult() {
        return result;
    }
}
