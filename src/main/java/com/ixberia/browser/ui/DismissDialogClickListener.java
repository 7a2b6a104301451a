/*
 * Button callback that closes the dialog and nothing more, whichever button index arrives.
 */
package com.ixberia.browser.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    DismissDialogClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
