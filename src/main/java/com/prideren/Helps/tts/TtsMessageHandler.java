/*
 * Runs the manager's offline-player events on the thread that created it: each of messages 13, 14
 * and 15 is first forwarded to the UI handler when one is set. 13 clears the pending text, 14
 * marks the offline player ready and speaks any pending text, and 15 drops the offline player and
 * sends the pending text to Bing instead.
 */
package com.prideren.Helps.tts;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class TtsMessageHandler extends Handler {
    final TtsManager manager;

    TtsMessageHandler(TtsManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 13:
                if (this.manager.uiHandler != null) {
                    this.manager.uiHandler.sendEmptyMessage(13);
                }
                this.manager.resetPending();
                return;

            case 14:
                if (this.manager.uiHandler != null) {
                    this.manager.uiHandler.sendEmptyMessage(14);
                }
                this.manager.offlineReady = true;

                if (!TextUtils.isEmpty(this.manager.pendingText)) {
                    this.manager.offlinePlayer.speak(this.manager.pendingText);
                }
                return;

            case 15:
                if (this.manager.uiHandler != null) {
                    this.manager.uiHandler.sendEmptyMessage(15);
                }
                this.manager.releaseOfflinePlayer();
                this.manager.startBingPlayer();

                // Needs initLang to be non-empty as well as the pending text; the pending language
                // picks the Bing voice.
                if (!TextUtils.isEmpty(this.manager.pendingText) && !TextUtils.isEmpty(this.manager.initLang)) {
                    this.manager.speakWithBing(this.manager.pendingText, this.manager.pendingLang);
                }
                return;
        }
    }
}
