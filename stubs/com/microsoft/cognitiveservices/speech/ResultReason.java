/*
 * Stands in for ResultReason of the Microsoft Cognitive Services Speech SDK, which no registry
 * serves: why a recognition result was produced.
 */
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    NoMatch,
    Canceled,
    RecognizingSpeech,
    RecognizedSpeech
}
