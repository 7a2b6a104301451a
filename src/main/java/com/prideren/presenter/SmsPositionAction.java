/*
 * Scrolls the SMS view to the position it receives, and only while the presenter still holds a
 * view.
 */
package com.prideren.presenter;

import rx.functions.Action1;

class SmsPositionAction implements Action1<Integer> {

    final SMSPresenter presenter;

    SmsPositionAction(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Integer integer) {
        if (presenter.view != null) {
            presenter.view.scrollToItem(integer);
        }
    }
}
