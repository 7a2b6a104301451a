/*
 * Runs a search on every edit with the text after the change; the before and on callbacks are
 * empty.
 */
package com.prideren.Activites;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the picker's contacts for the typed text after each change.
 */
class SelectContactsSearchWatcher implements TextWatcher {
    final SelectContactsActivity activity;

    SelectContactsSearchWatcher(SelectContactsActivity activity) {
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
        // Trimmed first: "  anna " searches "anna", and a box of spaces searches "".
        activity.searchContacts(s.toString().trim());
    }
}
