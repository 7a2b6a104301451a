package com.prideren.presenter;

import app.user.AccountManager;
import com.ixberia.browser.core.HomeConfig;
import rx.a.b_2;

/**
 * Fills the user info from a response body; on failure falls back to showing the stored language.
 */
class StringResultAction implements b_2<String> {

    final AccountPresenter presenter;

    StringResultAction(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(String status) {
        if (status != null && presenter.view != null) {
            try {
                presenter.fillUserInfo(status);
                HomeConfig.updateInfoChangeCount();
            } catch (Exception ex) {
                ex.printStackTrace();
                presenter.view.showLanguage(AccountManager.getInstance().getLang());
            }
        }
    }
}
