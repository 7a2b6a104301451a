/*
 * Sends a read-message request built from the given string and reports the outcome as a Boolean.
 * The result is true only for a non-null successful response; exceptions are printed and give
 * false.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Response;
import rx.functions.Func1;

class ValidateUrlFunc implements Func1<String, Boolean> {

    final SMSPresenter presenter;

    ValidateUrlFunc(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(String url) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildReadMessageRequest(url));
            if (response != null && response.isSuccessful()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
