package com.zenvalix.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtils {

    /**
     * Converts density-independent pixels to pixels with the screen density; callers round the
     * result themselves.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
