/*
 * Stands in for SpeechRecognitionEventArgs of the Microsoft Cognitive Services Speech SDK, which
 * no registry serves: carries the result of a recognizing or recognized event.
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
