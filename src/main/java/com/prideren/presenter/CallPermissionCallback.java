/*
 * Opens the call screen for the presenter's current contact once a permission request finishes. It
 * passes the contact's phone, country and country code with a false flag. The fail and success
 * paths make the identical call, so the screen opens whatever the result.
 */
package com.prideren.presenter;

import com.ixberia.browser.listener.OperationCallback;
import com.prideren.Activites.CallActivity;

class CallPermissionCallback implements OperationCallback {
    final ContactDetailsPresenter presenter;

    CallPermissionCallback(ContactDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFail() {
        CallActivity.startCallActivity(presenter.activity, presenter.contact.getPhone(),
                presenter.contact.getCountry(), presenter.contact.getCountry_code(), false);
    }

    @Override
    public void onSuccess() {
        CallActivity.startCallActivity(presenter.activity, presenter.contact.getPhone(),
                presenter.contact.getCountry(), presenter.contact.getCountry_code(), false);
    }
}
