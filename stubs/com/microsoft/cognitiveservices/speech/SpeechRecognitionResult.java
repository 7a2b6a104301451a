/*
 * Stands in for SpeechRecognitionResult of the Microsoft Cognitive Services Speech SDK (its served
 * build is an Android library with native code that needs Microsoft's cloud speech service, so it
 * can't run here): the result a SpeechRecognizer reports.
 */
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionResult extends RecognitionResult {

    SpeechRecognitionResult(ResultReason reason, String text, String errorDetails) {
        super(reason, text, errorDetails);
    }
}
