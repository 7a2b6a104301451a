package com.prideren.presenter;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.core.BrowserUtils;

/**
 * Confirms a contact deletion, but only after the user is logged in.
 */
class DialogConfirmListener implements MaterialDialog.SingleButtonCallback {

    final ContactDetailsPresenter presenter;

    DialogConfirmListener(ContactDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // If the user is not logged in, the dialog is still dismissed but nothing is added.
        if (!BrowserUtils.ensureLoggedIn((Context) presenter.activity)) return;
        presenter.insertContact();
    }
}
