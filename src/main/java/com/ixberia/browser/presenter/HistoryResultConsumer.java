/*
 * Finishes the one-time history import on the main thread. Non-empty results go into the
 * presenter's Realm in one transaction, then the import flag is set and the data reloaded. The
 * flag is set even for null or empty results, so initData does not import again.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.model.CachedItem;
import com.ixberia.browser.core.BookmarkSync;

import java.util.List;

import rx.functions.Action1;

class HistoryResultConsumer implements Action1<List<CachedItem>> {
    final BrowserHistoryPresenter presenter;

    HistoryResultConsumer(BrowserHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<CachedItem> cachedItems) {
        if (cachedItems != null && cachedItems.size() > 0) {
            presenter.getRealm().beginTransaction();
            presenter.getRealm().insertOrUpdate(cachedItems);
            presenter.getRealm().commitTransaction();
        }
        BookmarkSync.setHistoryNotify(true);
        presenter.loadData();
    }

}
