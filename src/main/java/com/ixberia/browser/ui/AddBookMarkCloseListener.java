/*
 * Dialog button callback that closes the dialog and then finishes the add-bookmark activity,
 * leaving that screen.
 */
package com.ixberia.browser.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class AddBookMarkCloseListener implements MaterialDialog.SingleButtonCallback {
    final AddBookMarkActivity activity;

    AddBookMarkCloseListener(AddBookMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // Dismissal comes first so the dialog is not left showing against the finishing activity.
        activity.finish();
    }
}
