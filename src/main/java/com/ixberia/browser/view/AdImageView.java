/*
 * Online image view for ads that keeps the base loading options and stretches every image to fill
 * the view's bounds, ignoring aspect ratio.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixberia.libcore.view.OnlineImageView;

public class AdImageView extends OnlineImageView {

    public AdImageView(Context context) {
        super(context);
    }

    @Override
    protected void initOptions(){
        // The base options are set first, and only the scale type is changed after them.
        super.initOptions();
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
