/*
 * An Rx function that requests the home app list for the given argument over HTTP and returns the
 * checked response data as a JSONArray.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;

import okhttp3.Response;

import org.json.JSONArray;

import rx.functions.Func1;

class FetchJsonFunc implements Func1<String, JSONArray> {
    final HomePresenter presenter;

    FetchJsonFunc(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public JSONArray call(String arg) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildHomeAppRequest(arg));
            if (response != null && response.isSuccessful()) {
                Object obj = ResponseParser.parseCheckedData(response.body().string());
                // Every failure path returns null to the caller: no response, a non-success
                // status, null parsed data, or any exception, including a failed cast.
                if (obj != null) {
                    return (JSONArray) obj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
