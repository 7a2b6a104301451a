package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.prideren.Beans.HistoryBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import rx.functions.Func1;

/**
 * Loads the users who upvoted the profile of the user whose id comes in, one page of them; null on a failed request.
 * The other lists of the history screen load the same way with their own request and parser.
 */
class HistoryListFunc implements Func1<String, List<HistoryBean>> {

    /** Reads one page of a list answer. */
    interface Parser {
        /**
         * May throw for a malformed page; call then returns null.
         */
        List<HistoryBean> parse(String respStr) throws JSONException;
    }

    final HistoryPresenter presenter;
    private final Func1<String, Request> request;
    private final Parser parser;

    HistoryListFunc(HistoryPresenter presenter) {
        // pageIndex is read each time a request is built, so every call asks for the presenter's
        // current page.
        this(presenter, userId -> ApiRequests.buildGetUpMembersRequest(userId, HistoryPresenter.PAGE_SIZE, presenter.pageIndex),
                presenter::parseHistoryList);
    }

    HistoryListFunc(HistoryPresenter presenter, Func1<String, Request> request, Parser parser) {
        this.presenter = presenter;
        this.request = request;
        this.parser = parser;
    }

    @Override
    public List<HistoryBean> call(String userId) {
        try {
            Response response = HttpClient.execute(request.call(userId));
            if (response != null && response.isSuccessful()) {
                // The body can be read only once, so it goes straight to the parser.
                return parser.parse(response.body().string());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed reply, an exception or a parse error all end in null.
        return null;
    }
}
