/*
 * ButterKnife's DebouncingOnClickListener filters out rapid repeat taps, and each click it accepts
 * goes to AddBookMarkActivity.onClick with the clicked view, which picks the action.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBookMarkClickListener extends DebouncingOnClickListener {
  final AddBookMarkActivity$$ViewBinder binder;
  final AddBookMarkActivity activity;

  AddBookMarkClickListener(AddBookMarkActivity$$ViewBinder binder, AddBookMarkActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
