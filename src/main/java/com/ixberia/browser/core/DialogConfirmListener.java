/*
 * Button callback that dismisses its MaterialDialog and then opens the app's settings screen
 * through BrowserUtils for the activity given at construction.
 */
package com.ixberia.browser.core;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 对话框确认回调：关闭对话框并打开设置
 */
final class DialogConfirmListener implements MaterialDialog.SingleButtonCallback {
    final Activity activity;

    DialogConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        BrowserUtils.openAppSettings(activity);
    }
}
