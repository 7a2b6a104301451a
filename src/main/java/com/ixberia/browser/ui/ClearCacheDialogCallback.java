package com.ixberia.browser.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.R;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.storage.AppStorage;
import com.zenvalix.storage.FileUtils;

/**
 * Confirm button of the settings screen's clear-cache dialog: deletes the web view's cache and
 * data folders, the two folders whose size the dialog showed.
 */
class ClearCacheDialogCallback implements MaterialDialog.SingleButtonCallback {
    /**
     * Used only to look up the success string.
     */
    final EotuSetting setting;
    final AppStorage storage;

    ClearCacheDialogCallback(EotuSetting setting, AppStorage storage) {
        this.setting = setting;
        this.storage = storage;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // Both folders go before the toast; the toast shows once both deletions have returned, and
        // no result from them is read here.
        FileUtils.deleteDirectory(storage.getWebCachePath());
        FileUtils.deleteDirectory(storage.getWebDataPath());
        ToastHelper.getInstance().show(setting.getString(R.string.label_clear_success));
    }
}
