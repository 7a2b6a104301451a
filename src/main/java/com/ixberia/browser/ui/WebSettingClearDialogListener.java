/*
 * Handles a dialog button by dismissing the dialog and then clearing web data through
 * WebViewSettings.clearWebData.
 */
package com.ixberia.browser.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garralia.webview.state.WebViewSettings;

class WebSettingClearDialogListener implements MaterialDialog.SingleButtonCallback {
    final WebSetting setting;

    WebSettingClearDialogListener(WebSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        // Dismissed first so the dialog is gone before the clearing call runs.
        dialog.dismiss();
        WebViewSettings.clearWebData();

    }
}
