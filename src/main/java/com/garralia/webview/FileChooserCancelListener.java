/*
 * When the file-chooser dialog is cancelled while BrowserChromeClient.chooserActive is set, it
 * answers any pending single or multiple file callback with null, meaning no file was picked. It
 * then clears both static references.
 */
package com.garralia.webview;

import android.content.DialogInterface;

class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    final BrowserChromeClient owner;
    FileChooserCancelListener( BrowserChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (BrowserChromeClient.chooserActive) {
            if (BrowserChromeClient.fileCallback != null) {
                BrowserChromeClient.fileCallback.onReceiveValue(null);
            }
            // Each reference is cleared even if it was already null. Whichever of this listener
            // and FileChooserDismissListener runs second finds both null, so no callback is
            // answered twice.
            BrowserChromeClient.fileCallback = null;
            if (BrowserChromeClient.fileCallbacks != null) {
                BrowserChromeClient.fileCallbacks.onReceiveValue(null);
            }
            BrowserChromeClient.fileCallbacks = null;
        }
    }
}
