/*
 * Reports the end of system-engine utterances started by TtsManager.speak to the UI handler as
 * message 13, whether speech finished or failed; other utterance ids are ignored.
 */
package com.prideren.Helps.tts;

import android.speech.tts.UtteranceProgressListener;

class TtsProgressListener extends UtteranceProgressListener {
    final TtsManager manager;

    TtsProgressListener(TtsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(String s) {
    }

    @Override
    public void onDone(String s) {
        // Goes straight to the UI handler, so the pending text is not cleared as on the offline
        // handler path.
        if ("end of wakeup message ID".equals(s) && this.manager.uiHandler != null) {
            this.manager.uiHandler.sendEmptyMessage(13);
        }
    }

    @Override
    public void onError(String s) {
        if ("end of wakeup message ID".equals(s) && this.manager.uiHandler != null) {
            this.manager.uiHandler.sendEmptyMessage(13);
        }
    }
}
