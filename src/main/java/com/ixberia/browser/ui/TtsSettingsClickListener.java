/*
 * Dialog button callback that closes the dialog and opens the system text-to-speech settings
 * screen, showing an error toast if that screen cannot be started.
 */
package com.ixberia.browser.ui;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.R;
import com.ixberia.libcore.view.ToastHelper;

class TtsSettingsClickListener implements MaterialDialog.SingleButtonCallback {
    final MainActivity activity;

    TtsSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        try {
            // If no activity handles this action, startActivity throws ActivityNotFoundException,
            // and the catch turns that into the error toast.
            activity.startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
        } catch (Exception e) {
            ToastHelper.getInstance().show(R.string.error_code_9);
        }
    }
}
