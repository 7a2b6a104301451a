/*
 * Passes the slot's data to the adapter listener's onDateClicked when a listener is set; data must
 * hold a String, or the cast throws.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import com.ixberia.browser.model.SlotInfo;

class BrowserHistoryDeleteListener implements View.OnClickListener {
    final BrowserHistoryAdapter adapter;
    final SlotInfo item;

    BrowserHistoryDeleteListener(BrowserHistoryAdapter adapter, SlotInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDateClicked((String) item.data);
        }
    }
}
