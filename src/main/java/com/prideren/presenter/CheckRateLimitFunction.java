/*
 * Sends the delete-friend request for the given token on the calling thread and reduces the
 * outcome to a Boolean.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Request;
import okhttp3.Response;

class CheckRateLimitFunction implements rx.functions.Func1<String, Boolean> {

    final ContactDetailsPresenter presenter;

    CheckRateLimitFunction(ContactDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(String token) {
        try {
            Request request = ApiRequests.buildDelFriendRequest(token);
            Response response = HttpClient.execute(request);
            // A 429 reply counts as success alongside any 2xx status; a null response, any other
            // status or an exception yields false.
            if (response != null && (response.isSuccessful()
                    || response.code() == 429)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
