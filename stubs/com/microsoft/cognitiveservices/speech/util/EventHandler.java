/*
 * Stands in for EventHandler of the Microsoft Cognitive Services Speech SDK (its served build is an
 * Android library with native code that needs Microsoft's cloud speech service, so it can't run
 * here): a listener for one kind of recognizer event.
 */
package com.microsoft.cognitiveservices.speech.util;

public interface EventHandler<T> {

    void onEvent(Object sender, T e);
}
