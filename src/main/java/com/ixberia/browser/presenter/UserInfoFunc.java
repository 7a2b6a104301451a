/*
 * Background step that fetches the account's verification state and lets
 * ProfilePresenter.parseBean turn the body into a VerifyInfo. The String input is ignored, and an
 * unsuccessful response or any exception yields null.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.model.VerifyInfo;

import okhttp3.Response;

import rx.functions.Func1;

class UserInfoFunc implements Func1<String, VerifyInfo> {
    final ProfilePresenter presenter;

    UserInfoFunc(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public VerifyInfo call(String o) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildCheckVerifyRequest());
            if (response != null && response.isSuccessful()) {
                String body = response.body().string();
                return presenter.parseBean(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
