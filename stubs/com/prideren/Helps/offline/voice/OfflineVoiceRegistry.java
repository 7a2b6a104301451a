package com.prideren.Helps.offline.voice;

/**
 * The offline voices installed on this device, by number. No offline voice data ships with this
 * build, so there is none to give.
 */
public class OfflineVoiceRegistry {
    private static final OfflineVoiceRegistry instance = new OfflineVoiceRegistry();

    public static OfflineVoiceRegistry getInstance() {
        return instance;
    }

    public String getVoice(int index) {
        return null;
    }
}
