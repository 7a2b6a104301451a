/*
 * Handles the positive button of the Google TTS upgrade dialog by dismissing the dialog and
 * installing the downloaded APK. It uses the upgrader's current context. If the install throws,
 * the error is caught and shown as a toast.
 */
package com.ixberia.browser.core;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.R;
import com.zenvalix.utils.ActivityNavigator;
import com.zenvalix.utils.ToastUtils;

class UpgradeDialogClickListener implements MaterialDialog.SingleButtonCallback {

    final String apkPath;
    final GoogleTtsUpgrader updater;

    UpgradeDialogClickListener(GoogleTtsUpgrader updater, String apkPath) {
        this.updater = updater;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The dialog is dismissed before the install starts, so it is gone even if the install
        // fails.
        dialog.dismiss();

        try {
            // updater.context is the most recent one passed to GoogleTtsUpgrader.getInstance,
            // which may not be the one that showed the dialog.
            ActivityNavigator.installApk(updater.context, apkPath);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(updater.context.getResources().getString(R.string.operation_error));
        }
    }
}
