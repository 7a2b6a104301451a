/*
 * Click handler for an SmsLeftHolder row: at click time it reads the holder's layout position,
 * then hands the row's bottom image, that position and the matching entry of the adapter's items
 * to the adapter's item listener.
 */
package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.SmsChatDBBean;

class AdapterItemClickListener implements View.OnClickListener{
    final SmsChatAdapter adapter ;
    final SmsChatAdapter.SmsLeftHolder holder;
    AdapterItemClickListener(SmsChatAdapter adapter, SmsChatAdapter.SmsLeftHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        int i = holder.getLayoutPosition();
        adapter.itemListener.onMessageClick(holder.bottomImage, i,adapter.items.get(i));
    }
}
