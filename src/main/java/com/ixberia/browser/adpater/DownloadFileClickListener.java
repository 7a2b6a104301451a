/*
 * Reports a tap on a file category entry by passing its FileTypeFilter to the adapter listener's
 * onCategoryClicked; taps are ignored while no listener is set.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import com.ixberia.browser.model.FileTypeFilter;

class DownloadFileClickListener implements View.OnClickListener {
    final DownloadFileAdapter adapter;
    final FileTypeFilter item;

    DownloadFileClickListener(DownloadFileAdapter adapter, FileTypeFilter item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onCategoryClicked(item);
        }
    }
}
