/*
 * Brightness slider listener that turns off system light, stores the slider value as the reader
 * light level, tells the layout's listener and refreshes the light icon.
 */
package com.ixberia.browser.view;

import android.widget.SeekBar;

class ReaderProgressListener implements SeekBar.OnSeekBarChangeListener{
    final ReaderLayout layout;
    ReaderProgressListener(ReaderLayout layout){
        this.layout=layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While systemLight is set, one change is skipped and the flag is cleared, so the settings
        // stay untouched for that change.
        if (layout.systemLight){
            layout.systemLight=false;
            return;
        }
        // Values under 10 are ignored, so the light never drops below 0.1; for example, 45 gives
        // 0.45.
        if (progress<10)
            return;
        layout.settings.setSystemLight(false);
        layout.settings.setLight((float) (progress / 100.0));
        if (layout.listener!=null)
            layout.listener.onRateChanged(false, layout.settings.getLight());

        layout.updateLightIcon();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
