/*
 * Error handler for a ProfilePresenter stream. On any throwable it shows an empty verification
 * state by passing null to the view, if one is still attached.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.model.VerifyInfo;

import rx.functions.Action1;

class ErrorSubscriber implements Action1<Throwable> {
    final ProfilePresenter presenter;

    ErrorSubscriber(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        if (presenter.view != null) {
            presenter.view.showVerifyInfo((VerifyInfo) null);
        }
    }
}
