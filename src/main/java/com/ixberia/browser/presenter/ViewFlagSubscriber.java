/*
 * Main-thread handler that forwards a Boolean commit result to the ProfilePresenter's view, if one
 * is still attached.
 */
package com.ixberia.browser.presenter;

import rx.functions.Action1;

class ViewFlagSubscriber implements Action1<Boolean> {
    final ProfilePresenter presenter;

    ViewFlagSubscriber(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean flag) {
        if (presenter.view != null) {
            presenter.view.onCommitResult(flag);
        }
    }
}
