package com.ixberia.browser.presenter;

import com.ixberia.browser.model.CachedItem;
import com.ixberia.browser.core.BookmarkSync;

import java.util.List;

import rx.a.b_2;

class HistoryResultConsumer implements b_2<List<CachedItem>> {
    final BrowserHistoryPresenter presenter;

    HistoryResultConsumer(BrowserHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(List<CachedItem> cachedItems) {
        if (cachedItems != null && cachedItems.size() > 0) {
            presenter.getRealm().p();
            presenter.getRealm().a(cachedItems);
            presenter.getRealm().v();
        }
        BookmarkSync.setHistoryNotify(true);
        presenter.loadData();
    }

}
