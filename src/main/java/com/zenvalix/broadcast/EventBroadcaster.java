package com.zenvalix.broadcast;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zenvalix.utils.storage.ContextManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * In-app event broadcast: send() posts an intent carrying the event code in the "mainevent"
 * extra and optional string data; ActionReceiver hands it on the main thread to the registered
 * handlers, in registration order, until one of them consumes it. Works through the application
 * context in ContextManager, so it can be used once TApplication.onCreate has run.
 */
public class EventBroadcaster {
    static final String EXTRA_EVENT = "mainevent";
    static final String EXTRA_DATA = "eventdata";

    static final String action = "com.zenvalix.broadcast.ACTION_EVENT";

    /**
     * Kept in registration order, the order handlers are offered each event.
     */
    static final ArrayList<EventHandler> handlers = new ArrayList<EventHandler>();

    /**
     * Data of the event being dispatched, filled by readIntent before any handler sees it.
     */
    static ArrayList<String> currentEvent = new ArrayList<String>();

    private static ActionReceiver receiver;

    public interface EventHandler {
        /**
         * @return true when the event is consumed, so later handlers are not called
         */
        boolean onEvent(Intent intent, ArrayList<String> data);
    }

    /**
     * Adds the handler once; the first registration also registers the ActionReceiver, which
     * then stays registered for the life of the process.
     */
    public static void register(EventHandler handler) {
        if (receiver == null) {
            receiver = new ActionReceiver();
            LocalBroadcastManager.getInstance(ContextManager.getInstance().getContext())
                    .registerReceiver(receiver, new IntentFilter(action));
        }
        // contains uses equals, so a handler equal to one already added is not added again.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregister(EventHandler handler) {
        // Removing a handler that is not registered does nothing.
        handlers.remove(handler);
    }

    public static void send(int code) {
        // Sends an empty data list rather than none.
        send(code, new String[0]);
    }

    /**
     * May be called from any thread; delivery always happens on the main thread.
     */
    public static void send(int code, String[] data) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_EVENT, code);
        intent.putExtra(EXTRA_DATA, data);
        // LocalBroadcastManager delivers later on the main thread, so this returns before any
        // handler runs.
        LocalBroadcastManager.getInstance(ContextManager.getInstance().getContext())
                .sendBroadcast(intent);
    }

    static void readIntent(Intent intent) {
        ArrayList<String> data = new ArrayList<String>();
        // A missing extra gives an empty list rather than null.
        String[] values = intent.getStringArrayExtra(EXTRA_DATA);
        if (values != null) {
            Collections.addAll(data, values);
        }
        // Replaced, not cleared, so a list a handler kept from an earlier event keeps its
        // contents.
        currentEvent = data;
    }
}
