/*
 * Shows the loaded bookmark groups in the save view on the main thread, skipped once the view is
 * detached; the list is null when there are no groups.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.view.FileSaveView;

import java.util.List;

import rx.functions.Action1;

class MarkListConsumer implements Action1<List<LinkGroup>> {
    final FileSavePresenter presenter;

    MarkListConsumer(FileSavePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<LinkGroup> files) {
        FileSaveView mView = presenter.view;
        if (mView != null) mView.showBookMarkGroups(files);
    }
}
