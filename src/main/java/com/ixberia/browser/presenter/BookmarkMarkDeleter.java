/*
 * Removes one link, by id, from the folder the presenter has open, then saves and uploads all
 * folders. It returns true only when that open folder is found and holds at least one link.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.logger.ILog;

import java.util.Iterator;

import rx.functions.Func1;

class BookmarkMarkDeleter implements Func1<Long, Boolean> {
    final BookMarkPresenter owner;

    BookmarkMarkDeleter(BookMarkPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call(Long mark) {
        try {
            // An openFileId of 0 means no folder is open, and the call falls through to false
            // without changing anything.
            if (owner.openFileId != 0) {
                LinkGroup linkTemp = null;
                for (LinkGroup temp : owner.getMarkFiles()) {
                    if (temp != null && temp.getId() == owner.openFileId) {
                        linkTemp = temp;
                        break;
                    }
                }

                // An empty or absent folder returns false without saving; a non-empty folder is
                // saved and reported true even when no link matched the id.
                if (linkTemp != null && linkTemp.getLinks() != null
                        && linkTemp.getLinks().size() > 0) {
                    Iterator<LinkItem> iterator = linkTemp.getLinks().iterator();
                    while (iterator.hasNext()) {
                        LinkItem item = iterator.next();
                        // The break means only the first link with that id is removed.
                        if (item != null && item.getId() == mark) {
                            iterator.remove();
                            break;
                        }
                    }

                    BookmarkSync.saveBookmarks(owner.getMarkFiles());
                    BookmarkSync.uploadBookmarks();

                    ILog.i("BookMarkFragment deleteMark finish : " + linkTemp.getFilename());
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
