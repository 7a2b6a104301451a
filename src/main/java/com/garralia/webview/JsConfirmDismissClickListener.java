/*
 * Button handler that first dismisses its dialog, then confirms the stored JsResult, so the page's
 * pending dialog call resumes with a positive answer.
 */
package com.garralia.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmDismissClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    final JsResult result;
    JsConfirmDismissClickListener( BrowserChromeClient owner,final JsResult result) {
        this.owner = owner;
        this.result = result;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        result.confirm();
    }
}
