/*
 * Produces the bookmark groups by first pulling them from the server when no sync has happened
 * yet, then reading them through the local load; the integer input is ignored.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.model.LinkGroup;

import java.util.List;

import rx.functions.Func1;

class BookmarkLoadFunc implements Func1<Integer, List<LinkGroup>> {
    final BookMarkPresenter owner;
    BookmarkLoadFunc(BookMarkPresenter owner) {
        this.owner = owner;
    }
    @Override
    public List<LinkGroup> call(Integer integer) {
        if (!BookmarkSync.isBookmarkSynced()) {
            BookmarkSync.syncBookmarksFromServer();
        }
        return BookmarkSync.loadBookmarks();
    }
}
