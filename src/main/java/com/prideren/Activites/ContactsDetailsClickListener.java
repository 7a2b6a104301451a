/*
 * Debounced click handler created by the ContactsDetailsActivity binder: the ButterKnife base
 * class drops rapid repeat clicks, and each accepted click goes straight to the activity's
 * onClick.
 */
package com.prideren.Activites;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactsDetailsClickListener extends DebouncingOnClickListener {
  final ContactsDetailsActivity$$ViewBinder binder;
  final ContactsDetailsActivity activity;

  ContactsDetailsClickListener(
    ContactsDetailsActivity$$ViewBinder binder, ContactsDetailsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
