/*
 * Loads bookmark groups for the add-bookmark flow, first pulling them from the server if they have
 * not been synced yet. The Integer argument is ignored.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.model.LinkGroup;

import java.util.List;

import rx.functions.Func1;

class ShortcutListLoader implements Func1<Integer, List<LinkGroup>> {

    final AddBookmarkPresenter presenter;

    ShortcutListLoader(AddBookmarkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<LinkGroup> call(Integer integer) {
        if (!BookmarkSync.isBookmarkSynced()) {
            BookmarkSync.syncBookmarksFromServer();
        }
        return BookmarkSync.loadBookmarks();
    }
}
