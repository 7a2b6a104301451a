package com.yanzhenjie.recyclerview.swipe.a;

import android.support.v7.widget.RecyclerView;

/**
 * Notified after the default selection change handling has run.
 */
public interface e_2 {

    void a(RecyclerView.ViewHolder viewHolder, int actionState);

}
