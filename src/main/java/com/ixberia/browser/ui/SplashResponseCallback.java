/*
 * On a successful HTTP response, passes the body through the status check and then clears the
 * AdLogStore entries; failures and exceptions leave the log untouched.
 */
package com.ixberia.browser.ui;

import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.providers.AdLogStore;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class SplashResponseCallback implements Callback {
    final Splash splash;

    SplashResponseCallback(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response != null && response.isSuccessful()) {
                // The status result is not used, so entries are cleared after any successful
                // response whose body reads and goes through this call without throwing.
                ResponseParser.isStatusOk(response.body().string());
                AdLogStore.getInstance().clearEntries();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }
}
