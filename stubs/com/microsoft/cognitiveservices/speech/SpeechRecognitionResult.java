/*
 * Stands in for SpeechRecognitionResult of the Microsoft Cognitive Services Speech SDK, which no
 * registry serves: the result a SpeechRecognizer reports.
 */
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionResult extends RecognitionResult {

    SpeechRecognitionResult(ResultReason reason, String text, String errorDetails) {
        super(reason, text, errorDetails);
    }
}
