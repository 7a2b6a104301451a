/*
 * Delivers dial-record search results to the presenter's listener. A null list, as a failed query
 * returns, is turned into an empty one first. Nothing happens when no listener is set.
 */
package com.prideren.presenter;

import com.prideren.Beans.DialRecordBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class DialRecordsAction implements Action1<List<DialRecordBean>> {

    final DialPresenter presenter;

    DialRecordsAction(DialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<DialRecordBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (presenter.listener != null) {
            presenter.listener.notifySearchResult(list);
        }
    }
}
