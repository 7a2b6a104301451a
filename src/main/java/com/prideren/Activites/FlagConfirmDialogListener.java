/*
 * On confirmation, calls addToBlacklist on FlagActivity's presenter and then dismisses the dialog;
 * the presenter must already be set when the button is pressed.
 */
package com.prideren.Activites;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prideren.presenter.ContactDetailPresenter;

class FlagConfirmDialogListener implements MaterialDialog.SingleButtonCallback {

    final FlagActivity activity;

    FlagConfirmDialogListener(FlagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        this.activity.presenter.addToBlacklist();
        dialog.dismiss();
    }
}
