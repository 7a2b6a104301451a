/*
 * Dialog button handler that dismisses the dialog. If BrowserUtils.ensureLoggedIn accepts the
 * presenter's activity, it calls changeFriendship(true) on the presenter; otherwise nothing
 * further happens.
 */
package com.prideren.presenter;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.core.BrowserUtils;

class PermissionRetryListener implements MaterialDialog.SingleButtonCallback {
    final ContactDetailsPresenter presenter;

    PermissionRetryListener(ContactDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        if (!BrowserUtils.ensureLoggedIn((Context) presenter.activity)) {
            return;
        }
        presenter.changeFriendship(true);
    }
}
