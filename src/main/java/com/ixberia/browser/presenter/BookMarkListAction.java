/*
 * Copies the loaded bookmark folders into the presenter, then resets the view selection to the
 * first item, passing the presenter's isPc and isHomeSite values as booleans where 1 means true.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.model.LinkGroup;
import com.ixberia.logger.ILog;

import java.util.List;

import rx.functions.Action1;

class BookMarkListAction implements Action1<List<LinkGroup>> {
    final AddBookmarkPresenter presenter;

    BookMarkListAction(AddBookmarkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<LinkGroup> bookMarkFiles) {

        //初始化书签数据
        if (bookMarkFiles != null) {
            ILog.i("AddBookMarkActivity initBookMarkData bookMarkFiles is " + bookMarkFiles.size());
            // Clearing and then adding keeps the presenter's own list instance; a null input
            // leaves the old folders in place.
            presenter.getFolders().clear();
            presenter.getFolders().addAll(bookMarkFiles);
        }

        //更新状态
        if (presenter.view != null)
        presenter.view.setSelection(0L, presenter.isPc == 1, presenter.isHomeSite == 1);
    }
}
