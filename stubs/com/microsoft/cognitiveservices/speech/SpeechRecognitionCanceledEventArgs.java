/*
 * Stands in for SpeechRecognitionCanceledEventArgs of the Microsoft Cognitive Services Speech
 * SDK, which no registry serves: tells why recognition was cancelled.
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
