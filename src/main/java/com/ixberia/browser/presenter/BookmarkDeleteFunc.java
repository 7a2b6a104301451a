/*
 * Removes the selected links from the bookmark group the owner has open, then saves and uploads
 * every group. The owner's group list and openFileId are shared state read here, and the input
 * maps each link id to a selected flag. Returns true only after the save and upload calls finish.
 * Any exception gives false, and so does a missing list, no open group (id 0), or a group with no
 * links.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.logger.ILog;

import java.util.HashMap;
import java.util.Iterator;

import rx.functions.Func1;

class BookmarkDeleteFunc implements Func1<HashMap<Long, Boolean>,Boolean> {
    final BookMarkPresenter owner;
    BookmarkDeleteFunc(BookMarkPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call(HashMap<Long, Boolean> toDelete) {
        Boolean data = false;

        try {
            if (owner.getMarkFiles() == null || owner.openFileId == 0)
                return false;

            LinkGroup group = null;
            for (LinkGroup g : owner.getMarkFiles()) {
                if (g != null && g.getId() == owner.openFileId) {
                    group = g;
                    break;
                }
            }

            if (group == null || group.getLinks() == null || group.getLinks().size() <= 0)
                return false;

            Iterator<LinkItem> iterator = group.getLinks().iterator();
            while (iterator.hasNext()) {
                LinkItem item = iterator.next();
                if (item == null)
                    continue;

                // A link is dropped only when its id is present and mapped to true; e.g. with
                // {5:true, 7:false} and links 5, 7, 9, only link 5 is removed.
                if (!toDelete.containsKey(item.getId())
                        || !toDelete.get(item.getId()))
                    continue;

                // Removing through the iterator avoids the ConcurrentModificationException that a
                // list remove inside this loop would raise.
                iterator.remove();
            }

            BookmarkSync.saveBookmarks(owner.getMarkFiles());
            BookmarkSync.uploadBookmarks();
            ILog.i("BookMarkFragment deleteSelect finish : " + group.getFilename());

            data = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

}
