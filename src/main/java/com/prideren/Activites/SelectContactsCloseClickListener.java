package com.prideren.Activites;

import android.view.View;

/**
 * Closes the contact picker without a choice when the cancel button is pressed.
 */
class SelectContactsCloseClickListener implements View.OnClickListener {
    final SelectContactsActivity activity;

    SelectContactsCloseClickListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Sets no result of its own before finishing, same as the back icon.
        activity.finish();
    }
}
