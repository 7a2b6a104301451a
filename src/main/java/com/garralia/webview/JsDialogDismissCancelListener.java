/*
 * Cancel handler with the same steps as JsDialogCancelOnlyListener: it dismisses the dialog, then
 * cancels the stored JsResult, so the page's call ends negatively.
 */
package com.garralia.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDialogDismissCancelListener implements DialogInterface.OnCancelListener {
    final JsResult result;
    final BrowserChromeClient owner;
    JsDialogDismissCancelListener( BrowserChromeClient owner,final JsResult result) {
        this.owner = owner;
        this.result = result;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        result.cancel();
    }
}
