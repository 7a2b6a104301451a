/*
 * Adds or removes one tagged, full-size tinted View on an Activity's window decor view. Both
 * methods find that overlay by its tag, so enable runs only once and disable knows what to remove.
 * A context that is not an Activity with a window is ignored.
 */
package com.garralia.webview.state;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Eye mode: a dim warm filter laid over the whole window of the activity that shows the page.
 * It lets touches through and is added at most once per window.
 */
public class WebEngineHelper {

    private static final String FILTER_TAG = "eye_mode_filter";

    /**
     * An orange tint at alpha 0x40 of 0xFF, about 25% opaque, so the page stays readable
     * underneath.
     */
    private static final int FILTER_COLOR = Color.argb(0x40, 0xFF, 0x99, 0x00);

    public static void enableEyeMode(Context context) {
        ViewGroup decor = getDecorView(context);
        // A repeated call finds the tagged view and returns, so overlays never stack.
        if (decor == null || decor.findViewWithTag(FILTER_TAG) != null) {
            return;
        }
        View filter = new View(context);
        filter.setTag(FILTER_TAG);
        filter.setBackgroundColor(FILTER_COLOR);
        filter.setClickable(false);
        filter.setFocusable(false);
        decor.addView(filter, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void disableEyeMode(Context context) {
        ViewGroup decor = getDecorView(context);
        if (decor == null) {
            return;
        }
        View filter = decor.findViewWithTag(FILTER_TAG);
        if (filter != null) {
            decor.removeView(filter);
        }
    }

    private static ViewGroup getDecorView(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return null;
        }
        return (ViewGroup) ((Activity) context).getWindow().getDecorView();
    }
}
