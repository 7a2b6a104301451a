/*
 * Makes the horizontal AppCompatSeekBar vertical. It swaps width and height when measuring and
 * sizing, and rotates the canvas -90 degrees before drawing, so the track runs from bottom to top.
 * Touches bypass the superclass handling and map the finger's y position directly to progress.
 */
package com.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        c.rotate(-90);
        // After the -90 degree rotation the drawing would fall outside the view, so shifting x by
        // -height brings it back, with the rotated x axis running from bottom to top.
        c.translate(-c.getHeight(), 0);
        super.onDraw(c);
    }


    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped so the superclass lays out a horizontal bar whose length
        // is this view's height, then swaps the result back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Inverts y so the top gives max and the bottom 0. For example, max 100, height
                // 400 and y 100 give 100 - 25 = 75; setProgress clamps values from touches outside
                // the view.
                int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(progress);
                Log.e("FilterSeekBar", getProgress() + "");
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Returns true for every action while enabled, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
