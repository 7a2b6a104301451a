/*
 * Button handler that confirms the stored JsResult, ending the page's pending dialog call with a
 * positive answer; for confirm() that answer is true.
 */
package com.garralia.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    final JsResult result;

    JsConfirmClickListener( BrowserChromeClient owner, final JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        result.confirm();
    }

}
