package com.zenvalix.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

public class DeviceUtils {

    /**
     * The platform version name, e.g. "9"; sent as the system-version header.
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A device whose screen is at least the large size class counts as a tablet.
     */
    public static boolean isTablet() {
        int size = Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
