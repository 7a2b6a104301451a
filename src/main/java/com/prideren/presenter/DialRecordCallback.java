/*
 * Permission callback for redialling from a saved dial record. Both outcomes open the call screen
 * the same way, using the code and numeric values stored on that record rather than the
 * presenter's current country.
 */
package com.prideren.presenter;

import com.ixberia.browser.listener.OperationCallback;
import com.prideren.Activites.CallActivity;
import com.prideren.Beans.DialRecordBean;

class DialRecordCallback implements OperationCallback {

    final DialPresenter presenter;
    final String phone;
    final DialRecordBean record;

    DialRecordCallback(DialPresenter presenter, String phone, DialRecordBean record) {
        this.presenter = presenter;
        this.phone = phone;
        this.record = record;
    }

    @Override
    public void onFail() {
        CallActivity.startCallActivity(presenter.activity, phone, record.realmGet$code(), record.realmGet$numric(),
                false);
    }

    @Override
    public void onSuccess() {
        CallActivity.startCallActivity(presenter.activity, phone, record.realmGet$code(), record.realmGet$numric(),
                false);
    }
}
