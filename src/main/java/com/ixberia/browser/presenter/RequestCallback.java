package com.ixberia.browser.presenter;

import com.ixberia.browser.R;
import com.zenvalix.TApplication;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.f;
import okhttp3.g;

class RequestCallback implements g {
    final BaseRequestPresenter presenter;
    final BaseRequestPresenter.ResultListener listener;

    RequestCallback(BaseRequestPresenter presenter, BaseRequestPresenter.ResultListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void a(f call, IOException e) {
        e.printStackTrace();
        if (listener != null)
            listener.onError(TApplication.getAppString(R.string.request_error));
    }

    @Override
    public void a(f call, Response response) {
        String msg = TApplication.getAppString(R.string.request_error);
        try {
            if (response.v()) {
                String result = response.p().w();
                presenter.onResponse(result);

                if (listener != null) listener.onSuccess(result);
                return;
            }else{
                String result = response.p().w();
                presenter.onResponse(result);
            }
        } catch (Exception e) {
            msg = e.getMessage();
        }
        if (listener != null) listener.onError(msg);
    }
}
