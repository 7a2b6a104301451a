package com.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture fitted into the view with a centred crop frame of a chosen width/height ratio;
 * the part of the picture inside the frame is the crop result. The picture is decoded from a file
 * path off the main thread, turned upright by its EXIF orientation.
 */
public class SeniorCropImageView extends ImageView {
    /** Decoded pictures are kept below this edge length, the common GL texture limit. */
    private static final int MAX_TEXTURE_SIZE = 4096;

    /**
     * Bound to the main looper so work posted from the decode thread runs where views may be
     * touched.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    int rotation;
    BitmapLoadingListener loadingListener;

    private Bitmap source;
    private float cropRatio = 1f;
    private float cropRectPadding;
    private final RectF cropRect = new RectF();
    private final RectF imageRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeniorCropImageView(Context context) {
        this(context, null);
    }

    public SeniorCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // Alpha 0x99 dims the outside of the frame to about 60%.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2dp frame line, converted to pixels for this screen.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public static int getMaxTextureSize() {
        return MAX_TEXTURE_SIZE;
    }

    /** The activity's progress view follows loading: shown on setImagePath, hidden when set. */
    public void setBitmapLoadingListener(final CropImageProgressCallback callback) {
        this.progressCallback = callback;
        // Loading ends by hiding the progress view; a null callback clears both listeners.
        this.loadingListener = callback == null ? null : callback::hideLoading;
    }

    private CropImageProgressCallback progressCallback;

    /** Decodes the picture at path in the background and shows it when ready. */
    public void setImagePath(String path) {
        // A null path is ignored and no progress is shown.
        if (path == null) {
            return;
        }
        if (progressCallback != null) {
            progressCallback.showLoading();
        }
        // Each call decodes on its own new thread.
        new Thread(new BitmapDecodeTask(path, new CropResultForwarder(this))).start();
    }

    public void setCropRatio(float ratio) {
        // Only a positive ratio is taken; zero or less would give an empty or negative frame.
        if (ratio > 0) {
            this.cropRatio = ratio;
            layoutImage();
        }
    }

    public void setCropRectPadding(float padding) {
        // Negative padding counts as 0.
        this.cropRectPadding = Math.max(0, padding);
        layoutImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Turned upright here so the kept source, the layout and the crop all use the same
        // orientation; any multiple of 360 is skipped.
        if (bm != null && rotation % 360 != 0) {
            Matrix m = new Matrix();
            m.postRotate(rotation);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        }
        this.source = bm;
        super.setImageBitmap(bm);
        // A new picture needs a new scale and offset for the current frame.
        layoutImage();
    }

    /** The part of the picture under the crop frame, in picture pixels; null without a picture. */
    public Bitmap getCroppedBitmap() {
        if (source == null || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return null;
        }
        // View pixels to picture pixels: a 2000px wide picture shown 500px wide gives 4, so a
        // frame 40px right of the picture's left edge starts at picture x 160.
        float scale = source.getWidth() / imageRect.width();
        // The clamps keep the rect inside the picture; width and height stay at least 1, since
        // createBitmap rejects an empty size.
        int left = clamp((int) ((cropRect.left - imageRect.left) * scale), 0, source.getWidth() - 1);
        int top = clamp((int) ((cropRect.top - imageRect.top) * scale), 0, source.getHeight() - 1);
        int width = clamp((int) (cropRect.width() * scale), 1, source.getWidth() - left);
        int height = clamp((int) (cropRect.height() * scale), 1, source.getHeight() - top);
        return Bitmap.createBitmap(source, left, top, width, height);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * Places the crop frame (largest rect of the ratio inside the padded view) and scales the
     * picture so that it covers the frame, centred on it.
     */
    private void layoutImage() {
        // The view has no size before its first layout; onSizeChanged runs this again once it has
        // one.
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float availW = w - 2 * cropRectPadding, availH = h - 2 * cropRectPadding;
        // Full padded width first, shrunk to the padded height if too tall. A 1080x1920 view,
        // padding 40, ratio 1.5 gives availW 1000 and a frame of 1000x666.7.
        float frameW = availW, frameH = availW / cropRatio;
        if (frameH > availH) {
            frameH = availH;
            frameW = availH * cropRatio;
        }
        cropRect.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        if (source != null) {
            // The larger scale makes the picture cover the whole frame. A 4000x3000 picture in a
            // 1000x666.7 frame: 0.25 against 0.222 gives 0.25, shown at 1000x750.
            float scale = Math.max(frameW / source.getWidth(), frameH / source.getHeight());
            float imgW = source.getWidth() * scale, imgH = source.getHeight() * scale;
            imageRect.set((w - imgW) / 2, (h - imgH) / 2, (w + imgW) / 2, (h + imgH) / 2);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // Translation after scaling, so the offset is in view pixels.
            matrix.postTranslate(imageRect.left, imageRect.top);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first layout places the frame.
        if (cropRect.isEmpty()) {
            return;
        }
        Path mask = new Path();
        // With EVEN_ODD the area inside both rects is left out, so only the outside of the frame
        // is dimmed.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    /**
     * setBitmapLoadingListener maps this to hideLoading.
     */
    interface BitmapLoadingListener {
        void onLoadingFinished();
    }

    /** Told when a picture starts and stops loading. */
    public interface CropImageProgressCallback {
        void hideLoading();

        void showLoading();
    }

    /** Receives a decoded picture and its EXIF rotation in degrees. */
    public interface CropCallback {
        void onBitmapReady(int angle, Bitmap bitmap);
    }
}
