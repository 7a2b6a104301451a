/*
 * Background step of ProfilePresenter verification. It uploads the given file with the real name
 * and ID card number; on a checked success it stores the returned full name and ID card in
 * AccountManager and yields true, and anything else yields false.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;

import app.user.AccountManager;

import java.io.File;

import okhttp3.Response;

import org.json.JSONObject;

import rx.functions.Func1;

class UploadIdCardFunc implements Func1<File, Boolean> {
    final ProfilePresenter presenter;
    final String realName;
    final String idCardNumber;

    UploadIdCardFunc(ProfilePresenter presenter, String realName, String idCardNumber) {
        this.presenter = presenter;
        this.realName = realName;
        this.idCardNumber = idCardNumber;
    }

    @Override
    public Boolean call(File file) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildVerifyRequest(realName, idCardNumber, file));
            if (response != null && response.isSuccessful()) {
                // A non-zero status or data that isn't an object throws and is caught, so the
                // stored values change only after the status check passes. Missing fields are
                // stored as empty strings.
                JSONObject object = (JSONObject) ResponseParser.parseCheckedData(response.body().string());
                String fullname = object.optString("fullname");
                String idcard = object.optString("idcard");
                AccountManager.getInstance().setFullname(fullname);
                AccountManager.getInstance().setIdcard(idcard);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
