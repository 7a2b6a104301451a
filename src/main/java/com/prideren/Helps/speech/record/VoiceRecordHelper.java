package com.prideren.Helps.speech.record;

import android.os.Handler;

/**
 * Holds the handler of the screen that is recording voice. Nothing needs to post to it: the
 * recording messages (level what=5, result what=6) reach that same handler through SpeechControl.
 */
public class VoiceRecordHelper {

    private static Handler handler;

    /**
     * Static, so there is one handler per process, replaced by each call.
     */
    public static void setHandler(Handler h) {
        handler = h;
    }
}
