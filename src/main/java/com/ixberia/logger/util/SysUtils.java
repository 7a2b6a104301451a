package com.ixberia.logger.util;

import android.os.Build;

public class SysUtils {

    /**
     * Device maker and model, e.g. "Google Pixel 7".
     */
    public static String getModelInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Android version name, e.g. "14".
     */
    public static String getOsVersionName() {
        // RELEASE is the user-visible version string, not the API level in SDK_INT.
        return Build.VERSION.RELEASE;
    }
}
