/*
 * Performs the password reset as an RxJava OnSubscribe. When subscribed, it builds a reset request
 * from the stored phone, new password and verification code, runs it through HttpClient, and emits
 * the parsed JSON reply through onNext. Failures reach the subscriber only through onError. The
 * work runs on whatever scheduler the subscription uses.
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

class ForgetPasswordSubscribe implements Observable.OnSubscribe<JSONObject> {
    final ForgetPasswordActivity forgetPasswordActivity;
    final String phone;
    final String code;
    final String password;

    ForgetPasswordSubscribe(ForgetPasswordActivity forgetPasswordActivity, String phone, String code, String password) {
        this.forgetPasswordActivity = forgetPasswordActivity;
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    public void call(Subscriber<? super JSONObject> subscriber) {
        try {
            // The request builder takes phone, password, code, which is a different order from the
            // constructor's phone, code, password.
            Response response = HttpClient.execute(ApiRequests.buildResetPasswordRequest(this.phone, this.password, this.code));
            if (response != null) {
                if (response.isSuccessful()) {
                    subscriber.onNext((JSONObject) ResponseParser.parseCheckedData(response.body().string()));
                } else {
                    // A non-successful HTTP status becomes an error carrying AppConfig's message
                    // for that code. A null response uses the message for -1.
                    subscriber.onError(new Exception(AppConfig.getErrorMessage(response.code())));
                }
            } else {
                subscriber.onError(new Exception(AppConfig.getErrorMessage(-1)));
            }
        } catch (Exception e) {
            // Any exception, including a body read or parse failure, is also delivered through
            // onError, so the subscriber never sees a thrown exception.
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
