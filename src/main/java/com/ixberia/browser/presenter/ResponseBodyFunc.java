/*
 * Sends a visit-data request for the given event synchronously and returns the response body as
 * text. It returns null when the response is missing or unsuccessful, or when any step throws.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.functions.Func1;

class ResponseBodyFunc implements Func1<String, String> {

    final MainPresenter presenter;

    ResponseBodyFunc(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String call(String event) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildVisitDataRequest(event));
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                return body.string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
