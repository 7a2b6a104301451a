package com.prideren.presenter;

import app.user.AccountManager;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.presenter.BaseRequestPresenter;

public class ApiClientFactory extends BaseRequestPresenter {

    /**
     * The account token is appended directly to the server URL.
     */
    protected static String getBaseUrl() {
        String token = AccountManager.getInstance().getToken();
        return AppConfig.getServerUrl() + token;
    }

    public static okhttp3.K createClient() {
        okhttp3.K.a_2 builder = new okhttp3.K.a_2();
        builder.b(getBaseUrl());
        builder.b();
        return builder.a();
    }
}
