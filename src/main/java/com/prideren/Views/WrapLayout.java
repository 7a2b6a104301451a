/*
 * onMeasure and onLayout walk the visible children with the same wrapping rule. Measuring adds up
 * line heights to size the view, and layout places each child at a running x and y. The spacing
 * fields hold pixels converted from dp, and each setter requests a new layout. Children marked
 * GONE take neither room nor spacing.
 */
package com.prideren.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit;
 * the spaces between children and between lines are set in dp.
 */
public class WrapLayout extends ViewGroup {
    private int horizontalSpace;
    private int verticalSpace;

    public WrapLayout(Context context) {
        this(context, null);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpace(int dp) {
        // Adding 0.5f rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5, stored as
        // 8.
        horizontalSpace = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
    }

    public void setVerticalSpace(int dp) {
        verticalSpace = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An unspecified width sets no limit, so the test below never wraps and all children share
        // one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 check keeps a child wider than the line on a line of its own, instead of
            // leaving an empty line in front of it.
            if (x > 0 && !unbounded && x + w > maxWidth) {
                height += lineHeight + verticalSpace;
                x = 0;
                lineHeight = 0;
            }
            x += w + horizontalSpace;
            // Subtracting horizontalSpace drops the space added after the last child, so the
            // trailing gap does not count toward the width.
            widest = Math.max(widest, x - horizontalSpace);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The loop adds a line's height only when it wraps, so the last line is added here.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds are in the view's own coordinates, so the usable right edge is the width minus
        // the right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure, but checked against the final width. With no padding, a 100
            // px width and spacing 10, two 60 px children wrap: the second would start at 70 and
            // end at 130.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
