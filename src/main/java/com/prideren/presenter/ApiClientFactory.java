/*
 * Builds a plain GET request for the current account: the URL is the configured server URL with
 * the account token appended directly, and no separator or encoding is added between the two
 * parts.
 */
package com.prideren.presenter;

import app.user.AccountManager;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.presenter.BaseRequestPresenter;
import okhttp3.Request;

public class ApiClientFactory extends BaseRequestPresenter {

    protected static String getBaseUrl() {
        String token = AccountManager.getInstance().getToken();
        return AppConfig.getServerUrl() + token;
    }

    public static Request createClient() {
        Request.Builder builder = new Request.Builder();
        builder.url(getBaseUrl());
        builder.get();
        return builder.build();
    }
}
