package com.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The reader's page view. It holds two screen-sized bitmaps that PageHelper draws into: the page
 * being left (current) and the page turned to (next). A tap in the middle third reports a centre
 * click; a swipe left or a tap on the right turns to the next page, a swipe right or a tap on the
 * left to the previous one. After a turn the next page is shown; a cancelled turn shows the
 * current page again.
 */
public class PageWidget extends View {

    public interface TouchListener {
        void onCenterClick();

        Boolean onNextPage();

        Boolean onPrePage();

        void cancel();
    }

    private Bitmap curPage;
    private Bitmap nextPage;
    private int bgColor;
    private TouchListener touchListener;
    private boolean showNext = true;
    private boolean turned;
    private float downX;
    private final int touchSlop;

    public PageWidget(Context context) {
        this(context, null);
    }

    public PageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Both pages are display-sized so a full screen can be drawn into each. At 4 bytes per
        // pixel, 1080x1920 is about 8 MB per bitmap.
        curPage = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        nextPage = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Bitmap getCurPage() {
        return curPage;
    }

    public Bitmap getNextPage() {
        return nextPage;
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        // postInvalidate, so the colour may be set from any thread.
        postInvalidate();
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Afterwards onDraw skips the recycled bitmaps and shows only the background. A second call
     * does nothing.
     */
    public void release() {
        if (curPage != null && !curPage.isRecycled()) {
            curPage.recycle();
        }
        if (nextPage != null && !nextPage.isRecycled()) {
            nextPage.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Background first, so transparent or uncovered areas show bgColor.
        canvas.drawColor(bgColor);
        Bitmap page = showNext ? nextPage : curPage;
        if (page != null && !page.isRecycled()) {
            canvas.drawBitmap(page, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the view acts as a plain View and turns no pages.
        if (touchListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                turned = false;
                // DOWN must be consumed, or the UP and CANCEL of the same gesture never arrive.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                Boolean result;
                // Movement beyond the system touch slop is a swipe whatever the tap zone. dx < 0
                // is a swipe to the left.
                if (Math.abs(dx) > touchSlop) {
                    result = dx < 0 ? touchListener.onNextPage() : touchListener.onPrePage();
                } else if (downX > getWidth() * 2 / 3f) {
                    result = touchListener.onNextPage();
                } else if (downX < getWidth() / 3f) {
                    result = touchListener.onPrePage();
                } else {
                    touchListener.onCenterClick();
                    return true;
                }
                // A null answer counts as not turned.
                turned = result != null && result;
                if (turned) {
                    // Set again because a cancelled turn leaves showNext false.
                    showNext = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Only a turn made in this gesture is reverted. The listener is told, and the
                // current page is drawn again.
                if (turned) {
                    touchListener.cancel();
                    showNext = false;
                    invalidate();
                }
                return true;
        }
        // Moves and other actions are consumed without effect; only UP decides.
        return true;
    }
}
