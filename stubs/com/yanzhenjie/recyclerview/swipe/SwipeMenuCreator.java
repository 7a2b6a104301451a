/*
 * Stands in for SwipeMenuCreator of yanzhenjie recyclerview-swipe 1.0.x, which no registry
 * serves: fills the left and right swipe menus of a new row of the given view type.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
