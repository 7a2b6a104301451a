/*
 * Toggles a top-level cost row open or shut when tapped. It takes the holder's current adapter
 * position and logs it, then calls collapse or expand on the adapter depending on whether the
 * level is already expanded.
 */
package com.prideren.Adapters;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prideren.Beans.CallCostLevel0;

class CallCostLevel0ClickListener implements View.OnClickListener {
    final CallCostListAdapter adapter;
    final BaseViewHolder holder;
    final CallCostLevel0 level;

    CallCostLevel0ClickListener(CallCostListAdapter adapter, BaseViewHolder holder, CallCostLevel0 level) {
        this.adapter = adapter;
        this.holder = holder;
        this.level = level;
    }

    @Override
    public void onClick(View view) {
        // The position is taken at tap time rather than bind time, since expanding or collapsing
        // other groups shifts the rows.
        int pos = holder.getAdapterPosition();
        Log.d(CallCostListAdapter.TAG, "Level 0 item pos: " + pos);
        if (level.isExpanded()) {
            adapter.collapse(pos, true);
        } else {
            adapter.expand(pos, true);
        }
    }
}
