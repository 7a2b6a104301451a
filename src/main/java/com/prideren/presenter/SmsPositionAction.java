package com.prideren.presenter;

import rx.a.b_2;

/**
 * Scrolls the view to the given index, if the view is still attached.
 */
class SmsPositionAction implements b_2<Integer> {

    final SMSPresenter presenter;

    SmsPositionAction(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Integer integer) {
        if (presenter.view != null) {
            presenter.view.scrollToPosition(integer);
        }
    }
}
