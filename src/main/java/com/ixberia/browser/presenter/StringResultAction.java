/*
 * Stores the user info string through the main presenter, then bumps the info change count.
 * Exceptions are only logged, so a failed save skips the count.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.HomeConfig;

import rx.functions.Action1;

class StringResultAction implements Action1<String> {

    final MainPresenter presenter;

    StringResultAction(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String result) {
        try {
            presenter.saveUserInfo(result);
            HomeConfig.updateInfoChangeCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
