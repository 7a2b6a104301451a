/*
 * Confirm-button callback that removes one media entry from the file browser's adapter and hands
 * the remaining data back to the browser for refreshing.
 */
package com.ixberia.browser.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.media.MediaInfo;

class FileBrowserConfirmListener implements MaterialDialog.SingleButtonCallback {
    final FileBrowser browser;
    final MediaInfo target;

    FileBrowserConfirmListener(FileBrowser browser, MediaInfo target) {
        this.browser = browser;
        this.target = target;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Without an adapter nothing is removed, but the dialog is still dismissed.
        if (browser.adapter != null) {
            browser.adapter.removeItem(target);
            // getData is read after the removal, so refreshFiles receives the list without the
            // target.
            FileBrowser.refreshFiles(this.browser, browser.adapter.getData());
        }
        dialog.dismiss();
    }
}
