/*
 * Button handler for a JavaScript prompt that cancels the JsPromptResult, so the page's prompt()
 * call gets null instead of text.
 */
package com.garralia.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    final JsPromptResult result;

    JsPromptCancelClickListener(BrowserChromeClient owner, JsPromptResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
