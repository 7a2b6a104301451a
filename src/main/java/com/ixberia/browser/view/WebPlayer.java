package com.ixberia.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Holder of a full-screen video view. Every touch is reported to the listener; while the controls
 * are disabled (screen locked) touches do not reach the video.
 */
public class WebPlayer extends RelativeLayout {

    public interface Listener {
        void onUserInteraction();
    }

    private Listener listener;
    private boolean controlsEnabled = true;

    public WebPlayer(Context context) {
        super(context);
    }

    public WebPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setControlsEnabled(boolean enabled) {
        this.controlsEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the start of each gesture is reported, so the listener hears once per touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onUserInteraction();
        }
        // While the controls are disabled, intercepting at the down gives the whole gesture to
        // this layout, and the video never sees it.
        return !controlsEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch while disabled, so none reaches the views behind the player.
        return !controlsEnabled || super.onTouchEvent(event);
    }
}
