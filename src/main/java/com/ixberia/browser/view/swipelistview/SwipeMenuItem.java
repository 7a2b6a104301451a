/*
 * Holds the look of one swipe-menu button. SwipeMenuLayout reads these getters once, when it
 * builds the button, so later changes to an item do not reach a row that is already built.
 */
package com.ixberia.browser.view.swipelistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a background, a width in pixels and a title.
 */
public class SwipeMenuItem {
    /**
     * Used only to resolve string resources in setTitle(int).
     */
    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    /**
     * 14 sp applies when setTitleSize is never called.
     */
    private int titleSize = 14;
    /**
     * Defaults to 0, which as a colour int is fully transparent, so the title does not show unless
     * a colour is set.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    /**
     * Width in pixels; SwipeMenuLayout uses it as the exact button width and adds it to the menu
     * width, so a width of 0 gives a button that is never revealed.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Size in sp.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
