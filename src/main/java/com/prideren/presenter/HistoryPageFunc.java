package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.prideren.Beans.HistoryBean;

import java.util.List;

import okhttp3.Response;
import rx.functions.Func1;

/**
 * Loads the visitors of the user whose id comes in, one page of them; null on a failed request.
 */
class HistoryPageFunc implements Func1<String, List<HistoryBean>> {

    final HistoryPresenter presenter;

    HistoryPageFunc(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<HistoryBean> call(String userId) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildGetVisitMembersRequest(userId, HistoryPresenter.PAGE_SIZE, presenter.pageIndex));
            if (response != null && response.isSuccessful()) {
                return presenter.parseHistoryNumbers(response.body().string());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
