package com.prideren.Activites;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirm callback of the add-to-blacklist dialog: puts the number on the blacklist through the
 * presenter, then dismisses the dialog.
 */
class NetworkOnNegativeClickListener implements MaterialDialog.SingleButtonCallback {
    private final DialRecordDetailActivity activity;

    NetworkOnNegativeClickListener(DialRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The presenter is read at click time, not when the listener is built, so it must be set
        // before the dialog is confirmed.
        activity.presenter.addToBlacklist();
        materialDialog.dismiss();
    }
}
