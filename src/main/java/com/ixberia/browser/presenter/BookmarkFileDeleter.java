/*
 * Deletes one bookmark folder from the presenter's shared folder list as an Rx mapping step,
 * moving its links into the folder with id 1, then saving and uploading the whole list. The result
 * is true on success, and false when the folder with id 1 itself is passed or when any exception
 * is thrown along the way.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.logger.ILog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

class BookmarkFileDeleter implements Func1<LinkGroup, Boolean> {
    final BookMarkPresenter owner;

    BookmarkFileDeleter(BookMarkPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call(LinkGroup item) {
        try {
            // Id 1 is the folder that takes in the links of any deleted folder, so it can never be
            // deleted itself.
            if (item.getId() == 1) {
                // 默认文件，不让删除
                return false;
            }
            LinkGroup defaultDir = null;
            List<LinkItem> temps = new ArrayList<>();
            Iterator<LinkGroup> iterator = owner.getMarkFiles().iterator();
            while (iterator.hasNext()) {
                LinkGroup temp = iterator.next();

                if (temp == null){
                    continue;
                }
                // Every entry with a matching id is removed, so duplicate copies of the folder all
                // go; their non-null links are reparented to 1 and collected.
                if (item.getId() == temp.getId()) {
                    if (temp.getLinks() != null && temp.getLinks().size() > 0) {
                        for (LinkItem link : temp.getLinks()) {
                            if (link == null) continue;
                            link.setParentId(1);
                            temps.add(link);
                        }
                    }
                    // Removing through the iterator keeps the loop valid while the shared list is
                    // edited.
                    iterator.remove();
                } else {
                    if (temp.getId() == 1) {
                        defaultDir = temp;
                    }
                }
            }

            // With no folder of id 1 in the list, a new one is created and appended, even when
            // there are no links to move.
            if (defaultDir == null) {
                defaultDir = BookmarkSync.createDefaultFolder();
                owner.getMarkFiles().add(defaultDir);
            }
            defaultDir.addLinks(temps);

            // Storage is written only after all in-memory edits are done, so the saved list
            // matches the list the presenter now holds.
            BookmarkSync.saveBookmarks(owner.getMarkFiles());
            BookmarkSync.uploadBookmarks();

            ILog.i("BookMarkFragment deleteFile finish : " + owner.getMarkFiles().size());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
