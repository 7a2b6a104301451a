/*
 * Debounced tap relay from one bound view to AddBookMarkActivity.onClick, so that view is handled
 * by the activity's shared click handler.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBookMarkClick1 extends DebouncingOnClickListener {
    final AddBookMarkActivity$$ViewBinder binder;
    final AddBookMarkActivity activity;

    AddBookMarkClick1(AddBookMarkActivity$$ViewBinder binder, AddBookMarkActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The tapped view is passed through unchanged.
        this.activity.onClick(view);
    }
}
