/*
 * Stands in for EventHandlerImpl of the Microsoft Cognitive Services Speech SDK (its served build
 * is an Android library with native code that needs Microsoft's cloud speech service, so it can't
 * run here): the listeners of one recognizer event, each told when the event fires.
 */
package com.microsoft.cognitiveservices.speech.util;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandlerImpl<T> {

    private final CopyOnWriteArrayList<EventHandler<T>> handlers = new CopyOnWriteArrayList<>();

    public void addEventListener(EventHandler<T> handler) {
        handlers.add(handler);
    }

    public void fireEvent(Object sender, T e) {
        for (EventHandler<T> handler : handlers) {
            handler.onEvent(sender, e);
        }
    }
}
