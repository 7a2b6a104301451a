/*
 * Passes every progress change to the optional ProgressListener, whether it came from touch or
 * from setProgress; fromUser is ignored. The touch start and stop callbacks do nothing, and the
 * stored popup is never read.
 */
package com.game.widget;

import android.widget.SeekBar;

class VoiceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VoicePopupWindow popup;
    final VoicePopupWindow.ProgressListener listener;

    VoiceSeekListener(VoicePopupWindow popup, VoicePopupWindow.ProgressListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
