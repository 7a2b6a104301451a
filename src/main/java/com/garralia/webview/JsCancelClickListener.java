/*
 * Button handler that cancels the stored JsResult, ending the page's pending dialog call with a
 * negative answer. The owner is not used.
 */
package com.garralia.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    final JsResult result;
    JsCancelClickListener( BrowserChromeClient owner,final JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        result.cancel();
    }
}
