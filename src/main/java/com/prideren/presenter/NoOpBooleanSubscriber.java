/*
 * Accepts a Boolean result from the SMS presenter's work and deliberately ignores it.
 */
package com.prideren.presenter;

import rx.functions.Action1;

class NoOpBooleanSubscriber implements Action1<Boolean> {

    final SMSPresenter presenter;

    NoOpBooleanSubscriber(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean data) {
        /* intentional no-op */
    }
}
