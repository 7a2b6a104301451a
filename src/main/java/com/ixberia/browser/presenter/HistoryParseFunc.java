package com.ixberia.browser.presenter;

import com.ixberia.browser.model.SlotInfo;

import java.util.List;

import rx.a.p;

class HistoryParseFunc implements p<Boolean, List<SlotInfo>> {
    final BrowserHistoryPresenter presenter;

    HistoryParseFunc(BrowserHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<SlotInfo> a(Boolean next) {
        try {
            return presenter.parseData();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
