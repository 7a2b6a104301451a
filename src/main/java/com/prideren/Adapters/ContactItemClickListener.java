/*
 * Click handler for a VcardRightHolder row: it reads the holder's current layout position and
 * passes the whole row view, that position and the contact bean of the item there to the adapter's
 * listener.
 */
package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.SmsChatDBBean;

//Contacts点击事件
class ContactItemClickListener implements View.OnClickListener{
    final SmsChatAdapter adapter;
    final SmsChatAdapter.VcardRightHolder holder;
    ContactItemClickListener(SmsChatAdapter adapter, SmsChatAdapter.VcardRightHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        int i = holder.getLayoutPosition();
        adapter.itemListener.onContactClick(holder.itemView, i,adapter.items.get(i).getContactDBBean());
    }
}
