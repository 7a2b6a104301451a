/*
 * Shows the downloaded files of one category. loadFromIntent maps an int type extra to a title and
 * a category, shows the title, and calls load. load runs LoadFilesFunc on an IO thread and sends
 * the list to FileListConsumer on the main thread. The category field is state shared between
 * these steps: it must be set by getCategoryTitle before load filters by it, stays null until
 * then, and is also read by openFile to choose an opener. All subscriptions are collected so that
 * unsubscribe can cancel them together.
 */
package com.ixberia.browser.presenter;

import android.content.Context;
import android.content.Intent;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.R;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.filexplorer.core.FileOpener;
import com.ixberia.browser.model.FileTypeFilter;
import com.ixberia.browser.view.FileBrowserView;
import com.ixberia.libcore.view.ToastHelper;

import app.reader.page.ChapterFiles;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FileListPresenter extends BasePresenter {
    private Context context;
    private CompositeSubscription subscriptions;
    /**
     * Written only by getCategoryTitle; read by load and openFile.
     */
    private FileCategoryHelper.FileCategoryType category;
    /**
     * Package-visible so FileListConsumer can reach it; null after detachView.
     */
    FileBrowserView view;


    public FileListPresenter(Context context, FileBrowserView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Returns the title for a FileTypeFilter type constant and, as a side effect, stores the
     * category paired with it in this chain; for example, typeArchive gives Zip together with the
     * zip title.
     */
    private String getCategoryTitle(int type) {
        if (type == FileTypeFilter.typeOther) {
            category = FileCategoryHelper.FileCategoryType.Other;
            return context.getResources().getString(R.string.category_other);
        } else if (type == FileTypeFilter.typeImage) {
            category = FileCategoryHelper.FileCategoryType.Apk;
            return context.getResources().getString(R.string.category_apk);
        } else if (type == FileTypeFilter.typeVideo) {
            category = FileCategoryHelper.FileCategoryType.Picture;
            return context.getResources().getString(R.string.category_picture);
        } else if (type == FileTypeFilter.typeApk) {
            category = FileCategoryHelper.FileCategoryType.Doc;
            return context.getResources().getString(R.string.category_document);
        } else if (type == FileTypeFilter.typeAudio) {
            category = FileCategoryHelper.FileCategoryType.Video;
            return context.getResources().getString(R.string.category_video);
        } else if (type == FileTypeFilter.typeArchive) {
            category = FileCategoryHelper.FileCategoryType.Zip;
            return context.getResources().getString(R.string.category_zip);
        } else if (type == FileTypeFilter.typeDocument) {
            category = FileCategoryHelper.FileCategoryType.Music;
            return context.getResources().getString(R.string.category_music);
        }
        // A type that matches none of the constants falls through to Other with the generic file
        // list title.
        category = FileCategoryHelper.FileCategoryType.Other;
        return context.getResources().getString(R.string.title_file_list);
    }

    public void load() {
        // just receives the category value at call time, so a later change to the field does not
        // affect a load already started.
        Subscription fileSubscriber = Observables.just(category)
                .subscribeOn(Schedulers.io())
                .map(new LoadFilesFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileListConsumer(this));
        addSubscription(fileSubscriber);
    }

    public void loadFromIntent(Intent intent) {
        // A missing extra gives 0.
        int type = intent.getIntExtra("type", 0);
        String title = getCategoryTitle(type);
        if (view != null) view.setTitle(title);
        load();
    }

    public void openFile(String path) {
        // A path that no longer exists shows a toast and opens nothing.
        if (!ChapterFiles.exists(path)) {
            ToastHelper.getInstance().show(R.string.label_file_missing);
            return;
        }
        // The category decides the opener; of the documents only text goes to the reader.
        if (category == FileCategoryHelper.FileCategoryType.Doc) {
            FileOpener.openFile(context, path);
        } else {
            FileOpener.open(context, path);
        }
    }

    @Override
    protected void detachView() {
        view = null;
    }

    public void addSubscription(Subscription fileSubscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        // Once this composite has been unsubscribed, RxJava unsubscribes anything added to it
        // right away, so loads started after that are cancelled at once.
        subscriptions.add(fileSubscriber);
    }

    @Override
    public void unsubscribe() {
        // The isUnsubscribed check turns a repeat call into a no-op.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
