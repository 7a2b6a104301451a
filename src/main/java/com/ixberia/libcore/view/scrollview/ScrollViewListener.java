package com.ixberia.libcore.view.scrollview;

/**
 * Told every time a MyScrollView scrolls.
 */
public interface ScrollViewListener {
    /**
     * x and y are the new scroll offsets and oldx and oldy the previous ones, in pixels.
     */
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
