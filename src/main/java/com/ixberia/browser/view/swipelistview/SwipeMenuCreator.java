package com.ixberia.browser.view.swipelistview;

/**
 * Fills the swipe menu of a list row with its items.
 */
public interface SwipeMenuCreator {
    /**
     * Called once for each new row, with an empty menu to add the items to.
     */
    void create(SwipeMenu menu);
}
