/*
 * Routes a tap on a right-hand SMS row's fail image to the adapter's itemListener as a resend
 * request, with the row index captured when the listener was built.
 */
package com.prideren.Adapters;

import android.view.View;

class SmsPrimaryActionListener implements View.OnClickListener {
    int position;
    final SmsChatAdapter adapter;
    final SmsChatAdapter.SmsRightHolder holder;

    SmsPrimaryActionListener(SmsChatAdapter smsChatAdapter, SmsChatAdapter.SmsRightHolder smsRightHolder) {
        adapter = smsChatAdapter;
        holder = smsRightHolder;
        position = holder.getLayoutPosition();
    }

    @Override
    public void onClick(View view) {
        // Uses the index stored at construction, not the holder's position at tap time.
        adapter.itemListener.onResendClick(holder.failImage, position, adapter.items.get(position));
    }
}
