package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import java.util.Map;

import okhttp3.Response;

/**
 * The incoming string is unused; the request carries no URL from the stream. Any failure gives
 * null.
 */
class WalletFetchFunc implements rx.a.p<String, Map<String, String>> {
    final BillingPresenter presenter;

    WalletFetchFunc(BillingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Map<String, String> a(String url) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildUserCostRequest());
            if (response != null && response.v()) {
                String body = response.p().w();
                return presenter.parseWallet(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
