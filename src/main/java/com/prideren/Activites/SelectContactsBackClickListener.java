package com.prideren.Activites;

import android.view.View;

/**
 * Closes the contact picker without a choice when the back icon is pressed.
 */
class SelectContactsBackClickListener implements View.OnClickListener {
    final SelectContactsActivity activity;

    SelectContactsBackClickListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Sets no result of its own before finishing.
        activity.finish();
    }
}
