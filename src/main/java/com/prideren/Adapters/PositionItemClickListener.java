/*
 * Resend click handler for a VcardRightHolder row that reports the fail image, a stored index and
 * the item at that index to the adapter's listener.
 */
package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.SmsChatDBBean;

class PositionItemClickListener implements View.OnClickListener{
    final SmsChatAdapter adapter;
    final SmsChatAdapter.VcardRightHolder holder;
    int position =0;
    PositionItemClickListener(SmsChatAdapter adapter, SmsChatAdapter.VcardRightHolder holder){
        this.adapter = adapter;
        this.holder = holder;
        // The index is read once, when the listener is built, and reused for every click.
        position = holder.getLayoutPosition();
    }
    @Override
    public void onClick(View v) {
        adapter.itemListener.onResendClick(holder.failImage, position,adapter.items.get(position));
    }
}
