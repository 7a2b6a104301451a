/*
 * Routes a tap on a right-hand SMS row's bottom image to the adapter's itemListener as a message
 * click, using the row position read at tap time.
 */
package com.prideren.Adapters;

import android.view.View;

class SmsTertiaryActionListener implements View.OnClickListener {
    final SmsChatAdapter adapter;
    final SmsChatAdapter.SmsRightHolder holder;

    SmsTertiaryActionListener(SmsChatAdapter smsChatAdapter, SmsChatAdapter.SmsRightHolder smsRightHolder) {
        adapter = smsChatAdapter;
        holder = smsRightHolder;
    }

    @Override
    public void onClick(View view) {
        // Unlike the primary and secondary listeners, the position is read on each click rather
        // than stored at construction.
        int pos = holder.getLayoutPosition();
        adapter.itemListener.onMessageClick(holder.bottomImage, pos, adapter.items.get(pos));
    }
}
