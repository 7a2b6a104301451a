/*
 * Rx mapping step that sends the registration request and yields the HTTP Response, or null if
 * building or executing the request threw. The incoming string is ignored. The country code and
 * dialing code are read from the activity at the time call runs.
 */
package com.prideren.Activites;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Request;
import okhttp3.Response;

class RegisterRequestFunc implements rx.functions.Func1<String, Response> {
    private final RegisterActivity activity;
    final String phone;
    final String password;
    final String verifyCode;

    RegisterRequestFunc(RegisterActivity activity, String phone, String password, String verifyCode) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public Response call(String s) {
        Response response = null;
        try {
            Request paras = ApiRequests.buildRegisterRequest(phone, password, activity.countryCode, activity.countryNumeric,verifyCode);
            response = HttpClient.execute(paras);
        } catch (Exception e) {
            // The exception is printed and swallowed, and the null result is what
            // RegisterResultAction reports as code -1.
            e.printStackTrace();
        }
        return response;
    }
}
