package com.garralia.webview;

import android.content.DialogInterface;

class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    final BrowserChromeClient owner;
    FileChooserCancelListener( BrowserChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // On cancel with an upload pending, both callbacks get null and are cleared, so WebView
        // knows the file choice was abandoned.
        if (BrowserChromeClient.hasPendingUpload) {
            if (BrowserChromeClient.pendingUploadCallback != null) {
                BrowserChromeClient.pendingUploadCallback.onReceiveValue(null);
            }
            BrowserChromeClient.pendingUploadCallback = null;
            if (BrowserChromeClient.pendingUploadCallbackArray != null) {
                BrowserChromeClient.pendingUploadCallbackArray.onReceiveValue(null);
            }
            BrowserChromeClient.pendingUploadCallbackArray = null;
        }
    }
}
