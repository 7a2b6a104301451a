/*
 * Routes taps on a bookmark row to the adapter's selectListener. The edit icon reports
 * onBookmarkEdit with true. Any other view reports onBookmarkEdit with false outside edit mode; in
 * edit mode it toggles the row's checkbox and reports the new state.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import com.ixberia.browser.R;
import com.ixberia.browser.model.LinkItem;

class BookMarkItemClickListener implements View.OnClickListener {
    final BookMarkAdapter adapter;
    final BookMarkAdapter.BookMarkViewHolder holder;
    final LinkItem item;

    BookMarkItemClickListener(BookMarkAdapter adapter, LinkItem item, BookMarkAdapter.BookMarkViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_edit) {
            if (this.adapter.selectListener != null) {
                this.adapter.selectListener.onBookmarkEdit(this.item, true);
            }
        } else {
            // In edit mode the holder's checkbox is flipped first, so the state reported below is
            // the state after the toggle; an unchecked row reports true.
            if (this.adapter.isEditMode()) {
                this.holder.mCheckBox.setChecked(!this.holder.mCheckBox.isChecked());
                if (this.adapter.selectListener != null) {
                    this.adapter.selectListener.onBookmarkChecked(this.item, this.holder.mCheckBox.isChecked());
                }
            } else {
                if (this.adapter.selectListener != null) {
                    this.adapter.selectListener.onBookmarkEdit(this.item, false);
                }
            }
        }
    }
}
