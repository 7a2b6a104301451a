/*
 * Dialog button callback that closes the dialog whose button was pressed, without touching the web
 * view it holds.
 */
package com.garralia.webview;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissClickListener implements MaterialDialog.SingleButtonCallback {
    final EotuWebView webView;

    DismissClickListener(EotuWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        materialDialog.dismiss();
    }
}
