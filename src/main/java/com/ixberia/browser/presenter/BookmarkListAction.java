/*
 * Receives loaded bookmark groups and puts them into the owner's list and view.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.model.LinkGroup;
import com.ixberia.logger.ILog;

import java.util.List;

import rx.functions.Action1;

class BookmarkListAction implements Action1<List<LinkGroup>> {
    final BookMarkPresenter owner;

    BookmarkListAction(BookMarkPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void call(List<LinkGroup> pairs) {
        try {
            // The list is emptied and refilled in place rather than replaced, so any holder of the
            // same list object sees the new groups. The view refresh is skipped once the view has
            // been detached.
            owner.getMarkFiles().clear();
            owner.getMarkFiles().addAll(pairs);

            ILog.i("BookMarkFragment initData bookMarkFiles : " + owner.getMarkFiles().size());
            if (owner.view != null)
                owner.view.refreshList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
