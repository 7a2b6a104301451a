/*
 * Delivers each click to PriderenAccountUpdateActivity.onClick with the view untouched; the
 * DebouncingOnClickListener base filters out rapid repeat clicks before doClick runs.
 */
package com.prideren.Activites;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountUpdateClickListener3 extends DebouncingOnClickListener {

    final PriderenAccountUpdateActivity$$ViewBinder binder;
    final PriderenAccountUpdateActivity activity;

    AccountUpdateClickListener3(PriderenAccountUpdateActivity$$ViewBinder binder, PriderenAccountUpdateActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
