package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Response;

class PingFunc implements rx.a.p<Integer, Boolean> {
    final ContactDetailPresenter parent;

    PingFunc(ContactDetailPresenter presenter) {
        parent = presenter;
    }

    @Override
    public Boolean a(Integer integer) {
        try {
            // Sends the chosen tag type for the contact's phone to the server.
            Response response = HttpClient.execute(ApiRequests.buildSavePhoneTagRequest(parent.phone, integer.intValue()));
            if (response != null && response.v()) {
                // The body is read so the response is consumed; any successful status counts as
                // saved.
                response.p().w();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
