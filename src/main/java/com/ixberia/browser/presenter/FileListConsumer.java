/*
 * Main-thread subscriber that hands the loaded media list, which may be null when loading failed,
 * to the presenter's view; after detachView sets the view to null, the result is dropped.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.media.MediaInfo;

import java.util.LinkedList;

import rx.functions.Action1;

class FileListConsumer implements Action1<LinkedList<MediaInfo>> {
    final FileListPresenter presenter;

    FileListConsumer(FileListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(LinkedList<MediaInfo> mediaInfos) {
        if (presenter.view != null)
            presenter.view.showFiles(mediaInfos);
    }
}
