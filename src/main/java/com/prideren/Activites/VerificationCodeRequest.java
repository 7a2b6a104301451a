/*
 * Sends the SMS code request for ForgetPasswordActivity synchronously when subscribed, built from
 * the phone, the fixed argument 3 and the code. A successful HTTP response is parsed and emitted
 * as a single JSONObject. Each failure becomes an Exception whose message comes from
 * AppConfig.getErrorMessage, and that exception goes to onError.
 */
package com.prideren.Activites;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;

import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

class VerificationCodeRequest implements Observable.OnSubscribe<JSONObject> {

    final ForgetPasswordActivity activity;
    final String phone;
    final String code;

    VerificationCodeRequest(ForgetPasswordActivity activity, String phone, String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void call(Subscriber<? super JSONObject> subscriber) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildSmsCodeRequest(phone, 3, code));

            if (response != null) {
                if (!response.isSuccessful()) {
                    if (response.code() == 400) {
                        // the error code of a 400 response is carried in the body's "data" field
                        int r = ResponseParser.parseJson(response.body().string()).optInt("data");
                        throw new Exception(AppConfig.getErrorMessage(r));
                    }
                    // Any other non-success status uses its HTTP code as the key; for example, a
                    // 500 response looks up the message for 500.
                    throw new Exception(AppConfig.getErrorMessage(response.code()));
                } else {
                    JSONObject body = ResponseParser.parseJson(response.body().string());
                    subscriber.onNext(body);
                }
            } else {
                // A null response maps to the message for -1.
                throw new Exception(AppConfig.getErrorMessage(-1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
