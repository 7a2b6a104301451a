/*
 * Dialog button handler that only dismisses its dialog; the stored BrowserChromeClient is never
 * read.
 */
package com.garralia.webview;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final BrowserChromeClient owner;

    DismissClickListener2( BrowserChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
