package com.prideren.Helps.offline;

import android.content.Context;
import android.os.Handler;

/**
 * The on-device speech synthesizer for the offline languages. No offline voice data ships with
 * this build, so init reports the engine unavailable (message 15) and TtsManager falls back to the
 * online voice.
 */
public class OfflineTtsPlayer {
    private Handler handler;
    private int rate;
    private String voice;

    public void init(Context context, Handler handler, int rate) {
        this.handler = handler;
        this.rate = rate;
        handler.sendEmptyMessage(15);
    }

    /**
     * Nothing can be spoken without voice data: reports the text finished (message 13).
     */
    public String speak(String text) {
        if (handler != null) {
            handler.sendEmptyMessage(13);
        }
        return "";
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void stop() {
    }

    public void release() {
        handler = null;
    }
}
