/*
 * Reading-position slider listener that records the controller's current progress when a drag
 * starts and jumps to the chosen spot when the drag ends.
 */
package com.ixberia.browser.view;

import android.widget.SeekBar;

class ReaderSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ReaderLayout layout;
    ReaderSeekListener(ReaderLayout layout){
        this.layout=layout;
    }
    float progress=0;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Slider progress is in ten-thousandths; for example, 2500 becomes 0.25.
        this.progress=(float) (progress/10000.0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        layout.readerController.setOverrideProgress(layout.readerController.getProgressValue());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        layout.readerController.jumpToProgress(progress);
    }
}
