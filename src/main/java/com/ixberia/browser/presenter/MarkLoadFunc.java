/*
 * Runs on an io thread. It syncs bookmarks from the server if they are not yet synced, loads them,
 * and moves the first group with id 1 out of the list into the presenter's pendingFile. Returns
 * null for a null or empty load.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.model.LinkGroup;

import java.util.List;

import rx.functions.Func1;

class MarkLoadFunc implements Func1<Integer, List<LinkGroup>> {
    final FileSavePresenter presenter;

    MarkLoadFunc(FileSavePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<LinkGroup> call(Integer integer) {
        if (!BookmarkSync.isBookmarkSynced()) {
            BookmarkSync.syncBookmarksFromServer();
        }
        List<LinkGroup> markFiles = BookmarkSync.loadBookmarks();
        if (markFiles == null || markFiles.size() <= 0) return null;
        for (LinkGroup markFile : markFiles) {
            if (markFile == null) continue;
            if (markFile.getId() != 1) continue;
            presenter.pendingFile = markFile;
            // Removing during the for-each loop works only because the loop breaks straight after.
            markFiles.remove(markFile);
            break;
        }
        return markFiles;
    }
}
