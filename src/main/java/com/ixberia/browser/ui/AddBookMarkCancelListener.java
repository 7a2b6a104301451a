/*
 * Click listener that forwards taps on a bound view to AddBookMarkActivity.onClick, with the
 * Butter Knife base class filtering rapid repeat taps first.
 */
package com.ixberia.browser.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog button callback that only closes the dialog and leaves the add-bookmark activity open.
 */
class AddBookMarkCancelListener implements MaterialDialog.SingleButtonCallback {
    final AddBookMarkActivity activity;

    AddBookMarkCancelListener(AddBookMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Nothing else runs, so the activity's state is untouched.
        dialog.dismiss();
    }
}
