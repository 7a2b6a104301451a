package com.zenvalix.utils.network;

/**
 * Told by TNetworkStateReceiver when the connection comes up or goes away.
 */
public interface NetChangeObserver {
    void onConnect(TNetWorkUtil.netType type);

    void onDisconnect();
}
