package com.ixberia.libcore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageView drawn inside the largest circle that fits it. Until finishLoading() is called the
 * view is in its loading state and draws no image.
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();
    /**
     * Starts true, so nothing is drawn, not even the loading or fail image, until finishLoading is
     * called.
     */
    private boolean loading = true;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the image at url, showing loadingResId while it loads and failResId when the url is
     * empty or the load fails.
     */
    public void loadImage(String url, int loadingResId, int failResId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(loadingResId);
        builder.showImageForEmptyUri(failResId);
        builder.showImageOnFail(failResId);
        // Images are cached in memory and on disk.
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        // RGB_565 has no alpha channel, so transparent parts of an image come out opaque.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        // Setting the image does not end the loading state; only finishLoading does.
        ImageLoader.getInstance().displayImage(url, this, builder.build());
    }

    /**
     * Ends the loading state, so the image is drawn from now on.
     */
    public void finishLoading() {
        loading = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loading) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The path is rebuilt on every draw, so it follows any change in size.
        clipPath.reset();
        // The radius is half the shorter side; a 100x60 view gets a circle of radius 30 centred at
        // (50, 30).
        clipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // Saving and restoring keeps the circular clip from reaching anything drawn on the canvas
        // after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
