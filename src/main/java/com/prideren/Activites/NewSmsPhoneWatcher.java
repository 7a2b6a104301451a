/*
 * Only afterTextChanged does work, so onInputChanged gets the whole text after each edit is
 * applied; the other two callbacks are left empty.
 */
package com.prideren.Activites;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the typed phone number to NewSMSActivity.onInputChanged.
 */
class NewSmsPhoneWatcher implements TextWatcher {
    final NewSMSActivity activity;

    NewSmsPhoneWatcher(NewSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The live Editable is passed, not a string copy.
        activity.onInputChanged(s);
    }
}
