/*
 * Each finished edit refilters the language list through the activity's presenter.
 */
package com.prideren.Activites;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the language list by the typed text after each change.
 */
class SelectLanguageSearchWatcher implements TextWatcher {
    final SelectLanguageActivity activity;

    SelectLanguageSearchWatcher(SelectLanguageActivity activity) {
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
        // Edits made before the presenter exists are dropped, and this watcher does not reapply
        // them later.
        if (activity.presenter != null) {
            activity.presenter.filterLanguages(s.toString().trim());
        }
    }
}
