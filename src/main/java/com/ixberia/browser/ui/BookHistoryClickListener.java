/*
 * Debounced click listener that passes each click ButterKnife's debounce lets through to
 * BookHistoryActivity.onClick, and keeps a reference to the view binder it was given.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookHistoryClickListener extends DebouncingOnClickListener {
	final BookHistoryActivity$$ViewBinder binder;
	final BookHistoryActivity activity;

	BookHistoryClickListener(BookHistoryActivity$$ViewBinder binder,
							 BookHistoryActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		this.activity.onClick(view);
	}
}
