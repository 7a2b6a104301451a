/*
 * Opens the call screen for one directory contact when an operation completes, passing the
 * contact's phone, country and country code with a false flag.
 */
package com.prideren.presenter;

import com.ixberia.browser.listener.OperationCallback;
import com.prideren.Activites.CallActivity;
import com.prideren.Beans.ContactDBBean;

class ContactCallListener implements OperationCallback {
    final DirectoryPresenter presenter;
    final ContactDBBean contact;

    ContactCallListener(DirectoryPresenter presenter, ContactDBBean contact) {
        this.presenter = presenter;
        this.contact = contact;
    }

    @Override
    public void onSuccess() {
        CallActivity.startCallActivity(presenter.activity, contact.getPhone(),
                contact.getCountry(), contact.getCountry_code(), false);
    }


    @Override
    public void onFail() {
        // Failure starts the call exactly as success does, so the outcome of the operation changes
        // nothing.
        CallActivity.startCallActivity(presenter.activity, contact.getPhone(),
                contact.getCountry(), contact.getCountry_code(), false);
    }

}
