/*
 * Toggles one top-level row of an SMSCostListAdapter on click: it collapses the row if its
 * SMSCostLevel0 is expanded and otherwise expands it, animated both ways.
 */
package com.prideren.Adapters;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prideren.Beans.SMSCostLevel0;

class Level0ClickListener implements View.OnClickListener {
    final SMSCostListAdapter adapter;
    final BaseViewHolder holder;
    final SMSCostLevel0 level;

    Level0ClickListener(SMSCostListAdapter adapter, BaseViewHolder holder, SMSCostLevel0 level) {
        this.adapter = adapter;
        this.holder = holder;
        this.level = level;
    }

    @Override
    public void onClick(View view) {
        // Position is read at click time rather than at bind time, so it reflects any rows
        // inserted or removed since then.
        int pos = holder.getAdapterPosition();
        Log.d(SMSCostListAdapter.TAG, "Level 0 item pos: " + pos);
        if (level.isExpanded()) {
            adapter.collapse(pos, true);
        } else {
            adapter.expand(pos, true);
        }
    }
}
