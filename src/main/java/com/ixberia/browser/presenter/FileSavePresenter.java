package com.ixberia.browser.presenter;

import android.content.Context;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.view.FileSaveView;

import java.util.List;

import rx.g.c_2;
import rx.m;

public class FileSavePresenter extends BasePresenter {
    private Context context;
    FileSaveView view;
    private c_2 subscription;
    LinkGroup pendingFile;

    public FileSavePresenter(Context context, FileSaveView view) {
        this.context = context;
        this.view = view;
    }


    @Override
    protected void unsubscribe() {
        if (subscription != null && !subscription.a()) subscription.b();
    }

    public void loadFiles() {
        addSubscription(
                Observables.just(0)
                        .b(rx.e.f.b())
                        .b(new MarkLoadFunc(this))
                        .a(rx.android.b.a_2.a())
                        .c(new MarkListConsumer(this))
        );
    }

    public void saveFiles(List<LinkGroup> files) {
        if (files == null || files.size() <= 0) return;
        if (pendingFile != null) {
            files.add(pendingFile);
        }
        addSubscription(
                Observables.just(files)
                        .b(rx.e.f.b())
                        .b(new MarkSaveFunc(this))
                        .a(rx.android.b.a_2.a())
                        .c(new MarkSaveResultConsumer(this, files))
        );
    }

    @Override
    protected void detachView() {
        view = null;
    }


    protected void addSubscription(m sub) {
        if (subscription == null) {
            subscription = new c_2();
        }
        subscription.a(sub);
    }
}
