/*
 * Dial-pad permission callback that opens the call screen for the dialled number whether the
 * permission request succeeds or fails. It uses the country code and numeric code held by the
 * presenter, and passes false as the last argument in both cases.
 */
package com.prideren.presenter;

import com.ixberia.browser.listener.OperationCallback;
import com.prideren.Activites.CallActivity;

class DialCallback implements OperationCallback {

    final DialPresenter presenter;
    final String phone;

    DialCallback(DialPresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onFail() {
        CallActivity.startCallActivity(presenter.activity, phone, presenter.countryCode,
                presenter.countryNumeric, false);
    }

    @Override
    public void onSuccess() {
        CallActivity.startCallActivity(presenter.activity, phone, presenter.countryCode,
                presenter.countryNumeric, false);
    }
}
