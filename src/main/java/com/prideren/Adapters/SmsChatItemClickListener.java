/*
 * Handles clicks on a contact card row in the SMS chat by reporting the row's view, position and
 * contact bean to the adapter's item listener.
 */
package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.SmsChatDBBean;

class SmsChatItemClickListener implements  View.OnClickListener{

    final SmsChatAdapter adapter;
    final SmsChatAdapter.VcardLeftHolder holder;

    SmsChatItemClickListener(SmsChatAdapter adapter, SmsChatAdapter.VcardLeftHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time rather than captured at bind time, so the item
        // fetched from the adapter's list matches where the row is now.
        int position = holder.getLayoutPosition();
        adapter.itemListener.onContactClick(holder.itemView, position, adapter.items.get(position).getContactDBBean());
    }
}
