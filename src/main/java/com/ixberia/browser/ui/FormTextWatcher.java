package com.ixberia.browser.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the name and ID number fields of the verification form and, after each change, lets the
 * screen hand the current values to the presenter, which enables commit while they differ from
 * the last ones.
 */
class FormTextWatcher implements TextWatcher {
    final AuthActivity activity;

    FormTextWatcher(AuthActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the after-change hook is needed; the other two stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change in either field; the activity reads both fields itself, so the
        // Editable is not passed on.
        activity.saveAuthInfo();
    }
}
