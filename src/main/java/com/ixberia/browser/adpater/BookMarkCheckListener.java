/*
 * Forwards a bookmark row's checkbox changes to the adapter's selectListener with the bound
 * LinkItem and the new checked state; nothing happens while no listener is set.
 */
package com.ixberia.browser.adpater;

import android.widget.CompoundButton;

import com.ixberia.browser.model.LinkItem;

class BookMarkCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BookMarkAdapter adapter;
    final LinkItem item;

    BookMarkCheckListener(BookMarkAdapter adapter, LinkItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.adapter.selectListener != null) {
            this.adapter.selectListener.onBookmarkChecked(this.item, isChecked);
        }
    }
}
