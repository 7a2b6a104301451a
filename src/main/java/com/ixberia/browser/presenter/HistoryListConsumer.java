/*
 * Delivers parsed history rows to the history view on the main thread and drops them once the view
 * is detached; the rows are null when there is no history or parsing threw.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.model.SlotInfo;
import com.ixberia.browser.view.HistoryView;

import java.util.List;

import rx.functions.Action1;

class HistoryListConsumer implements Action1<List<SlotInfo>> {
    final BrowserHistoryPresenter presenter;

    HistoryListConsumer(BrowserHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<SlotInfo> slotInfos) {
        HistoryView mView = presenter.view;
        if (mView != null) mView.showRecords(slotInfos);
    }
}
