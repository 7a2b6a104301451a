/*
 * Cancel handler for a JavaScript prompt. When the dialog is closed without a button, cancelling
 * the JsPromptResult makes the page's prompt() return null.
 */
package com.garralia.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnCancelListener {
    final BrowserChromeClient owner;
    final JsPromptResult result;

    JsPromptCancelListener(BrowserChromeClient owner, JsPromptResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
