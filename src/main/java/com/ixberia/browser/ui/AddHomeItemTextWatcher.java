/*
 * Drives the live search of AddHomeItemActivity: after each edit it toggles the clear icon and
 * search enablement and passes the text on to the presenter's search.
 */
package com.ixberia.browser.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AddHomeItemTextWatcher implements TextWatcher {
    final AddHomeItemActivity activity;
    AddHomeItemTextWatcher(AddHomeItemActivity addHomeItemActivity) {
        this.activity = addHomeItemActivity;
    }

    @Override public void afterTextChanged(Editable editable) {
        // Null or empty text still calls search, with an empty query, so results reset when the
        // field is cleared.
        if (editable == null || editable.length() == 0) {
            activity.mClearImg.setVisibility(View.GONE);
            activity.setSearchEnabled(false);
            activity.presenter.search("");
        } else {
            activity.mClearImg.setVisibility(View.VISIBLE);
            activity.setSearchEnabled(true);
            // Trimming happens only here: "  news " searches "news", while "   " enables search
            // yet queries an empty string.
            activity.presenter.search(editable.toString().trim());
        }
    }

    @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
