/*
 * Same forwarding as PersonalInformationClickListener: it keeps the binder and the activity,
 * ignores quick repeat taps through DebouncingOnClickListener and passes every accepted click to
 * PersonalInformationActivity.onClick.
 */
package com.prideren.Activites;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalInformationClickListener2 extends DebouncingOnClickListener {
  final PersonalInformationActivity$$ViewBinder binder;
  final PersonalInformationActivity activity;

  PersonalInformationClickListener2(
    PersonalInformationActivity$$ViewBinder binder, PersonalInformationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
