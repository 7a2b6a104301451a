package com.prideren.presenter;

import com.ixberia.browser.api.ApiRequests;

/**
 * Loads the users followed by the user whose id comes in, one page of them; null on a failed request.
 */
class RecentHistoryFunc extends HistoryListFunc {

    RecentHistoryFunc(HistoryPresenter presenter) {
        // Followed-user pages are read with parseHistoryNumbers, not the upvote list's
        // parseHistoryList.
        super(presenter, userId -> ApiRequests.buildGetFollowsRequest(userId, HistoryPresenter.PAGE_SIZE, presenter.pageIndex),
                presenter::parseHistoryNumbers);
    }
}
