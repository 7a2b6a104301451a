/*
 * Passes clicks from a bound view to ScreenRotateActivity.onClick, once the inherited debouncing
 * has let them through.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScreenRotateClick3 extends DebouncingOnClickListener {
    final ScreenRotateActivity$$ViewBinder binder;
    final ScreenRotateActivity activity;

    ScreenRotateClick3(ScreenRotateActivity$$ViewBinder binder, ScreenRotateActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Hands the clicked view directly to the activity.
        this.activity.onClick(view);
    }
}
