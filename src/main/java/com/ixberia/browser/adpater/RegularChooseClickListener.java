/*
 * Handles clicks on one RegularChooseAdapter row. When selectedValue differs from this row's
 * position, it stores the position and calls refresh. Clicking the row that is already selected
 * does nothing.
 */
package com.ixberia.browser.adpater;

import android.view.View;

class RegularChooseClickListener implements View.OnClickListener {
    final RegularChooseAdapter adapter;
    final Integer position;

    RegularChooseClickListener(RegularChooseAdapter adapter, Integer position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.selectedValue != this.position.intValue()) {
            this.adapter.selectedValue = this.position.intValue();
            this.adapter.refresh();
        }
    }
}
