/*
 * Stands in for CancellationDetails of the Microsoft Cognitive Services Speech SDK, which no
 * registry serves: why a result was cancelled.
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
