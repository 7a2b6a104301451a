/*
 * Lets the pager's swiping be turned off: while slide is false, both touch hooks return false
 * without calling ViewPager, so it neither takes touches from its pages nor scrolls, and unhandled
 * events go back to the parent.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be turned off.
 */
public class WebPagerView extends ViewPager {

    private boolean slide = true;

    public WebPagerView(Context context) {
        super(context);
    }

    public WebPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
