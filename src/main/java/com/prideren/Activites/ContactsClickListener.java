/*
 * Adapts ButterKnife's debouncing click listener so that each accepted click on a bound view is
 * passed to ContactsDetailsActivity.onClick along with that view.
 */
package com.prideren.Activites;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactsClickListener extends DebouncingOnClickListener {
  final ContactsDetailsActivity$$ViewBinder viewBinder;
  final ContactsDetailsActivity activity;
  ContactsClickListener(ContactsDetailsActivity$$ViewBinder binder,ContactsDetailsActivity activity){
    this.viewBinder = binder;
    this.activity = activity;
  }
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
