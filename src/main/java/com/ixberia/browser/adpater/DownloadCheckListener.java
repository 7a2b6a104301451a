/*
 * Passes a download row's checkbox changes to the adapter's listener as the record id and the new
 * state. bindView detaches it while restoring a recycled row, so that restore does not reach it.
 */
package com.ixberia.browser.adpater;

import android.widget.CompoundButton;

import com.ixberia.browser.providers.records.DownloadRecord;

class DownloadCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadAdapter adapter;
    final DownloadRecord item;

    DownloadCheckListener(DownloadAdapter adapter, DownloadRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemCheckedChange(this.item.getId(), isChecked);
        }
    }
}
