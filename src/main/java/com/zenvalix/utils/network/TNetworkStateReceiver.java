package com.zenvalix.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;

/**
 * Watches connectivity broadcasts and tells the registered observers when the network comes up
 * or goes away. The connectivity broadcast is sticky, so the observers hear the current state
 * right after registerReceiver.
 */
public class TNetworkStateReceiver extends BroadcastReceiver {
    private static TNetworkStateReceiver instance;

    private final ArrayList<NetChangeObserver> observers = new ArrayList<NetChangeObserver>();

    private Context context;

    public static TNetworkStateReceiver getInstance() {
        if (instance == null) {
            instance = new TNetworkStateReceiver();
        }
        return instance;
    }

    public void registerReceiver(Context context) {
        this.context = context;
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Undoes registerReceiver; does nothing if the receiver was never registered.
     */
    public void unregisterReceiver() {
        if (context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    public void registerObserver(NetChangeObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (TNetWorkUtil.isNetworkAvailable()) {
            TNetWorkUtil.netType type = TNetWorkUtil.getAPNType();
            for (NetChangeObserver observer : observers) {
                observer.onConnect(type);
            }
        } else {
            for (NetChangeObserver observer : observers) {
                observer.onDisconnect();
            }
        }
    }
}
