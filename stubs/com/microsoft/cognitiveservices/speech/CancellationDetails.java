/*
 * Stands in for CancellationDetails of the Microsoft Cognitive Services Speech SDK (its served
 * build is an Android library with native code that needs Microsoft's cloud speech service, so it
 * can't run here): why a result was cancelled.
 */
package com.microsoft.cognitiveservices.speech;

public class CancellationDetails {

    private final String errorDetails;

    private CancellationDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    public static CancellationDetails fromResult(RecognitionResult result) {
        return new CancellationDetails(result.getErrorDetails());
    }

    public String getErrorDetails() {
        return errorDetails;
    }
}
