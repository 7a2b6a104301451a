/*
 * Stands in for ResultReason of the Microsoft Cognitive Services Speech SDK (its served build is an
 * Android library with native code that needs Microsoft's cloud speech service, so it can't run
 * here): why a recognition result was produced.
 */
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    NoMatch,
    Canceled,
    RecognizingSpeech,
    RecognizedSpeech
}
