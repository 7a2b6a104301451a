/*
 * Applies a fetched user info string through AccountPresenter.fillUserInfo and then bumps the info
 * change count. A null string or a detached view skips both.
 */
package com.prideren.presenter;

import app.user.AccountManager;
import com.ixberia.browser.core.HomeConfig;
import rx.functions.Action1;

class StringResultAction implements Action1<String> {

    final AccountPresenter presenter;

    StringResultAction(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String status) {
        if (status != null && presenter.view != null) {
            try {
                presenter.fillUserInfo(status);
                HomeConfig.updateInfoChangeCount();
            } catch (Exception ex) {
                ex.printStackTrace();
                presenter.view.setLanguage(AccountManager.getInstance().getLang());
            }
        }
    }
}
