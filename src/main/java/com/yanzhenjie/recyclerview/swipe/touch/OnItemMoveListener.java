package com.yanzhenjie.recyclerview.swipe.touch;

/**
 * <p>Swipe the item actions listener.</p>
 */
public interface OnItemMoveListener {

    /**
     * On the item position moved.
     *
     * @param fromPosition from position.
     * @param toPosition to position.
     *
     * @return true, it has been moved; otherwise, false.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * On the item swiped.
     *
     * @param position position.
     */
    void onItemDismiss(int position);

}
