/*
 * Handles the dialog button by first closing the flag activity and then dismissing the dialog.
 */
package com.prideren.Activites;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class FlagCloseDialogListener implements MaterialDialog.SingleButtonCallback {

    final FlagActivity activity;

    FlagCloseDialogListener(FlagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        this.activity.close();
        dialog.dismiss();
    }
}
