/*
 * Lets a tap on a file's icon toggle its selection while the adapter is selectable; taps on other
 * views, or while the adapter is not selectable, are ignored.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import com.ixberia.browser.R;
import com.ixberia.browser.media.MediaInfo;

class FileItemClickListener implements View.OnClickListener {
    final FileInfoAdapter adapter;
    final FileInfoAdapter.ViewHolder holder;
    final MediaInfo item;

    FileItemClickListener(FileInfoAdapter adapter, FileInfoAdapter.ViewHolder holder, MediaInfo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ImageView_icon) {
            if (this.adapter.selectable) {
                // The checkbox is flipped first, so selectItem receives the state after the toggle
                // under the item's mimeType.
                this.holder.checkBox.setChecked(!this.holder.checkBox.isChecked());
                if (this.adapter.listener != null) {
                    this.adapter.listener.selectItem(this.item.mimeType, this.holder.checkBox.isChecked());
                }
            }
        }
    }
}
