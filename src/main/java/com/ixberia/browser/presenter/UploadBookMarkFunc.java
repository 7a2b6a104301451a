/*
 * Wraps the given string as the only element of a JSON array and sends it with the request built
 * by ApiRequests.buildRemoveLogoRequest. It returns true only for a successful HTTP status; a null
 * response, an error status or any exception gives false.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Response;

import org.json.JSONArray;

import rx.functions.Func1;

class UploadBookMarkFunc implements Func1<String, Boolean> {
    final HomePresenter presenter;

    UploadBookMarkFunc(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(String json) {

        try {
            JSONArray array = new JSONArray();
            // put adds the whole string as one element, so the body is a one-element JSON array
            // holding that string quoted and escaped.
            array.put(json);
            Response response = HttpClient.execute(ApiRequests.buildRemoveLogoRequest(array.toString()));
            if (response != null && response.isSuccessful()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
