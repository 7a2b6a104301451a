/*
 * Stands in for RecognitionResult of the Microsoft Cognitive Services Speech SDK (its served build
 * is an Android library with native code that needs Microsoft's cloud speech service, so it can't
 * run here): the reason and text of one recognition result, and why it was cancelled.
 */
package com.microsoft.cognitiveservices.speech;

public class RecognitionResult {

    private final ResultReason reason;
    private final String text;
    private final String errorDetails;

    RecognitionResult(ResultReason reason, String text, String errorDetails) {
        this.reason = reason;
        this.text = text;
        this.errorDetails = errorDetails;
    }

    public ResultReason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }

    String getErrorDetails() {
        return errorDetails;
    }
}
