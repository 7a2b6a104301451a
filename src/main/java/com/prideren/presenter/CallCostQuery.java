/*
 * Runs the call-bill request synchronously on the subscribing thread and hands a successful
 * response body to CallCostPresenter.parseBody. A null response, a non-success status or any
 * exception, including a JSON error from parsing, gives null, and that null is passed on as it is.
 */
package com.prideren.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.HttpClient;

import java.util.List;

import okhttp3.Response;
import rx.functions.Func1;

class CallCostQuery implements Func1<String, List<MultiItemEntity>> {
    final CallCostPresenter parent;

    CallCostQuery(CallCostPresenter csp) {
        parent=csp;
    }
    @Override
    public List<MultiItemEntity> call(String s) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildCallBillRequest());
            if (response != null && response.isSuccessful()) {
                String body = response.body().string();
                return parent.parseBody(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
