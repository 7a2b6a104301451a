/*
 * Forwards a click on a view wired by the bookmark sort binder to BookMarkSortActivity.onClick,
 * after the ButterKnife debouncing base class has dropped rapid repeat clicks.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookMarkSortClickListener1 extends DebouncingOnClickListener {
  final BookMarkSortActivity$$ViewBinder binder;
  final BookMarkSortActivity activity;

  BookMarkSortClickListener1(BookMarkSortActivity$$ViewBinder binder,
      BookMarkSortActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
