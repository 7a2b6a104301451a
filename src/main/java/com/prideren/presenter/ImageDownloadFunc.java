/*
 * Submits the account's edited profile data with a synchronous request built from the given
 * AccountManager. The incoming path string is not used by the request. The result is true only for
 * a non-null successful response; an exception or an error status gives false.
 */
package com.prideren.presenter;

import app.user.AccountManager;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Response;
import rx.functions.Func1;

class ImageDownloadFunc implements Func1<String, Boolean> {

    final PhotoPresenter presenter;
    final AccountManager source;

    ImageDownloadFunc(PhotoPresenter presenter, AccountManager source) {
        this.presenter = presenter;
        this.source = source;
    }

    @Override
    public Boolean call(String path) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildEditDataRequest(source));
            if (response != null && response.isSuccessful()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
