/*
 * Handles the logout outcome on the view side. The loading indicator is always hidden, and only a
 * non-null message, meaning the request succeeded, is shown as a toast and ends the local account
 * session.
 */
package com.ixberia.browser.presenter;

import app.user.AccountManager;

import com.ixberia.libcore.view.ToastHelper;

import rx.functions.Action1;

class LogoutResultAction implements Action1<String> {
    final WalletPresenter presenter;
    LogoutResultAction(WalletPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void call(String res) {

        presenter.view.hideLoading();
        if (res != null) {
            ToastHelper.getInstance().show(res);

            AccountManager.logout();
        }
    }
}
