/*
 * Opens the call screen for the presenter's current contact however the operation ends. onSuccess
 * and onFail both pass the contact's phone, country and country code, with false as the last
 * argument.
 */
package com.prideren.presenter;

import com.ixberia.browser.listener.OperationCallback;
import com.prideren.Activites.CallActivity;

class CallLaunchListener implements OperationCallback {
    final DialRecordDetailPresenter presenter;

    CallLaunchListener(DialRecordDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        startCall(presenter.contact.getPhone(), presenter.contact.getCountry());
    }

    @Override
    public void onFail() {
        startCall(presenter.contact.getPhone(), presenter.contact.getCountry());
    }

    private void startCall(String phone, String country) {
        // Reads presenter.contact when the callback fires, not when the listener was built.
        CallActivity.startCallActivity(presenter.activity, phone, country, presenter.contact.getCountry_code(), false);
    }
}
