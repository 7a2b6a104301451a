package com.prideren.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.HttpClient;

import java.util.List;

import okhttp3.Response;

class CallCostQuery implements rx.a.p<String, List<MultiItemEntity>> {
    final CallCostPresenter parent;

    CallCostQuery(CallCostPresenter csp) {
        parent=csp;
    }
    @Override
    public List<MultiItemEntity> a(String s) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildCallCostRequest());
            // Returns null on a failed HTTP status or an exception, and the caller shows that
            // null.
            if (response != null && response.v()) {
                String body = response.p().w();
                // The input string is ignored; it only starts the stream.
                return parent.parseBody(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
