package com.ixberia.browser.view.swipelistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a list row is swiped to the left, in the order they were added.
 */
public class SwipeMenu {
    private final Context context;
    /**
     * Buttons are kept in the order they were added, which is their order from left to right.
     */
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list, so changes made through it change the menu.
        return items;
    }
}
