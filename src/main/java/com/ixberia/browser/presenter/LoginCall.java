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
    final String account;
    final String password;
    final String captcha;

    LoginCall(LoginPresenter presenter, String account, String password, String captcha) {
        this.presenter = presenter;
        this.account = account;
        this.password = password;
        this.captcha = captcha;
    }

    @Override
    public Integer call(Boolean o) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildEditPasswordRequest(account, password, captcha));
            if (response != null && response.isSuccessful()) {
                // Throws, and so returns 0, when status is nonzero or "data" is not an object.
                JSONObject object = (JSONObject) ResponseParser.parseCheckedData(response.body().string());
                String token = object.optString("token");
                // A missing token is stored as an empty string.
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
