/*
 * Set through DefaultItemTouchHelper; receives a view holder and its action state.
 */
package com.yanzhenjie.recyclerview.swipe.touch;

import android.support.v7.widget.RecyclerView;

public interface OnItemStateChangedListener {

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

}
