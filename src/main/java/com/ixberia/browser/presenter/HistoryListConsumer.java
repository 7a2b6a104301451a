package com.ixberia.browser.presenter;

import com.ixberia.browser.model.SlotInfo;
import com.ixberia.browser.view.HistoryView;

import java.util.List;

import rx.a.b_2;

class HistoryListConsumer implements b_2<List<SlotInfo>> {
    final BrowserHistoryPresenter presenter;

    HistoryListConsumer(BrowserHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(List<SlotInfo> slotInfos) {
        HistoryView mView = presenter.view;
        if (mView != null) mView.showHistory(slotInfos);
    }
}
