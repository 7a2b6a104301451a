/*
 * Mirrors FileChooserCancelListener on dismiss. While chooserActive is set, it answers pending
 * file callbacks with null and clears the static fields, so a callback answered by one listener is
 * not answered again by the other.
 */
package com.garralia.webview;

import android.content.DialogInterface;

class FileChooserDismissListener implements DialogInterface.OnDismissListener {
    final BrowserChromeClient owner;

    FileChooserDismissListener(BrowserChromeClient owner){
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (BrowserChromeClient.chooserActive) {
            if (BrowserChromeClient.fileCallback != null) {
                BrowserChromeClient.fileCallback.onReceiveValue(null);
            }
            BrowserChromeClient.fileCallback = null;
            if (BrowserChromeClient.fileCallbacks != null) {
                BrowserChromeClient.fileCallbacks.onReceiveValue(null);
            }
            BrowserChromeClient.fileCallbacks = null;
        }
    }
}
