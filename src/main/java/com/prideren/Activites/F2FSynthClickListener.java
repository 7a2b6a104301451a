/*
 * Voices a chat entry when its speak control is clicked. If the entry already has a TTS file path
 * and the activity has a player, it replays that file and returns. Otherwise, or if playback
 * throws, it synthesizes the entry's top text in its top language, but only while hasSynthesized
 * is false. A null entry is ignored.
 */
package com.prideren.Activites;

import android.text.TextUtils;
import android.view.View;

import com.ixberia.logger.ILog;
import com.prideren.Adapters.F2FChatAdapter;
import com.prideren.Beans.F2FChatDBBean;

class F2FSynthClickListener implements F2FChatAdapter.OnSpeakClickListener {

    final F2FActivity activity;

    F2FSynthClickListener(F2FActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeakClick(View v, int position, F2FChatDBBean chatBean) {
        if (chatBean == null) {
            return;
        }
        // Set to false once a stored path has been tried, so after a failed replay the new
        // synthesis path is never written over the stored one.
        boolean canSaveTtsPath = true;
        if (!TextUtils.isEmpty(chatBean.getTtsPath()) && this.activity.voiceInput != null) {
            canSaveTtsPath = false;
            try {
                ILog.i("F2FActivity onSynthClick chatBean.getTtsPath() = " + chatBean.getTtsPath());
                this.activity.voiceInput.setSource(chatBean.getTtsPath());
                this.activity.voiceInput.prepare();
                this.activity.voiceInput.play();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                ILog.i("F2FActivity onSynthClick Exception e : " + e.getMessage());
            }
        }

        ILog.i("F2FActivity onSynthClick isPlay = " + this.activity.hasSynthesized + ", mSynthTTS = " + (this.activity.ttsSynth != null ? this.activity.ttsSynth.toString() : "null"));
        // hasSynthesized is set before speak runs, so a second click cannot start another
        // synthesis until the activity resets it.
        if (!this.activity.hasSynthesized && this.activity.ttsSynth != null) {
            this.activity.hasSynthesized = true;
            String path = this.activity.ttsSynth.speak(chatBean.getTopStr(), chatBean.getTopLang());
            ILog.i("F2FActivity onSynthClick path = " + path);
            // Only a non-empty path is stored, and only when no stored path was tried; saveChat
            // then persists it for later replays.
            if (!TextUtils.isEmpty(path) && canSaveTtsPath) {
                chatBean.setTtsPath(path);
                this.activity.saveChat(chatBean);
            }
        }
    }
}
