/*
 * The background step of the wallet load. It sends the user cost request and parses the body with
 * BillingPresenter.parseWallet, ignoring the incoming string. Any failure returns null, which the
 * view then receives: an unsuccessful response or an exception, including a JSONException from
 * parsing.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import java.util.Map;

import okhttp3.Response;
import rx.functions.Func1;

class WalletFetchFunc implements Func1<String, Map<String, String>> {
    final BillingPresenter presenter;

    WalletFetchFunc(BillingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Map<String, String> call(String url) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildUserCostRequest());
            if (response != null && response.isSuccessful()) {
                String body = response.body().string();
                return presenter.parseWallet(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
