/*
 * On the dialog button, dismisses the dialog and opens the system text-to-speech settings screen
 * through the com.android.settings.TTS_SETTINGS intent action.
 */
package com.prideren.Activites;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class TtsSettingsDialogListener2 implements MaterialDialog.SingleButtonCallback {

    final F2FActivity activity;

    TtsSettingsDialogListener2(F2FActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        activity.startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
    }
}
