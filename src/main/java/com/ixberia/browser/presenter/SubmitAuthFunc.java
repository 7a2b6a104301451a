/*
 * Background step of a SettingsPresenter flow. It submits the real name and the front and back
 * images to a pay-password endpoint, choosing the request by its Boolean input.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import app.user.AccountManager;

import okhttp3.Response;

import rx.functions.Func1;

/**
 * True changes the pay password (the old one is sent too), false sets a first one; returns 200, the HTTP code,
 * or 0.
 */
class SubmitAuthFunc implements Func1<Boolean, Integer> {
    final SettingsPresenter presenter;
    final String realName;
    final String idCardNumber;
    final String frontImage;
    final String backImage;

    SubmitAuthFunc(SettingsPresenter presenter, String realName, String idCardNumber, String frontImage, String backImage) {
        this.presenter = presenter;
        this.realName = realName;
        this.idCardNumber = idCardNumber;
        this.frontImage = frontImage;
        this.backImage = backImage;
    }

    @Override
    public Integer call(Boolean o) {
        try {
            Response response;
            // True builds the change request with the ID card number included; false builds the
            // set request without it.
            if (o) {
                response = HttpClient.execute(ApiRequests.buildChangePayPasswordRequest(realName, idCardNumber, frontImage, backImage));
            } else {
                response = HttpClient.execute(ApiRequests.buildSetPayPasswordRequest(realName, frontImage, backImage));
            }
            // Only the HTTP status is checked, not the body. On success the pay-password flag is
            // recorded as 1 in AccountManager before 200 is returned.
            if (response != null && response.isSuccessful()) {
                AccountManager.getInstance().setCheckPaypassword(1);
                return Integer.valueOf(200);
            }
            return response.code();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
