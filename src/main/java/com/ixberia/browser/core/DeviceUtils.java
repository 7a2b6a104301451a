package com.ixberia.browser.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on, as ConnectivityManager numbers it (TYPE_MOBILE 0,
 * TYPE_WIFI 1, ...), or -1 when it is offline.
 */
public class DeviceUtils {

    public static int getType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network info when the device has no default network; one that is
        // still connecting also counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
