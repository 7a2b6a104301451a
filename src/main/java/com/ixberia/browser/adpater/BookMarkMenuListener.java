/*
 * Reports taps on a bookmark group to the adapter's selectListener. The second argument is true
 * when the group's id equals the adapter's currentFileId and false otherwise. The third is true
 * only for a tap on the edit icon when editEnabled is false and the adapter is in edit mode.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import com.ixberia.browser.R;
import com.ixberia.browser.model.LinkGroup;

class BookMarkMenuListener implements View.OnClickListener {
    final BookMarkAdapter adapter;
    final boolean editEnabled;
    final LinkGroup item;

    BookMarkMenuListener(BookMarkAdapter adapter, boolean editEnabled, LinkGroup item) {
        this.adapter = adapter;
        this.editEnabled = editEnabled;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        boolean isCounterClick = false;
        boolean isEditClick = false;
        if (viewId == R.id.img_edit) {
            if (!this.editEnabled) {
                isEditClick = this.adapter.isEditMode();
            }
        }

        if (this.adapter.selectListener != null) {
            this.adapter.selectListener.onGroupClicked(item, this.adapter.currentFileId == item.getId() ? true : isCounterClick, isEditClick);
        }
    }
}
