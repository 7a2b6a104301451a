/*
 * Confirms a download dialog. It dismisses the dialog, then requests write-storage permission with
 * a DownloadPermissionCallback, which reads this listener's url and fileName when the request
 * succeeds.
 */
package com.garralia.webview;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DownloadDialogClickListener implements MaterialDialog.SingleButtonCallback {
    final String url;
    final String fileName;
    final EotuWebView webView;
    DownloadDialogClickListener( EotuWebView webView,final String url, final String fileName) {
        this.url = url;
        this.fileName = fileName;
        this.webView = webView;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        materialDialog.dismiss();
        com.ixberia.browser.core.BrowserUtils.requestPermission(new DownloadPermissionCallback(this),"android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
