/*
 * Forwards a tap on a row to the adapter's listener as onAddClick with the row's app item. When no
 * listener is set, the tap does nothing.
 */
package com.prideren.Adapters;

import android.view.View;

class AddHomeItemClickListener implements View.OnClickListener {
    final com.ixberia.browser.model.AppWrapper item;
    final AddHomeItemAdapter adapter;

    AddHomeItemClickListener(AddHomeItemAdapter adapter, com.ixberia.browser.model.AppWrapper item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onAddClick(item);
        }
    }
}
