/*
 * Handles taps on a download row. The status icon and the content area open a finished download
 * (progress 100 or more) from its full path and log an event; otherwise they pass the record to
 * onItemClick2. The file icon acts only in edit mode, where it flips the row's checkbox and
 * reports the new state by record id.
 */
package com.ixberia.browser.adpater;

import android.view.View;
import android.widget.CheckBox;

import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.providers.records.DownloadRecord;
import com.zenvalix.event.EventAgent;

class DownloadItemClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final CheckBox checkBox;
    final DownloadRecord item;
    /**
     * Full file path that bindView builds as the file path, a slash, and the file name.
     */
    final String key;

    DownloadItemClickListener(DownloadAdapter adapter, DownloadRecord item, String key, CheckBox checkBox) {
        this.adapter = adapter;
        this.item = item;
        this.key = key;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ImageView_status || v.getId() == R.id.layout_contents) {
            if (this.item.getProgress() >= 100) {
                DownloadAdapter.openFile(this.adapter.context, this.key);
                EventAgent.onEvent(EventCodes.OPEN_DOWNLOAD_FILE, new String[0]);
            } else {
                if (this.adapter.listener != null) {
                    this.adapter.listener.onItemClick2(this.item);
                }
            }
        } else {
            if (v.getId() == R.id.ImageView_icon) {
                if (this.adapter.editMode) {
                    this.checkBox.setChecked(!this.checkBox.isChecked());
                    if (this.adapter.listener != null) {
                        this.adapter.listener.onItemCheckedChange(this.item.getId(), this.checkBox.isChecked());
                    }
                }
            }
        }
    }
}
