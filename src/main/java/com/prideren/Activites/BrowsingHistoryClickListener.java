/*
 * Sends clicks to BrowsingHistoryActivity.onClick with the clicked view; the
 * DebouncingOnClickListener base discards a repeat click that arrives too soon after another.
 */
package com.prideren.Activites;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BrowsingHistoryClickListener extends DebouncingOnClickListener {

    final BrowsingHistoryActivity$$ViewBinder binder;
    final BrowsingHistoryActivity activity;

    BrowsingHistoryClickListener(BrowsingHistoryActivity$$ViewBinder binder, BrowsingHistoryActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
