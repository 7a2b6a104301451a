package com.ixberia.libcore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageView that shows the image at a url (http, file:// and the other schemes the image loader
 * knows) through the application's image loader. Subclasses adjust the view in init() and the
 * display options in initOptions().
 */
public class OnlineImageView extends ImageView {
    /**
     * Built once per view by initOptions(); every load into this view uses the same options.
     */
    protected DisplayImageOptions options;
    private String url;

    public OnlineImageView(Context context) {
        super(context);
        init();
    }

    public OnlineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnlineImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor; sets up the display options.
     */
    protected void init() {
        initOptions();
    }

    /**
     * Caches each image in memory and on disk, turns it by its EXIF orientation, and decodes it as
     * RGB_565. That format has no alpha and takes two bytes per pixel instead of four, so a
     * 1000x1000 image needs about 2 MB rather than 4 MB.
     */
    protected void initOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        options = builder.build();
    }

    /**
     * Sets the url and loads its image.
     */
    public void setUrl(String url) {
        // Stored before loading, so loadImage() fetches the new url and getUrl() returns it.
        this.url = url;
        loadImage();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Loads the image at the current url into this view.
     */
    public void loadImage() {
        ImageLoader.getInstance().displayImage(url, this, options);
    }
}
