/*
 * Stores an imported list of bookmark groups and uploads it. Returns true on success and false
 * when either call throws; the owner's in-memory group list is not touched.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.model.LinkGroup;

import java.util.List;

import rx.functions.Func1;

class BookmarkImportFunc implements Func1<List<LinkGroup>,Boolean> {
    final BookMarkPresenter owner;

    BookmarkImportFunc(BookMarkPresenter owner) {
        this.owner = owner;
    }
    @Override
    public Boolean call(List<LinkGroup> linkGroups) {
        try {
            BookmarkSync.saveBookmarks(linkGroups);
            BookmarkSync.uploadBookmarks();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
