/*
 * Presenter that keeps a back and forward stack of page Views with an index into it, and loads,
 * opens and deletes reader documents stored in Realm. Navigation methods move position and tell
 * the listener which view to show, while Integer tags on the views decide behavior, with tag 1 and
 * tags 2 or 3 treated specially. Document work runs on the io scheduler, each task opening and
 * closing its own Realm, with results delivered on the Android main thread. Subscriptions gather
 * in one CompositeSubscription that unsubscribe tears down, and detachView drops the listener so
 * late results are ignored.
 */
package com.ixberia.browser.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.BrowserLauncher;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.filexplorer.core.FileOpener;
import com.ixberia.browser.model.ButtonConfig;
import com.ixberia.browser.ui.DownloadPath;
import com.reader.data.Book;
import com.reader.data.Chapter;
import com.reader.data.PageRecord;
import com.zenvalix.utils.StringUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.reader.page.ChapterFiles;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class ViewHistory extends BasePresenter {

    /**
     * Last document list handed to the listener; it can be null after a failed load, and the
     * delete methods edit it in place on the calling thread before any database work.
     */
    private List<Book> documents;

    protected com.ixberia.browser.view.HistoryView2 listener;
    /**
     * Navigation stack; position indexes into it and must stay below its size for getCurrentView
     * to succeed.
     */
    protected LinkedList<View> views = new LinkedList<View>();
    protected float expandedHeight = 56;
    protected float collapsedHeight = 46;
    protected int position;
    protected Activity activity;

    private List<ButtonConfig> folders = new ArrayList<>();
    /**
     * Page mode and its target id, set together by setPageMode; targetId is only sent out by
     * postSourceEvent when the current tag is 1.
     */
    private int type = 0, targetId = 0;
    private CompositeSubscription subscriptions;

    /**
     * The source event is rebroadcast at once, so subscribers see the new targetId without a
     * separate call.
     */
    public void setPageMode(int type, int targetId) {
        this.type = type;
        this.targetId = targetId;
        postSourceEvent();
    }

    /**
     * Out-of-range positions are ignored rather than throwing; the listener is told so it can
     * detach the view, but position is not adjusted here.
     */
    public void removeViewAt(int position) {
        if (views.size() > position) {
            View view = views.get(position);
            views.remove(view);
            if (listener != null) listener.onViewRemoved(view);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * True while a later view exists; with an empty stack it is false for any position of 0 or
     * more.
     */
    public boolean hasNext() {
        return this.position < getViewCount() - 1;
    }

    public ViewHistory(Activity activity, com.ixberia.browser.view.HistoryView2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadDocuments() {
        addSubscription(Observables.justImmediate(true)
                        .subscribeOn(Schedulers.io())
                        .map(new NetworkCheckFunc(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new StoragePermissionAction(this))
        );
    }

    public float getCollapsedHeight() {
        return collapsedHeight;
    }

    /**
     * LinkedList.get throws IndexOutOfBoundsException when position is outside the stack, for
     * example when the stack is empty.
     */
    public View getCurrentView() {
        return views.get(position);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns -1 when there is no current view, its tag is null or its tag is not an Integer,
     * since the lookup, the cast or the unboxing throws and is caught.
     */
    public int getCurrentTag() {
        try {
            return (Integer) views.get(position).getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getType() {
        return type;
    }

    public int getViewCount() {
        return views.size();
    }

    public float getBarHeight() {
        return expandedHeight;
    }

    public LinkedList<View> getViews() {
        return views;
    }

    /**
     * Same rule as getCurrentTag but for the top of the stack: an empty stack or a null or
     * non-Integer tag gives -1.
     */
    public int getLastTag() {
        try {
            return (Integer) views.get(getViewCount() - 1).getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * At the first view nothing moves and the listener's onAtFirstView is called instead of
     * showView.
     */
    public void goBack() {
        if (position > 0) {
            position--;
            if (listener != null) listener.showView(position);
        } else if (listener != null) {
            listener.onAtFirstView();
        }
    }

    /**
     * At the last view this does nothing, with no listener callback at all.
     */
    public void goForward() {
        if (hasNext()) {
            position++;
            if (listener != null) listener.showView(position);
        }
    }

    /**
     * Tags 2 and 3 count as a document; the -1 from an empty stack counts as not showing one.
     */
    public boolean isDocumentShowing() {
        int tag = getCurrentTag();
        return tag == 2 || tag == 3;
    }

    /**
     * Nothing happens when BrowserUtils.isClickAllowed returns false; otherwise the folder list is
     * replaced, not merged, and the listener learns whether tag 1 is current.
     */
    public void loadFolders() {
        if (BrowserUtils.isClickAllowed()) {
            folders = BrowserUtils.getMenuItems();
            if (listener != null)
                listener.showFolders(folders, getCurrentTag() == 1);
        }
    }

    /**
     * The query runs on an io thread with its own Realm, which is closed in finally whether
     * queryDocuments returns or throws.
     */
    public void loadRecentDocuments() {
        addSubscription(Observables.just(true)
                .subscribeOn(Schedulers.io())
                .map(b -> {
                    Realm realm = null;
                    try {
                        realm = RealmHelper.getRealm();
                        return queryDocuments(realm);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed query yields null, which then replaces the stored documents and
                        // is passed to the listener as is.
                        return null;
                    } finally {
                        if (realm != null && !realm.isClosed()) realm.close();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    documents = results;
                    if (listener != null) listener.showDocuments(documents);
                })
        );
    }


    /**
     * Tag 1 sends targetId as text, for example 42 becomes "42"; any other tag, including -1 for
     * no view, sends "0".
     */
    public void postSourceEvent() {
        if (getCurrentTag() == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.zenvalix.broadcast.EventMessage(EventCodes.EVENT_33, targetId + ""));
        } else
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.zenvalix.broadcast.EventMessage(EventCodes.EVENT_33, "0"));
    }

    public boolean hasMultipleViews() {
        return getViewCount() > 1;
    }


    /**
     * Upserts the book by primary key in one transaction; a null book is ignored and errors are
     * only printed.
     */
    public void saveDocument(Book document) {
        if (document == null) return;
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(document);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null && !realm.isClosed()) realm.close();
        }
    }

    public void setBarHeight(float expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    /**
     * After any add, position points at the new top. Example: five views with position 1 keep
     * indexes 0 and 1, gain the new view at index 2, and position becomes 2.
     */
    public void addView(View view) {
        //if at the top, insert the view to the end, or insert as next position.
        if (position == (views.size() - 1)) views.add(view);
        else insertView(view, position);
        try {
            // Trimming at index 1 keeps the first view and drops the oldest one after it; 21 views
            // become 20, and position is then set to 19 below.
            while (views.size() > 20) {
                removeViewAt(1); // 限制WebScrollView的数量，防止WebView过多;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        position = getViewCount() - 1;
    }

    /**
     * While position is above 0 it steps back by one on any removal, wherever the removed view sat
     * in the stack.
     */
    public void removeView(View view) {
        if (views != null && views.contains(view)) {
            views.remove(view);
            if (listener != null) listener.onViewRemoved(view);
            if (position > 0) {
                position--;
            }
        }
    }

    /**
     * Drops every view above index position from the top down, so lower indexes stay valid, then
     * appends; the first index equals the size and is skipped by removeViewAt's range check.
     */
    private void insertView(View view, int position) {
        if (views.size() > position) {
            for (int i = views.size(); i > position; i--) {
                removeViewAt(i);
            }
        }
        views.add(view);
    }

    /**
     * Empty paths, missing files and directories go straight to onOpenFailed; otherwise the book
     * is loaded off the main thread and handed to openReader, which can receive null if loading
     * failed.
     */
    public void openFile(String path) {
        if (TextUtils.isEmpty(path)) {
            if (listener != null) listener.onOpenFailed(path);
            return;
        }
        File file = new File(path);
        if (file.exists() && !file.isDirectory()) {
            addSubscription(Observables.just(file)
                            .subscribeOn(Schedulers.io())
                            .map(docFile -> {
                                Realm realm = null;
                                try {
                                    realm = RealmHelper.getRealm();
                                    Book book = ChapterFiles.loadDocument(activity, docFile, realm);
                                    if (book != null) {
                                        // A stored record matching either the id or the path
                                        // replaces the freshly loaded book, so stored fields are
                                        // kept; its read time, path and name are then refreshed
                                        // and upserted.
                                        if (!TextUtils.isEmpty(book.realmGet$id())) {
                                            RealmQuery<Book> query = realm.where(Book.class);
                                            query.equalTo("id", book.realmGet$id());
                                            query.or();
                                            query.equalTo("filepath", book.getFilepath());
                                            Book temp = query.findFirst();
                                            if (temp != null) {
                                                // copyFromRealm detaches the record, so it can be
                                                // edited outside a transaction and still be used
                                                // after the Realm closes.
                                                book = realm.copyFromRealm(temp);
                                            }
                                            book.setRTime(System.currentTimeMillis());
                                            book.setFilepath(docFile.getAbsolutePath());
                                            book.setName(docFile.getName());
                                            realm.beginTransaction();
                                            realm.copyToRealmOrUpdate(book);
                                            realm.commitTransaction();
                                        }
                                        // Books without an id also get the current read time but
                                        // are never written to Realm.
                                        book.setRTime(System.currentTimeMillis());
                                    }
                                    return book;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (realm != null && !realm.isClosed()) realm.close();
                                }
                                return null;
                            })
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(document -> {
                                if (listener != null) listener.openReader(document);
                            }));
        } else {
            if (listener != null) listener.onOpenFailed(path);
        }
    }

    /**
     * Maps id to Book for files directly in the download folder that are in the Doc category and
     * pass FileOpener.isText; subfolders are not entered. Null comes back when the folder cannot
     * be listed, an empty map when nothing matches, and books sharing an id keep the last file
     * listed.
     */
    private Map<String, Book> scanDownloadDirectory(Realm realm) {
        Map<String, Book> results = null;
        File file = new File(DownloadPath.getDownloadPath());
        File[] files = file.listFiles();
        if (files != null) {
            results = new HashMap<String, Book>();
            for (int i = 0; i < files.length; i++) {
                file = files[i];
                if (!file.isDirectory()) {
                    if (FileCategoryHelper.getCategoryFromPath(file.getAbsolutePath())
                            == FileCategoryHelper.FileCategoryType.Doc && FileOpener.isText(file.getAbsolutePath())) {
                        try {
                            Book tempDoc = ChapterFiles.loadDocument(activity, file, realm);
                            if (tempDoc != null) {
                                results.put(tempDoc.realmGet$id(), tempDoc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
        return results;
    }

    /**
     * Expects url, title, base url and type at indexes 0 to 3; a null or short array leaves later
     * fields empty, and an empty url, title or type returns before launching. Only baseUrl may be
     * empty.
     */
    public void openFromParams(String[] params) {
        String url = "";
        String pageTitle = "";
        String baseUrl = "";
        String type = "";

        try {
            url = params[0];
            pageTitle = params[1];
            baseUrl = params[2];
            type = params[3];
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(pageTitle) ||
                StringUtils.isEmpty(type)) {
            return;
        }

        // Only the web type is opened against the current view; any other type is passed on to
        // buildSiteInfo and opened with no view.
        if ("web".equalsIgnoreCase(type)) {
            // getCurrentView throws rather than returning null when there are no views, so the
            // count is checked first.
            if (position < getViewCount() && getCurrentView() != null) {
                BrowserLauncher.launch(activity, true, null, getCurrentView(),
                        BrowserUtils.buildSiteInfo(url, pageTitle, baseUrl, ""));
            } else {
                BrowserLauncher.launch(activity, true, null, null,
                        BrowserUtils.buildSiteInfo(url, pageTitle, baseUrl, ""));
            }
        } else {
            BrowserLauncher.launch(activity, true, null, null,
                    BrowserUtils.buildSiteInfo(url, pageTitle, baseUrl, type));
        }
    }

    /**
     * Keeps the first book per file path in list order, dropping nulls and books with no id. Since
     * queryDocuments sorts newest first, paths a at time 3, b, then a at time 1 leave a at time 3
     * and b.
     */
    private List<Book> removeDuplicates(List<Book> source) {
        if (source == null || source.size() == 0) {
            return source;
        }
        List<Book> books = new ArrayList<>();
        Map<String, Book> maps = new HashMap<>();
        for (int i = 0; i < source.size(); i++) {
            Book book = source.get(i);
            if (book == null) continue;
            if (TextUtils.isEmpty(book.realmGet$id())) continue;
            if (maps.containsKey(book.getFilepath())) continue;
            books.add(book);
            maps.put(book.getFilepath(), book);
        }
        return books;
    }

    // Loads the document for the given file path
    public Book findDocument(String filePath) {
        // Returns null when loading throws; the Realm is closed in finally on both paths.
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            return ChapterFiles.loadDocument(activity, filePath, realm);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null && !realm.isClosed()) realm.close();
        }
        return null;
    }

    /**
     * The in-memory list is filtered and redrawn at once, while the Realm rows with that path are
     * removed on a plain background thread, so the caller never waits on storage.
     */
    public void deleteDocumentByPath(String path) {
        if (TextUtils.isEmpty(path)) return;
        if (documents != null) {
            Iterator<Book> iterator = documents.iterator();
            while (iterator.hasNext()) {
                Book document = iterator.next();
                // Calling equals on the path argument means a book whose own path is null never
                // matches.
                if (path.equals(document.getFilepath())) {
                    iterator.remove();
                }
            }
            if (listener != null) listener.showDocuments(documents);
        }
        new Thread(() -> {
            Realm realm = null;
            try {
                realm = RealmHelper.getRealm();
                RealmQuery<Book> query = realm.where(Book.class);
                query.equalTo("filepath", path);
                RealmResults<Book> bookResults = query.findAll();
                if (bookResults != null && bookResults.size() > 0) {
                    realm.beginTransaction();
                    bookResults.deleteAllFromRealm();
                    realm.commitTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (realm != null && !realm.isClosed()) realm.close();
            }
        }).start();
    }

    /**
     * After this the composite stays unsubscribed; in RxJava 1 any subscription added to it later
     * is unsubscribed immediately.
     */
    @Override
    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) subscriptions.unsubscribe();
    }

    /**
     * All stored records are copied out and de-duplicated, then the table is cleared and written
     * again from the merged list, with the documents found in the download folder.
     */
    private List<Book> queryDocuments(Realm realm) {
        List<Book> documents = null;
        RealmQuery<Book> boodQuery = realm.where(Book.class);
        // Sorted by read time, newest first, so removeDuplicates keeps the newest record for each
        // path.
        RealmResults<Book> bookResults = boodQuery.findAll().sort("r_time", Sort.DESCENDING);

        // Detached copies survive both the delete below and the closing of the Realm.
        documents = bookResults != null && bookResults.size() > 0 ? realm.copyFromRealm(bookResults)
                : null;
        documents = removeDuplicates(documents);
        if (documents != null && documents.size() > 0) {
            // clear the stored records
            realm.beginTransaction();
            // bookResults still holds every row, including the duplicates and id-less books that
            // removeDuplicates dropped, so only the de-duplicated copies are written back below.
            bookResults.deleteAllFromRealm();
            realm.commitTransaction();
        }
        Map<String, Book> tempMap = scanDownloadDirectory(realm);
        if (tempMap != null && tempMap.size() > 0) {
            if (documents == null) documents = new ArrayList<>();
            List<Book> newDocuments = new ArrayList<>();
            Set<String> keys = tempMap.keySet();
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) continue;
                Book tempDoc = tempMap.get(key);
                if (tempDoc == null) continue;
                boolean shouldAdd = true;
                for (int i = 0; i < documents.size(); i++) {
                    Book doc = documents.get(i);
                    // A scanned book matches a stored one by id, or by path ignoring case; the
                    // stored book keeps its data but takes the scanned name and path.
                    if (key.equalsIgnoreCase(doc.realmGet$id())
                            || tempDoc.getFilepath().equalsIgnoreCase(doc.getFilepath())) {
                        doc.setName(tempDoc.getName());
                        doc.setFilepath(tempDoc.getFilepath());
                        shouldAdd = false;
                    }
                }
                if (shouldAdd) {
                    // Unmatched files get a fresh unique id from ChapterFiles.generateId before
                    // they are appended.
                    tempDoc.setUniqueId(ChapterFiles.generateId());
                    newDocuments.add(tempDoc);
                }
            }
            if (newDocuments.size() > 0) {
                documents.addAll(newDocuments);
            }

            // Sorted again by read time, newest first, because newly appended books land at the
            // end; null entries compare as equal.
            Collections.sort(documents, (lhs, rhs) -> {
                if (lhs == null || rhs == null) return 0;
                if (lhs.getRTime() < rhs.getRTime()) {
                    return 1;
                } else if (lhs.getRTime() > rhs.getRTime()) {
                    return -1;
                } else return 0;
            });
        }
        // The merged list is written back even when the download scan found nothing, which
        // restores the de-duplicated stored list.
        if (documents != null && documents.size() > 0) {
            realm.beginTransaction();
            realm.insertOrUpdate(documents);
            realm.commitTransaction();
        }

        return documents;
    }

    /**
     * Works like deleteDocumentByPath but by id: the shown list updates at once, then an io task
     * reads the record, deletes its rows and caches, and on the main thread optionally deletes the
     * file itself.
     */
    public void deleteDocumentFile(String docId, boolean deleteFile) {
        if (TextUtils.isEmpty(docId)) return;
        try {
            if (documents != null) {
                Iterator<Book> iterator = documents.iterator();
                while (iterator.hasNext()) {
                    Book document = iterator.next();
                    if (docId.equals(document.realmGet$id())) {
                        iterator.remove();
                    }
                }
                if (listener != null) listener.showDocuments(documents);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        addSubscription(Observables.just(docId)
                        .subscribeOn(Schedulers.io())
                        .map(s -> {
                            Realm realm = null;
                            Book doc = null;
                            try {
                                realm = RealmHelper.getRealm();
                                RealmQuery<Book> query = realm.where(Book.class);
                                query.equalTo("id", s);
                                Book found = query.findFirst();
                                // The record is copied before deleteRecords so its path is still
                                // readable after the rows are gone; with no stored record, doc
                                // stays null and no file is deleted.
                                if (found != null) doc = realm.copyFromRealm(found);

                                deleteRecords(realm, s);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (realm != null && !realm.isClosed()) realm.close();
                            }
                            return doc;
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(doc -> {
                            if (doc == null) return;
                            if (deleteFile) {
                                // File deletion runs on its own thread to keep disk work off the
                                // main thread.
                                new Thread(() -> {
                                    try {
                                        File file = new File(doc.getFilepath());
                                        if (file.exists()) {//删除文档
                                            file.delete();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }).start();
                            }
                        }));
    }

    /**
     * Book rows with their page rows, then chapter rows, are deleted in separate transactions, and
     * then the cached files are removed.
     */
    private void deleteRecords(Realm realm, String docId) {
        //删除文档记录
        RealmQuery<Book> query1 = realm.where(Book.class);
        query1.equalTo("id", docId);
        RealmResults<Book> bookResults = query1.findAll();
        if (bookResults != null && bookResults.size() > 0) {
            // The book's pages are kept by its path.
            RealmResults<PageRecord> pageResults = realm.where(PageRecord.class)
                    .equalTo("path", bookResults.first().getFilepath()).findAll();
            // Pages and the book are removed in one transaction, so either both go or neither
            // does.
            realm.beginTransaction();
            pageResults.deleteAllFromRealm();
            bookResults.deleteAllFromRealm();
            realm.commitTransaction();
        }
        //删除章节记录
        RealmQuery<Chapter> query2 = realm.where(Chapter.class);
        query2.equalTo("id", docId);
        RealmResults<Chapter> chapterResults = query2.findAll();
        if (chapterResults != null && chapterResults.size() > 0) {
            realm.beginTransaction();
            chapterResults.deleteAllFromRealm();
            realm.commitTransaction();
        }
        // Cache files are removed even when no database rows matched the id.
        ChapterFiles.deleteChapters(docId);//删除章节缓存文件
        ChapterFiles.deleteCache(docId);//删除云书缓存文件
    }

    @Override
    protected void detachView() {
        this.listener = null;
    }

    public void addSubscription(Subscription subscription) {
        // Created lazily on first use; every async method registers here so unsubscribe can cancel
        // them all together.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
