package com.prideren.Activites;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirm callback of the remove-from-blacklist dialog: takes the number off the blacklist
 * through the presenter, then dismisses the dialog.
 */
class NetworkOnPositiveClickListener implements MaterialDialog.SingleButtonCallback {
    private final DialRecordDetailActivity activity;

    NetworkOnPositiveClickListener(DialRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The presenter is read at click time, not when the listener is built, so it must be set
        // before the dialog is confirmed.
        activity.presenter.removeFromBlacklist();
        materialDialog.dismiss();
    }
}
