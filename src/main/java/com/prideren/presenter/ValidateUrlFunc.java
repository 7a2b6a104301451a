package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Response;

/**
 * Maps a URL to whether the read-message request succeeded. Any exception or failed response gives
 * false, so the stream never errors here.
 */
class ValidateUrlFunc implements rx.a.p<String, Boolean> {

    final SMSPresenter presenter;

    ValidateUrlFunc(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean a(String url) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildReadMessageRequest(url));
            if (response != null && response.v()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
