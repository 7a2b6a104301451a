package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Response;

/**
 * Returns the response body for the given URL, or null on any failure or non-success response.
 */
class HttpBodyFunc implements rx.a.p<String, String> {
    final AccountPresenter presenter;

    HttpBodyFunc(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String a(String url) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildVisitDataRequest(url));
            if (response != null && response.v()) {
                return response.p().w();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
