/*
 * Fetches a URL through the visit data request and returns the response body as a string. A null
 * or unsuccessful response, or any exception (which is printed), yields null.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Response;
import rx.functions.Func1;

class HttpBodyFunc implements Func1<String, String> {
    final AccountPresenter presenter;

    HttpBodyFunc(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String call(String url) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildVisitDataRequest(url));
            if (response != null && response.isSuccessful()) {
                // OkHttp's string() reads and closes the whole body, so it can be read only once.
                return response.body().string();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
