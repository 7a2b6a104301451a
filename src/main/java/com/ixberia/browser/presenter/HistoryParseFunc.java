/*
 * Runs BrowserHistoryPresenter.parseData on the io thread for loadData and turns any exception
 * into a null result, so the subscriber still gets a value rather than an error.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.model.SlotInfo;

import java.util.List;

import rx.functions.Func1;

class HistoryParseFunc implements Func1<Boolean, List<SlotInfo>> {
    final BrowserHistoryPresenter presenter;

    HistoryParseFunc(BrowserHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<SlotInfo> call(Boolean next) {
        try {
            return presenter.parseData();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
