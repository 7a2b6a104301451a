package com.ixberia.browser.core;

import android.content.Context;

import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Connectivity events of the browser: the connectivity receiver reports here each time the device
 * is connected.
 */
public class EventCode {

    /**
     * Tells the open screens that the network is available (pages that failed to load can be
     * loaded again), as the application does when its own network observer sees a connection.
     */
    public static void onNetworkConnected(Context context) {
        // Posted to the default bus, not sticky, so only screens subscribed at this moment hear
        // it.
        EventBus.getDefault().post(new EventMessage(EventCodes.NETWORK_AVAILABLE_EVENT));
    }
}
