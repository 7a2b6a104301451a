/*
 * Delegates a compound button's check-state change to the account-update activity's
 * onCheckedChanged, with the same button and state. This lets one activity method serve every
 * toggle, each identified only by the button passed in.
 */
package com.prideren.Activites;

import android.widget.CompoundButton;

class AccountUpdateCheckedListenerFour implements CompoundButton.OnCheckedChangeListener {
    final PriderenAccountUpdateActivity$$ViewBinder binder;
    final PriderenAccountUpdateActivity activity;

    AccountUpdateCheckedListenerFour(PriderenAccountUpdateActivity$$ViewBinder binder, PriderenAccountUpdateActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.onCheckedChanged(buttonView, isChecked);
    }
}
