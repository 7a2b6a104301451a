/*
 * Button callback for the details dialog: it always closes the dialog and then, only if the user
 * is logged in, asks the presenter to change the friendship with false.
 */
package com.prideren.presenter;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.core.BrowserUtils;

class DialogRetryListener implements MaterialDialog.SingleButtonCallback {

    final ContactDetailsPresenter presenter;

    DialogRetryListener(ContactDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        if (!BrowserUtils.ensureLoggedIn((Context) presenter.activity)) return;
        presenter.changeFriendship(false);
    }
}
