/*
 * Hands a click on a bound book history view to BookHistoryActivity.onClick, after the debouncing
 * base class has filtered quick repeat clicks.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookHistoryClickListener3 extends DebouncingOnClickListener {
  final BookHistoryActivity$$ViewBinder binder;
  final BookHistoryActivity activity;

  BookHistoryClickListener3(BookHistoryActivity$$ViewBinder binder, BookHistoryActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
