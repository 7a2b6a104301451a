/*
 * Sends the logout request on the calling thread and turns the outcome into a message for the next
 * step.
 */
package com.ixberia.browser.presenter;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.libcore.view.ToastHelper;

import okhttp3.Response;

import rx.functions.Func1;

class LogoutRequestFunc implements Func1<Object, String> {
    final WalletPresenter presenter;

    LogoutRequestFunc(WalletPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public String call(Object r) {
        String text = null;
        try {
            Response response = HttpClient.execute(ApiRequests.buildLogoutRequest());
            if (response == null || !response.isSuccessful()) {
                // No response maps to code -1, and a non-success status passes its HTTP code to
                // the error message lookup.
                throw new Exception(AppConfig.getErrorMessage(response == null ? -1 : response.code()));
            }
            text = presenter.context.getString(R.string.text_logout);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.getInstance().show(e.getMessage());
        }

        // Null tells the subscriber that logout failed; the error text has already been shown as a
        // toast.
        return text;
    }
}
