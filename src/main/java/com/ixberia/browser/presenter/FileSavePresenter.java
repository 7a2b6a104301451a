/*
 * Lets the user save bookmark groups. loadFiles shows the groups except the one with id 1, which
 * MarkLoadFunc parks in pendingFile, and saveFiles appends that group back before saving and
 * uploading on an io thread. MarkSaveResultConsumer then reports the result on the main thread.
 * loadFiles has to finish before saveFiles for the id-1 group to be in the save.
 */
package com.ixberia.browser.presenter;

import android.content.Context;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.view.FileSaveView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class FileSavePresenter extends BasePresenter {
    private Context context;
    FileSaveView view;
    private CompositeSubscription subscription;
    /**
     * Written on the io thread by MarkLoadFunc and read on the caller's thread by saveFiles.
     */
    LinkGroup pendingFile;

    public FileSavePresenter(Context context, FileSaveView view) {
        this.context = context;
        this.view = view;
    }


    @Override
    protected void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
    }

    public void loadFiles() {
        addSubscription(
                Observables.just(0)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(new MarkLoadFunc(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new MarkListConsumer(this))
        );
    }

    public void saveFiles(List<LinkGroup> files) {
        if (files == null || files.size() <= 0) return;
        if (pendingFile != null) {
            // Appends to the caller's own list, so the same instance carries the group into the
            // save and into the event posted afterwards.
            files.add(pendingFile);
        }
        addSubscription(
                Observables.just(files)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(new MarkSaveFunc(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new MarkSaveResultConsumer(this, files))
        );
    }

    @Override
    protected void detachView() {
        view = null;
    }


    protected void addSubscription(Subscription sub) {
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscription.add(sub);
    }
}
