/*
 * Handles the boolean result of an AccountPresenter language request. True shows the language
 * AccountManager now holds. False stores the held phone value as the language and shows it.
 * Nothing happens once the view is detached.
 */
package com.prideren.presenter;

import app.user.AccountManager;
import rx.functions.Action1;

class BooleanResultAction implements Action1<Boolean> {
    final AccountPresenter presenter;
    final String phone;

    BooleanResultAction(AccountPresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void call(Boolean result) {
        if (presenter.view != null) {
            if (result) {
                presenter.view.setLanguage(AccountManager.getInstance().getLang());
            } else {
                AccountManager.getInstance().setLang(phone);
                presenter.view.setLanguage(phone);
            }
        }
    }
}
