/*
 * MaterialDialog button callback that closes its own dialog. It keeps the FileBrowser only as a
 * field and never reads it in onClick.
 */
package com.ixberia.browser.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class FileBrowserCloseListener implements
        MaterialDialog.SingleButtonCallback {
    final FileBrowser browser;

    FileBrowserCloseListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(MaterialDialog dialog,
                        DialogAction which) {
        dialog.dismiss();
    }
}
