/*
 * On tap, reads the bean at the stored position from the adapter's current list and passes its
 * user id to the adapter's listener.
 */
package com.prideren.Adapters;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final int position;

    HistoryItemClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(adapter.historyList.get(position).getUserId());
    }
}
