package com.ixberia.browser.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.R;
import com.ixberia.browser.ui.fragment.ClearCacheListener;
import com.ixberia.libcore.view.ToastHelper;

/**
 * Confirm button of the settings screen's clear-records dialog: clears the browsing history, the
 * bookmarks and the search log through the history screen's clear action.
 */
class ClearDataDialogCallback implements MaterialDialog.SingleButtonCallback {
    /**
     * Held only to look up the success string.
     */
    final EotuSetting setting;

    ClearDataDialogCallback(EotuSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // A static call, so no instance of the history screen is needed to clear the records.
        ClearCacheListener.clearRecords();
        ToastHelper.getInstance().show(setting.getString(R.string.label_clear_success));
    }
}
