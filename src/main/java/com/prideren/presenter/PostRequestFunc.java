/*
 * Sets the language on AccountManager and sends the account edit request built from it, returning
 * true only for a successful response.
 */
package com.prideren.presenter;

import app.user.AccountManager;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Response;
import rx.functions.Func1;

class PostRequestFunc implements Func1<String, Boolean> {
    final AccountPresenter presenter;

    PostRequestFunc(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(String lang) {
        try {
            // The language is stored before the request, so it stays set even when the request
            // fails or throws and false is returned.
            AccountManager.getInstance().setLang(lang);
            Response response = HttpClient.execute(ApiRequests.buildEditDataRequest(AccountManager.getInstance()));
            if (response != null && response.isSuccessful()) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
