/*
 * Stands in for OnSwipeMenuItemClickListener of yanzhenjie recyclerview-swipe 1.0.x, which no
 * registry serves: told which menu item of which row was clicked, and on which side.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       the row whose menu was clicked, to close it.
     * @param adapterPosition the row's adapter position.
     * @param menuPosition    the index of the clicked item in its menu.
     * @param direction       {@link SwipeMenuRecyclerView#LEFT_DIRECTION} or
     *                        {@link SwipeMenuRecyclerView#RIGHT_DIRECTION}.
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
