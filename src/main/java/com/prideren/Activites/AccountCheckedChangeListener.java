/*
 * Forwards every checked-state change of a compound button to
 * PriderenAccountUpdateActivity.onCheckedChanged with the same button and state, so all toggle
 * handling lives in the activity.
 */
package com.prideren.Activites;

import android.widget.CompoundButton;

class AccountCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final PriderenAccountUpdateActivity$$ViewBinder binder;
    final PriderenAccountUpdateActivity activity;

    AccountCheckedChangeListener(PriderenAccountUpdateActivity$$ViewBinder binder, PriderenAccountUpdateActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.onCheckedChanged(button, isChecked);
    }
}
