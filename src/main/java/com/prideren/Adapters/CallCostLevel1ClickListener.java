/*
 * Forwards a tap on a second-level cost row to the adapter's listener as onCostClick, with that
 * level's channelId and phone. Nothing happens when no listener is set.
 */
package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.CallCostLevel1;

class CallCostLevel1ClickListener implements View.OnClickListener {
    final CallCostListAdapter adapter;
    final CallCostLevel1 level;

    CallCostLevel1ClickListener(CallCostListAdapter adapter, CallCostLevel1 level) {
        this.adapter = adapter;
        this.level = level;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onCostClick(level.channelId, level.phone);
        }
    }
}
