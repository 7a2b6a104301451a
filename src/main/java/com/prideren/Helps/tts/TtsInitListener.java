/*
 * Handles the system TextToSpeech engine's init result for the manager, keeping the engine on
 * success or falling back to another one otherwise.
 */
package com.prideren.Helps.tts;

import android.speech.tts.TextToSpeech;

class TtsInitListener implements TextToSpeech.OnInitListener {
    final TtsManager manager;

    TtsInitListener(TtsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInit(int status) {
        if (status == 0 && this.manager.isLanguageAvailable(this
                .manager.locale)) {
            // Type 0 matches no branch in prepareEngine, so the system engine is kept.
            this.manager.prepareEngine(0);
        } else {
            this.manager.startByLang();
        }
    }
}
