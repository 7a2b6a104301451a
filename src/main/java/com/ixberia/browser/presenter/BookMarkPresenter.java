/*
 * Holds the in-memory list of bookmark groups and turns it into the flat row list the bookmark
 * view shows. Loading, sorting and deletions run on the io scheduler, and their results are
 * handled on the main thread. Edits and additions change the list directly, then save, upload and
 * call refreshData. refreshData rebuilds the rows and filePaths, using openFileId to decide which
 * group's links are expanded. All Rx work is tracked in one CompositeSubscription that unsubscribe
 * cancels.
 */
package com.ixberia.browser.presenter;

import android.content.Context;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.browser.model.ResultPair;
import com.ixberia.browser.view.BookMarkView;
import com.ixberia.logger.ILog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class BookMarkPresenter extends BasePresenter {
    private Context context;
    /**
     * Created lazily by getMarkFiles and changed in place, so a caller holding the returned list
     * sees later changes.
     */
    private List<LinkGroup> markFiles;
    /**
     * Group file names in list order, cleared and rebuilt by each refreshData call.
     */
    private List<String> filePaths = new ArrayList<>();
    BookMarkView view;
    /**
     * Id of the group whose links are expanded; a value of 0 or below means none, as hasOpenFile
     * checks.
     */
    long openFileId = 0;
    private CompositeSubscription subscription;

    public BookMarkPresenter(Context context, BookMarkView view) {
        this.context = context;
        this.view = view;
    }

    public List<LinkGroup> getMarkFiles() {
        if (markFiles == null) {
            markFiles = new ArrayList<>();
        }
        return markFiles;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }


    public void initData() {
        ILog.i("BookMarkFragment initData !!");
        // The load step runs on an io thread and its result is handled on the main thread; the
        // subscription is kept so unsubscribe can cancel it.
        addSubscription(
                Observables.just(0)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(new BookmarkLoadFunc(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BookmarkListAction(this))
        );
    }

    public boolean hasOpenFile() {
        return openFileId > 0;
    }

    /**
     * True only with three or more groups.
     */
    public boolean hasEnoughFiles() {
        return getMarkFiles() != null && getMarkFiles().size() > 2;
    }

    public void sortFiles() {
        // Nothing to sort when there are no groups; the live list itself is handed to the io
        // thread.
        if (getMarkFiles().size() <= 0) return;
        addSubscription(
                Observables.just(getMarkFiles())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(new BookmarkImportFunc(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new SaveResultAction(this))
        );
    }

    public void refreshData(long openFileId) {
        ILog.i("BookMarkFragment screenShowData openFileId : " + openFileId);
        this.openFileId = openFileId;
        // Adds a default folder when the list is empty, so there is a group to show.
        if (getMarkFiles().size() <= 0) {
            LinkGroup file = BookmarkSync.createDefaultFolder();
            getMarkFiles().add(file);
        }
        // Rows are ResultPairs in display order: each group's header, then, right after the header
        // of the group whose id equals openFileId, one type-2 row per non-null link. Example:
        // groups [id 1, id 5 with links a, b] and openFileId 5 give [0:group 1, 1:group 5, 2:a,
        // 2:b].
        List<ResultPair> result = new ArrayList<>();
        filePaths.clear();
        for (LinkGroup file : getMarkFiles()) {
            if (file == null) continue;
            filePaths.add(file.getFilename());

            if (file.getId() == 1) {
                // id 为 1 的收藏夹使用类型 0
                result.add(new ResultPair(0, file));
            } else {
                result.add(new ResultPair(1, file));
            }

            if (file.getId() == openFileId && file.getLinks() != null && file.getLinks().size() >= 0) {
                for (LinkItem bean : file.getLinks()) {
                    if (bean == null) continue;
                    result.add(new ResultPair(2, bean));
                }
            }
        }
        if (view != null) view.showBookMarks(result);
    }

    public void onFileSortChanged(Object object) {
        try {
            ILog.i("BookMarkFragment fileSortChanged params : " + object);
            // A non-List argument throws ClassCastException here, and the catch below absorbs it.
            List<LinkGroup> markFiles = (List<LinkGroup>) object;
            if (markFiles == null) return;
            // Only a reordering is accepted, so a list of a different size is ignored. The new
            // order is copied into the existing list, which keeps the same list instance.
            if (markFiles.size() != getMarkFiles().size()) return;
            ILog.i("BookMarkFragment fileSortChanged markFiles : " + markFiles.size());
            getMarkFiles().clear();
            getMarkFiles().addAll(markFiles);
            refreshData(openFileId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onMarkChanged(Object object) {
        if (object == null || !(object instanceof LinkItem)) return;
        if (getMarkFiles().size() <= 0) return;
        LinkItem bean = (LinkItem) object;
        // Finds the group whose id is the bookmark's parentId, then the link in it with the same
        // id, and copies color, title and url. The outer break stops after the first matching
        // group, whether or not a link matched.
        for (LinkGroup file : getMarkFiles()) {
            if (file.getId() != bean.getParentId()) continue;
            if (file.getLinks() != null && file.getLinks().size() > 0) {
                for (LinkItem item : file.getLinks()) {
                    if (item == null) continue;
                    if (item.getId() != bean.getId()) continue;
                    item.setColor(bean.getColor());
                    item.setTitle(bean.getTitle());
                    item.setUrl(bean.getUrl());
                    break;
                }
            }
            break;
        }
        // Saved and uploaded even when nothing matched, then the rows are rebuilt.
        BookmarkSync.saveBookmarks(getMarkFiles());
        BookmarkSync.uploadBookmarks();
        refreshData(openFileId);
    }

    public void onFileChanged(Object object) {
        if (object == null || !(object instanceof LinkGroup)) return;
        if (getMarkFiles().size() <= 0) return;
        LinkGroup file = (LinkGroup) object;
        // Only the first group with a matching id gets the new name and links.
        for (LinkGroup fileItem : getMarkFiles()) {
            if (fileItem.getId() != file.getId()) continue;
            fileItem.setFilename(file.getFilename());
            fileItem.setLinks(file.getLinks());
            break;
        }
        BookmarkSync.saveBookmarks(getMarkFiles());
        BookmarkSync.uploadBookmarks();
        refreshData(openFileId);
    }

    @Override
    protected void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
    }


    public void deleteSelected(HashMap<Long, Boolean> selectMap) {
        // A null or empty selection does nothing; the keys are Long ids.
        if (selectMap == null || selectMap.size() <= 0) return;
        ILog.i("BookMarkFragment deleteSelect selectMap : " + selectMap.size());
        addSubscription(
                Observables.just(selectMap)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(new BookmarkDeleteFunc(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BookmarkRefreshPoster(this))
        );
    }

    public void deleteMark(LinkItem bean) {
        if (bean == null) return;
        ILog.i("BookMarkFragment deleteMark bean : " + bean.getTitle());
        addSubscription(
                Observables.just(bean.getId())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(new BookmarkMarkDeleter(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BookmarkRefreshPoster(this))
        );
    }

    public void deleteFile(LinkGroup file) {
        ILog.i("BookMarkFragment deleteFile file : " + (file == null ? "" : file.getFilename()));
        addSubscription(
                Observables.just(file)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(new BookmarkFileDeleter(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new HistoryRefreshPoster(this))
        );
    }

    public void deleteItems(List<ResultPair> selectedList) {
        if (selectedList == null || selectedList.size() <= 0) return;
        addSubscription(
                Observables.just(selectedList)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(new BookmarkSaveMapper(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new FolderRefreshPoster(this))
        );
    }

    public void addFile(Object object) {
        if (object == null || !(object instanceof LinkGroup)) return;
        // New groups go in at index 0, so they come first in the rows and in filePaths.
        getMarkFiles().add(0, (LinkGroup) object);
        BookmarkSync.saveBookmarks(getMarkFiles());
        BookmarkSync.uploadBookmarks();
        refreshData(openFileId);
    }


    @Override
    protected void detachView() {
        // With the view dropped, refreshData and later callbacks skip showing results.
        view = null;
    }

    protected void addSubscription(Subscription sub) {
        // The composite is created on first use and never reset. After unsubscribe it stays
        // unsubscribed, and RxJava's CompositeSubscription then unsubscribes anything added to it
        // at once.
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscription.add(sub);
    }
}
