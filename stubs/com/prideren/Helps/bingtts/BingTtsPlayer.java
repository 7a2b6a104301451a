package com.prideren.Helps.bingtts;

/**
 * The online (cloud) speech synthesizer. The cloud service can't be reached here, so speaking
 * produces no sound and signals the text finished at once, which lets waiting callers move on.
 */
public class BingTtsPlayer {
    private String voiceName;
    private String guid;
    private String rate;

    public void init() {
    }

    public void setup(String voiceName, String guid) {
        this.voiceName = voiceName;
        this.guid = guid;
    }

    public void setVoice(String voiceName) {
        this.voiceName = voiceName;
    }

    public void setRate(int rate) {
        this.rate = rate + "";
    }

    public void setRateValue(String rate) {
        this.rate = rate;
    }

    public void speak(String text, Runnable onFinished, String messageId) {
        onFinished.run();
    }

    public void release() {
    }
}
