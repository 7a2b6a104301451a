/*
 * OK-button handler for the base activity's tip dialog: it dismisses the dialog, then calls the
 * activity's onDialogConfirmed hook.
 */
package com.game.base;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {

    final BaseGameActivity activity;

    DialogOkListener(BaseGameActivity activityManager) {
        activity = activityManager;
    }

    @Override
    public void onClick(DialogInterface dialog,  int which) {
        dialog.dismiss();
        activity.onDialogConfirmed();
    }
}
