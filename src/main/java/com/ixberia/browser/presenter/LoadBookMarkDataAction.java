/*
 * After bookmark data reloads, looks up the presenter's url in its folders and its history items
 * and stores both matches on the presenter. It then shows the bookmark and home selectors only for
 * the matches that were found. The Boolean result is only logged, so the lookups run even when the
 * reload failed.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.logger.ILog;

import rx.functions.Action1;

class LoadBookMarkDataAction implements Action1<Boolean> {
    final AddBookmarkPresenter presenter;

    LoadBookMarkDataAction(AddBookmarkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean result) {
        ILog.i("AddBookMarkActivity loadData result is " + result);

        //更新状态
        presenter.bookmark = BookmarkSync.findBookmarkByUrl(presenter.url, presenter.getFolders());
        presenter.editingMark = HomeConfig.findItem(presenter.url, presenter.getHistoryItems());
        if (presenter.view != null) {
            presenter.view.setMarkSelectVisible(presenter.bookmark != null);
            presenter.view.setHomeSelectVisible( presenter.editingMark != null);
        }
    }
}
