/*
 * Long-press handler for the page index list. It returns true, so every long press counts as
 * consumed and has no other effect.
 */
package com.ixberia.browser.core;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PageIndexDialog owner;

    ItemLongClickListener(PageIndexDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}
