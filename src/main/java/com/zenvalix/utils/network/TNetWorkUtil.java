package com.zenvalix.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvalix.utils.storage.ContextManager;

/**
 * Connection checks on the active network, using the application context held by ContextManager.
 */
public class TNetWorkUtil {
    public enum netType {
        wifi, CMNET, CMWAP, noneNet
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) ContextManager.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True only when the active, connected network is Wi-Fi, so a mobile connection gives false.
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The kind of the active connection: wifi, CMNET for a mobile network whose APN is "cmnet",
     * CMWAP for any other mobile network, and noneNet when nothing is connected.
     */
    public static netType getAPNType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return netType.noneNet;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return netType.wifi;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = info.getExtraInfo();
            if (extraInfo != null && "cmnet".equals(extraInfo.toLowerCase())) {
                return netType.CMNET;
            }
            return netType.CMWAP;
        }
        // Other transports (ethernet, VPN, ...) are still a connection.
        return netType.CMNET;
    }
}
