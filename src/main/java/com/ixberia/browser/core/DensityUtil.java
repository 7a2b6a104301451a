package com.ixberia.browser.core;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Converts density-independent and scaled pixels to pixels, rounded to the nearest pixel, and
 * measures the screen. dip2px, dp2px, dipToPx and dpToPx are the same conversion.
 */
public class DensityUtil {

    /**
     * Adding 0.5 before the cast rounds non-negative values to the nearest pixel: 3dp at density
     * 2.625 is 7.875, giving 8.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so sp sizes grow with it.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looked up by name among the platform's resources; id 0 means there is no such dimension,
        // and then 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * How far the activity's content starts below the top of the screen: the status bar plus
     * whatever bar the window puts above the content.
     */
    public static int getOffsetHeight(Activity activity) {
        View content = activity.getWindow().findViewById(android.R.id.content);
        // Before the first layout pass the content's top is 0, so only the status bar is counted.
        int top = content != null ? content.getTop() : 0;
        return getStatusBarHeight(activity) + top;
    }
}
