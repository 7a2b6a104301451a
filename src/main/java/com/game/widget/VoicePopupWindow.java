/*
 * Popup holding a vertical seek bar for a voice level. Progress changes go through
 * VoiceSeekListener to the caller's ProgressListener. show turns a float into progress by
 * multiplying by 100 and truncating, so 0.57 becomes 57. It then shows the popup below the anchor,
 * shifted 10 px horizontally. It is focusable and has a background drawable.
 */
package com.game.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixberia.browser.R;

public class VoicePopupWindow extends PopupWindow {
    VerticalSeekBar seekBar;
    private View contentView;

    public VoicePopupWindow(Context context, final ProgressListener listener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_voice_layout, null);
        seekBar = (VerticalSeekBar) contentView.findViewById(R.id.seek_bar);
        // Set before the listener is attached, so this reset reports nothing; a later setProgress
        // in show reaches the listener when the value changes.
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new VoiceSeekListener(this, listener));
        setContentView(contentView);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0FFFFFF);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    public void show(View anchor, float progressValue) {
        seekBar.setProgress(toProgress(progressValue));
        this.showAsDropDown(anchor, 10, 0, Gravity.CENTER);
    }

    private int toProgress(float p) {
        // Truncates toward zero; results above the bar's max are clamped by setProgress.
        return (int) (p * 100);
    }


    public interface ProgressListener {
        void onProgress(int progress);
    }
}
