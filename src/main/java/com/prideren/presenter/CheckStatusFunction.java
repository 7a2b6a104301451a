/*
 * Sends the add-friend request for the given token synchronously and reduces the outcome to a
 * Boolean.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Request;
import okhttp3.Response;

class CheckStatusFunction implements rx.functions.Func1<String, Boolean> {

    final ContactDetailsPresenter presenter;

    CheckStatusFunction(ContactDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(String token) {
        try {
            Request request = ApiRequests.buildAddFriendRequest(token);
            Response response = HttpClient.execute(request);
            // Status 427 is accepted as well as any 2xx status; a null response, other codes and
            // thrown exceptions all return false.
            if (response != null && (response.isSuccessful()
                    || response.code() == 427)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
