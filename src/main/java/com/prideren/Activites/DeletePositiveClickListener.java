package com.prideren.Activites;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirm callback of the delete-contact dialog: removes the friend through the presenter, then
 * dismisses the dialog.
 */
class DeletePositiveClickListener implements MaterialDialog.SingleButtonCallback {
    private final DialRecordDetailActivity activity;

    DeletePositiveClickListener(DialRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The friend is removed before the dialog closes. presenter is read at click time, so it
        // must be set by then.
        activity.presenter.removeFriend();
        materialDialog.dismiss();
    }
}
