package com.prideren.Helps.speech.record;

import android.os.Handler;

/**
 * Holds the handler of the screen that is recording voice, so recording code can post to it.
 */
public class VoiceRecordHelper {

    private static Handler handler;

    public static void setHandler(Handler h) {
        handler = h;
    }
}
