/*
 * Sends OkHttp requests asynchronously through the shared HttpClient and hands each outcome to a
 * ResultListener via RequestCallback. A null request fails at once with the data-error string, and
 * the listener may be null.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.zenvalix.TApplication;

public abstract class BaseRequestPresenter {
    public interface ResultListener {
        void onSuccess(String response);

        void onError(String errMsg);
    }


    /**
     * Hook called with every response body, successful or not, before the listener hears about it;
     * empty by default.
     */
    protected void onResponse(String response) {

    }

    protected void sendRequest(okhttp3.Request request, ResultListener listener) {
        if (request == null) {
            if (listener != null) listener.onError(TApplication.getAppString(R.string.data_error));
            return;
        }
        HttpClient.getInstance().newCall(request).enqueue(new RequestCallback(this, listener));
    }

}
