/*
 * Toggles the selection of every history record under one date key through the adapter listener's
 * onDateChecked.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import com.ixberia.browser.model.SlotInfo;

class BrowserHistoryCheckListener implements View.OnClickListener {
    final BrowserHistoryAdapter adapter;
    final String key;
    final SlotInfo item;

    BrowserHistoryCheckListener(BrowserHistoryAdapter adapter, String key, SlotInfo item) {
        this.adapter = adapter;
        this.key = key;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            boolean isCheckAllState = false;
            // If the adapter's stored count for the key equals the slot's count, for example both
            // 3, the date is treated as fully checked and false is sent; a missing key or a
            // different count sends true.
            if (this.adapter.getDateCounts().containsKey(key) &&
                    this.adapter.getDateCounts().get(key) == this.item.count) {
                isCheckAllState = true;
            }
            this.adapter.listener.onDateChecked(key, !isCheckAllState);
        }
    }
}
