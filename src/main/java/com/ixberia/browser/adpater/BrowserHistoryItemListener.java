/*
 * Handles a tap on a history record. Outside edit mode the record goes to onRecordClicked; in edit
 * mode its selection, keyed by name, is flipped.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import com.ixberia.browser.model.CachedItem;

class BrowserHistoryItemListener implements View.OnClickListener {
    final BrowserHistoryAdapter adapter;
    final CachedItem item;

    BrowserHistoryItemListener(BrowserHistoryAdapter adapter, CachedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            if (adapter.editMode) {
                boolean isCheckedState = false;
                // A name with no entry in checkedStates counts as unchecked, so the first tap
                // reports true and a stored true reports false.
                if (adapter.getCheckedStates().containsKey(item.getName())) {
                    isCheckedState = adapter.getCheckedStates().get(item.getName());
                }
                adapter.listener.onDateSelectChanged(item.getName(), !isCheckedState);
            } else {
                adapter.listener.onRecordClicked(item);
            }
        }
    }
}
