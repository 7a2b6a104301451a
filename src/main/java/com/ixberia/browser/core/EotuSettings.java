/*
 * Static boolean switches kept in the shared PreferenceManager under keys prefixed with
 * EotuSetting, for example EotuSetting.fullscreen. Each switch has a setter and a getter. When
 * nothing is stored, the getter returns its default: fullscreen and voice default to true, and
 * incognito mode and the TTS-install flag default to false.
 */
package com.ixberia.browser.core;

import com.zenvalix.utils.prefs.PreferenceManager;

public class EotuSettings {

    private static String prefsName = "EotuSetting";
    /**
     * The keys are built from prefsName when the class initialises, so changing prefsName moves
     * every setting to a new key and previously stored values are no longer read.
     */
    private static String fullscreenKey = prefsName + ".fullscreen";
    private static String incognitoModeKey = prefsName + ".incognito_mode";
    private static String voiceKey = prefsName + ".voice";
    private static final String canInstallTtsKey = prefsName + ".can_install_g_tts";

    public static void setCanInstallTts(boolean bool) {
        PreferenceManager.getInstance().put(canInstallTtsKey,bool);
    }

    public static void setFullscreen(boolean bool) {
        PreferenceManager.getInstance().put(fullscreenKey,bool);
    }

    public static void setIncognitoMode(boolean bool) {
        PreferenceManager.getInstance().put(incognitoModeKey,bool);
    }

    public static void setVoice(boolean bool) {
        PreferenceManager.getInstance().put(voiceKey,bool);
    }

    public static boolean isCanInstallTts() {
        return PreferenceManager.getInstance().get(canInstallTtsKey, false);
    }

    public static boolean isFullscreen() {
        return PreferenceManager.getInstance().get(fullscreenKey,true);
    }

    public static boolean isIncognitoMode() {
        return PreferenceManager.getInstance().get(incognitoModeKey,false);
    }

    public static boolean isVoice() {
        return PreferenceManager.getInstance().get(voiceKey,true);
    }
}
