/*
 * Sends the save-phone-tag request for the presenter's phone with the given tag value, blocking
 * the subscribing thread. On success the body is read and discarded and true is returned. A null
 * response, an error status or any exception gives false.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Response;
import rx.functions.Func1;

class PingFunc implements Func1<Integer, Boolean> {
    final ContactDetailPresenter parent;

    PingFunc(ContactDetailPresenter presenter) {
        parent = presenter;
    }

    @Override
    public Boolean call(Integer integer) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildSavePhoneTagRequest(parent.phone, integer.intValue()));
            if (response != null && response.isSuccessful()) {
                response.body().string();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
