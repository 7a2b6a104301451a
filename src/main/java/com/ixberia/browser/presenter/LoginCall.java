/*
 * Background step of LoginPresenter.modifyPassword. It sends the edit-password request and, when
 * the reply succeeds, stores the token the server returns as the account's token.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;

import app.user.AccountManager;

import okhttp3.Response;

import org.json.JSONObject;

import rx.functions.Func1;

/**
 * Changes the password (old, new, confirmation) on a background thread and returns 200 on success, the HTTP code on failure or 0 on an
 * exception.
 */
class LoginCall implements Func1<Boolean, Integer> {
    final LoginPresenter presenter;
    final String oldPassword;
    final String newPassword;
    final String confirmPassword;

    LoginCall(LoginPresenter presenter, String oldPassword, String newPassword, String confirmPassword) {
        this.presenter = presenter;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public Integer call(Boolean o) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildEditPasswordRequest(oldPassword, newPassword, confirmPassword));
            if (response != null && response.isSuccessful()) {
                // The body status is checked too: a non-zero status, bad JSON or data that isn't
                // an object throws and is caught below, giving 0 even after an HTTP success.
                JSONObject object = (JSONObject) ResponseParser.parseCheckedData(response.body().string());
                // optString yields an empty string when "token" is missing, and that empty value
                // is still stored.
                String token = object.optString("token");
                AccountManager.getInstance().setToken(token);
                return 200;
            }
            return response.code();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
