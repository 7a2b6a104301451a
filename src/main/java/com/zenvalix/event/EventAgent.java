package com.zenvalix.event;

import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Reports an app event: it is posted on the EventBus as an EventMessage carrying the parameters.
 */
public class EventAgent {

    /**
     * With no subscriber for EventMessage, EventBus posts a NoSubscriberEvent by default.
     */
    public static void onEvent(int code, String[] params) {
        EventBus.getDefault().post(new EventMessage(code, params));
    }
}
