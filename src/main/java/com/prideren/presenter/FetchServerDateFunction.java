/*
 * Sends the up request for the token synchronously and extracts the date string from the
 * response's data object.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class FetchServerDateFunction implements rx.functions.Func1<String, String> {

    final ContactDetailsPresenter presenter;

    FetchServerDateFunction(ContactDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String call(String token) {
        try {
            Request request = ApiRequests.buildUpRequest(token);
            Response response = HttpClient.execute(request);
            if (response != null && response.isSuccessful()) {
                String body = response.body().string();
                JSONObject object = new JSONObject(body);
                JSONObject jsonObject = object.getJSONObject("data");
                // optString returns an empty string when date is missing, whereas a missing data
                // object throws and leads to null.
                return jsonObject.optString("date");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is also returned for a null response or a non-2xx status.
        return null;
    }
}
