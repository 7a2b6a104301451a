/*
 * Confirms a bulk delete in the file browser. If the list adapter exists, it removes the checked
 * entries and refreshes the browser's buttons, then it dismisses the dialog.
 */
package com.ixberia.browser.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class FileBrowserConfirmDeleteListener implements
        MaterialDialog.SingleButtonCallback {
    final FileBrowser browser;

    FileBrowserConfirmDeleteListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(MaterialDialog dialog,
                        DialogAction which) {

        // A null adapter skips the delete, but the dialog is still dismissed below.
        if (browser.adapter != null) {
            browser.adapter.deleteChecked();
            // This must come after deleteChecked so the button state reflects the list as it is
            // after removal.
            browser.updateButtons(browser.adapter.isAllChecked());

        }
        dialog.dismiss();
    }
}
