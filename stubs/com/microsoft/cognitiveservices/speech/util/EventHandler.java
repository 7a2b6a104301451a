/*
 * Stands in for EventHandler of the Microsoft Cognitive Services Speech SDK, which no registry
 * serves: a listener for one kind of recognizer event.
 */
package com.microsoft.cognitiveservices.speech.util;

public interface EventHandler<T> {

    void onEvent(Object sender, T e);
}
