/*
 * Dialog click listener that ignores every click and leaves the dialog as it is.
 */
package com.garralia.webview.state;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // noop
    }
}
