/*
 * Dialog button callback for the file browser that dismisses the MaterialDialog it is attached to.
 * It does nothing else, whatever button action fired it.
 */
package com.ixberia.browser.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class FileBrowserCancelListener implements
        MaterialDialog.SingleButtonCallback {
    final FileBrowser browser;

    FileBrowserCancelListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(MaterialDialog dialog,
                        DialogAction which) {
        dialog.dismiss();
    }
}
