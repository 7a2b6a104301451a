/*
 * Forwards a file row's checkbox changes to the adapter listener's selectItem, identifying the
 * item by its mimeType field along with the new checked state.
 */
package com.ixberia.browser.adpater;

import android.widget.CompoundButton;

import com.ixberia.browser.media.MediaInfo;

class FileCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FileInfoAdapter adapter;
    final MediaInfo item;

    FileCheckListener(FileInfoAdapter adapter, MediaInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.adapter.listener != null) {
            this.adapter.listener.selectItem(this.item.mimeType, isChecked);
        }
    }
}
