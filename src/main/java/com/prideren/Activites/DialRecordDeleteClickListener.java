/*
 * Dialog button callback that asks the dial record detail activity's presenter to delete the
 * contact, then dismisses the dialog.
 */
package com.prideren.Activites;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DialRecordDeleteClickListener implements MaterialDialog.SingleButtonCallback {
    private final DialRecordDetailActivity activity;

    DialRecordDeleteClickListener(DialRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        activity.presenter.deleteContact();
        materialDialog.dismiss();
    }
}
