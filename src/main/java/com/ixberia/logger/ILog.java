package com.ixberia.logger;

import android.util.Log;

/**
 * App-wide log shortcut: every message goes to logcat under one tag.
 */
public class ILog {
    private static final String TAG = "ILog";

    public static void i(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
