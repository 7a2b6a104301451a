/*
 * Saves and uploads the given groups on an io thread, turning success into true and any exception
 * into false for MarkSaveResultConsumer.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.model.LinkGroup;

import java.util.List;

import rx.functions.Func1;

class MarkSaveFunc implements Func1<List<LinkGroup>, Boolean> {
    final FileSavePresenter presenter;

    MarkSaveFunc(FileSavePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(List<LinkGroup> files) {
        try {
            BookmarkSync.saveBookmarks(files);
            BookmarkSync.uploadBookmarks();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
