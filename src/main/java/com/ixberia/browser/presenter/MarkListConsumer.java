package com.ixberia.browser.presenter;

import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.view.FileSaveView;

import java.util.List;

import rx.a.b_2;

class MarkListConsumer implements b_2<List<LinkGroup>> {
    final FileSavePresenter presenter;

    MarkListConsumer(FileSavePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(List<LinkGroup> files) {
        FileSaveView mView = presenter.view;
        if (mView != null) mView.showFiles(files);
    }
}
