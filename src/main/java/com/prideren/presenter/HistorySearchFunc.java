package com.prideren.presenter;

import com.ixberia.browser.api.ApiRequests;

/**
 * Loads the followers of the user whose id comes in, one page of them; null on a failed request.
 */
class HistorySearchFunc extends HistoryListFunc {

    HistorySearchFunc(HistoryPresenter presenter) {
        // Follower pages are read with parseHistoryNumbers, not the upvote list's
        // parseHistoryList.
        super(presenter, userId -> ApiRequests.buildGetFansRequest(userId, HistoryPresenter.PAGE_SIZE, presenter.pageIndex),
                presenter::parseHistoryNumbers);
    }
}
