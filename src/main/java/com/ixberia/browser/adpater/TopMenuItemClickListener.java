/*
 * Forwards a click to the adapter's listener as onMenuItemClick with this row's ButtonConfig.
 * Nothing happens while the adapter's listener is null.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import com.ixberia.browser.model.ButtonConfig;

class TopMenuItemClickListener implements View.OnClickListener {
    final TopMenuAdapter adapter;
    final ButtonConfig item;

    TopMenuItemClickListener(TopMenuAdapter adapter, ButtonConfig item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onMenuItemClick(this.item);
        }
    }
}
