/*
 * Confirms a JavaScript prompt with the text typed into the JavaScriptPromptInput EditText found
 * in the stored view; that text becomes the page's prompt() return value.
 */
package com.garralia.webview;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import com.ixberia.browser.R;

class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;
    final View view;
    final JsPromptResult result;

    JsPromptConfirmListener(BrowserChromeClient owner, View view, JsPromptResult result) {
        this.owner = owner;
        this.view = view;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The view must contain that EditText; otherwise findViewById returns null and the click
        // throws before the result is confirmed.
        String value = ((EditText) view.findViewById(R.id.JavaScriptPromptInput))
                .getText().toString();
        result.confirm(value);
    }
}
