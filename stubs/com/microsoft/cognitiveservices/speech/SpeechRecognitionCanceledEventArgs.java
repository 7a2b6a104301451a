/*
 * Stands in for SpeechRecognitionCanceledEventArgs of the Microsoft Cognitive Services Speech SDK
 * (its served build is an Android library with native code that needs Microsoft's cloud speech
 * service, so it can't run here): tells why recognition was cancelled.
 */
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionCanceledEventArgs extends SpeechRecognitionEventArgs {

    SpeechRecognitionCanceledEventArgs(SpeechRecognitionResult result) {
        super(result);
    }

    public String getErrorDetails() {
        return getResult().getErrorDetails();
    }
}
