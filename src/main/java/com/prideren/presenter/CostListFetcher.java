/*
 * Rx map step that ignores its input string and requests the message bill from the server. The
 * presenter's parseCostList turns the body into the two-level cost list. An absent or unsuccessful
 * response, or any exception, including a JSONException from parsing, gives null.
 */
package com.prideren.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import java.util.List;

import okhttp3.Response;
import rx.functions.Func1;

class CostListFetcher implements Func1<String, List<MultiItemEntity>> {
    final SMSCostListPresenter presenter;

    CostListFetcher(SMSCostListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<MultiItemEntity> call(String s) {
        try {
            Response res = HttpClient.execute(ApiRequests.buildMessageBillRequest());
            if (res == null || !res.isSuccessful()) {
                return null;
            }
            String resultStr = res.body().string();
            return presenter.parseCostList(resultStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
