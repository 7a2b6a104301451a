/*
 * Runs the login HTTP request as an Rx map step and reduces the outcome to a status number. It
 * returns 200 on success, the HTTP code for a non-successful reply, and -1 for no response or any
 * exception. On success, the parsed JSON is saved as the "auth" setting. The String input is
 * ignored.
 */
package com.prideren.Activites;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;

import okhttp3.Response;

import org.json.JSONObject;

import app.user.AccountManager;
import rx.functions.Func1;

class LoginRequestFunc implements Func1<String, Integer> {
    final LoginActivity loginActivity;
    final String phone;
    final String password;
    final String code;
    final boolean remember;

    LoginRequestFunc(LoginActivity loginActivity, String phone, String password, String code, boolean remember) {
        this.loginActivity = loginActivity;
        this.phone = phone;
        this.password = password;
        this.code = code;
        this.remember = remember;
    }

    @Override
    public Integer call(String e) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildLoginRequest(this.phone, this.password, this.code, this.remember));
            if (response == null || !response.isSuccessful()) {
                // For example, a 423 reply returns 423, which LoginResultAction answers with a
                // delayed retry.
                return response == null ? -1 : Integer.valueOf(response.code());
            } else {
                // If parsing throws, the catch returns -1 and nothing is saved, even though the
                // HTTP call succeeded.
                AccountManager.saveSetting("auth", ((JSONObject) ResponseParser.parseCheckedData(response.body().string())).toString());
                return Integer.valueOf(200);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return Integer.valueOf(-1);
        }
    }
}
