package com.yanzhenjie.recyclerview.swipe.a;

import android.support.v7.widget.RecyclerView;

/**
 * <p>Provide specific methods, you can define the Item which can be dragged or swipe.</p>
 */
public interface d_2 {

    /**
     * Which directions can be drag and drop.
     */
    int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    /**
     * Which directions can be swipe.
     */
    int b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

}
