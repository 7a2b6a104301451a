package com.yanzhenjie.recyclerview.swipe.touch;

import android.support.v7.widget.RecyclerView;

/**
 * <p>Provide specific methods, you can define the Item which can be dragged or swipe.</p>
 */
public interface OnItemMovementListener {

    /**
     * Which directions can be drag and drop.
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    /**
     * Which directions can be swipe.
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

}
