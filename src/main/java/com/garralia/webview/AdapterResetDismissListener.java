/*
 * When the dialog closes, removes the adapter from the web view's console list and clears the web
 * view's reference to that list.
 */
package com.garralia.webview;

import android.content.DialogInterface;

class AdapterResetDismissListener implements DialogInterface.OnDismissListener {
    final EotuWebView webView;

    AdapterResetDismissListener(EotuWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        webView.consoleDialogList.setAdapter(null);
        webView.consoleDialogList = null;
    }
}
