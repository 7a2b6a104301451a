/*
 * Runs one second after a disconnect is first seen, and posts a network-state false event only if
 * the receiver still records the network as down.
 */
package com.ixberia.browser.server;

import com.zenvalix.broadcast.EventMessage;
import com.prideren.Helps.CodeConstants;

import org.greenrobot.eventbus.EventBus;

class DisconnectNotifyTask implements Runnable {
    final ConnectionChangeReceiver receiver;

    DisconnectNotifyTask(ConnectionChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (receiver.wasDisconnected) {
            EventBus.getDefault().post(new EventMessage(CodeConstants.codeNetworkState, false));
        }
    }
}
