/*
 * Handles clicks for one HomeGridAdapter cell, and HomeGridAdapter attaches it only to the close
 * button. A click on the view with id ImageView_close asks the adapter to close the bound AppInfo.
 * Clicks on any other id lead to no action.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import com.ixberia.browser.R;
import com.ixberia.browser.model.AppInfo;

class GridItemClickListener implements View.OnClickListener {
    final HomeGridAdapter adapter;
    final AppInfo item;

    GridItemClickListener(HomeGridAdapter adapter, AppInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ImageView_close) {
            this.adapter.closeItem(this.item);
        } else if (v.getId() != R.id.GridImageView && v.getId() != R.id.TextView_name) {
            v.getId();
        }
    }
}
