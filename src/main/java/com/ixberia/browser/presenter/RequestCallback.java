/*
 * Receives OkHttp results for BaseRequestPresenter on OkHttp's background thread, so listeners
 * have to switch to the main thread themselves before touching views. A network failure reports
 * the request-error string.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.R;
import com.zenvalix.TApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RequestCallback implements Callback {
    final BaseRequestPresenter presenter;
    final BaseRequestPresenter.ResultListener listener;

    RequestCallback(BaseRequestPresenter presenter, BaseRequestPresenter.ResultListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        if (listener != null)
            listener.onError(TApplication.getAppString(R.string.request_error));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String msg = TApplication.getAppString(R.string.request_error);
        try {
            // Both successful and failed responses pass their body to presenter.onResponse, and
            // body().string() reads the body fully and closes it. Only success calls onSuccess and
            // returns. Otherwise onError gets the request-error string, or the exception's message
            // if reading the body throws.
            if (response.isSuccessful()) {
                String result = response.body().string();
                presenter.onResponse(result);

                if (listener != null) listener.onSuccess(result);
                return;
            }else{
                String result = response.body().string();
                presenter.onResponse(result);
            }
        } catch (Exception e) {
            msg = e.getMessage();
        }
        if (listener != null) listener.onError(msg);
    }
}
