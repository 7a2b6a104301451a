/*
 * Handles a tap on a left-side chat row's play button by passing that row's top image, index and
 * bean to the adapter's speakListener.
 */
package com.prideren.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prideren.Beans.F2FChatDBBean;

class F2FLeftSpeakClickListener implements View.OnClickListener {
    final F2FChatAdapter adapter;
    final RecyclerView.ViewHolder holder;
    int position;

    F2FLeftSpeakClickListener(F2FChatAdapter f2FChatAdapter, RecyclerView.ViewHolder viewHolder) {
        adapter = f2FChatAdapter;
        holder = viewHolder;
        // Captured once at bind time; the adapter attaches this listener only when speakListener
        // was non-null at that moment.
        position = viewHolder.getLayoutPosition();
    }

    @Override
    public void onClick(View view) {
        // Looks the bean up by the stored index, so the item shown at that index when tapped is
        // the one reported.
        F2FChatDBBean item = adapter.items.get(position);
        adapter.speakListener.onSpeakClick(((F2FChatAdapter.LeftViewHolder)holder).topImage, position, item);
    }
}
