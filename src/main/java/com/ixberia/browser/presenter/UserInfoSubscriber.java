/*
 * Main-thread handler for the verification fetch. It keeps the name and ID card in the presenter's
 * lastSource and lastTarget, taken from the result or, when that is null, from AccountManager's
 * stored values, then passes the result to the view if one is attached.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.model.VerifyInfo;

import app.user.AccountManager;

import rx.functions.Action1;

class UserInfoSubscriber implements Action1<VerifyInfo> {
    final ProfilePresenter presenter;

    UserInfoSubscriber(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(VerifyInfo info) {
        if (info != null) {
            presenter.lastSource = info.fullName;
            presenter.lastTarget = info.idCard;
        } else {
            presenter.lastSource = AccountManager.getInstance().getFullname();
            presenter.lastTarget = AccountManager.getInstance().getIdcard();
        }
        if (presenter.view != null) {
            presenter.view.showVerifyInfo(info);
        }
    }
}
