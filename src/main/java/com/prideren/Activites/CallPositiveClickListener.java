package com.prideren.Activites;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirm callback of the add-friend dialog: adds the number as a friend through the presenter,
 * then dismisses the dialog.
 */
class CallPositiveClickListener implements MaterialDialog.SingleButtonCallback {
    private final DialRecordDetailActivity activity;

    CallPositiveClickListener(DialRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The friend is added before the dialog closes. presenter is read at click time, so it
        // must be set by then.
        activity.presenter.addFriend();
        materialDialog.dismiss();
    }
}
