package com.prideren.presenter;

import com.ixberia.browser.api.ApiRequests;

/**
 * Loads the visitors of the user whose id comes in, one page of them; null on a failed request.
 */
class HistoryPageFunc extends HistoryListFunc {

    HistoryPageFunc(HistoryPresenter presenter) {
        // Visitor pages are read with parseHistoryNumbers, not the upvote list's parseHistoryList.
        super(presenter, userId -> ApiRequests.buildGetVisitMembersRequest(userId, HistoryPresenter.PAGE_SIZE, presenter.pageIndex),
                presenter::parseHistoryNumbers);
    }
}
