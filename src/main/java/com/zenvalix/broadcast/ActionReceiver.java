/*
 * Receiver that forwards intents carrying EventBroadcaster's action to its registered handlers in
 * iteration order, calling readIntent first and handing each handler the intent and currentEvent.
 */
package com.zenvalix.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        // Returns before reading the intent when no handlers are registered.
        if (EventBroadcaster.handlers.isEmpty()) {
            return;
        }
        if (EventBroadcaster.action.equals(action)) {
            // Runs once per broadcast, before any handler is called.
            EventBroadcaster.readIntent(intent);
            // stop at the first handler that consumes the event
            for (EventBroadcaster.EventHandler receiver : EventBroadcaster.handlers) {
                if (receiver.onEvent(intent, EventBroadcaster.currentEvent)) {
                    break;
                }
            }
        }
    }
}
