/*
 * Color picker callback for AddBookMarkActivity. Each change hides mLogoEnable and mPickEnable,
 * then applies the color either to the text preview and label text or to the background preview
 * and label background. The hex form from ColorFormatter goes to the presenter as color or folder.
 */
package com.ixberia.browser.ui;

import android.graphics.drawable.GradientDrawable;

import com.ixberia.colorpicker.ColorFormatter;
import com.ixberia.colorpicker.ColorPicker;

class BookMarkColorListener implements ColorPicker.ColorChangeListener {
    final AddBookMarkActivity activity;
    // 0 picks the text color, 1 the background color
    final int mode;

    BookMarkColorListener(AddBookMarkActivity bookMarkActivity, int colorMode) {
        activity = bookMarkActivity;
        mode = colorMode;
    }

    @Override
    public void onColorChanged(int color) {
        String colorHex = ColorFormatter.toHex(color);
        // 8 is View.GONE.
        activity.mLogoEnable.setVisibility(8);
        activity.mPickEnable.setVisibility(8);
        if (mode == 0) {
            activity.mTxtColorShow.setBackgroundColor(color);
            activity.mLabelEdit.setTextColor(color);
            if (activity.presenter != null) {
                activity.presenter.setColor(colorHex);
            }
        } else if (mode == 1) {
            activity.mBgColorShow.setBackgroundColor(color);
            ((GradientDrawable) activity.mLabelEdit.getBackground()).setColor(color);
            if (activity.presenter != null) {
                activity.presenter.setFolder(colorHex);
            }
        }
    }
}
