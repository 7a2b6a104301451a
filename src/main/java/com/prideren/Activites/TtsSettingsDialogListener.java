/*
 * Dialog button callback for F2FActivity that dismisses the dialog and opens the system
 * text-to-speech settings through the com.android.settings.TTS_SETTINGS intent action.
 */
package com.prideren.Activites;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class TtsSettingsDialogListener implements MaterialDialog.SingleButtonCallback {
    final F2FActivity activity;

    TtsSettingsDialogListener(F2FActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        activity.startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
    }
}
