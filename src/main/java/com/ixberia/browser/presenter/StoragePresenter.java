/*
 * Shows storage size information and per-category download counts. load reads total and available
 * size from StorageInfo when an SD card is reported and passes them to updateStorageView. Unless a
 * scan is already running, it then clears the category map and starts scanDownloads. scanDownloads
 * runs ScanDownloadsFunc on an IO thread and hands the filter list to FileCategoryConsumer on the
 * main thread. The category map is state shared with the scan: getCategoryMap rebuilds it whenever
 * it is null or empty, and the scan fills its filters in place.
 */
package com.ixberia.browser.presenter;

import android.content.Context;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.model.FileTypeFilter;
import com.ixberia.browser.view.StorageView;
import com.zenvalix.storage.StorageInfo;
import com.zenvalix.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StoragePresenter extends BasePresenter {
    /**
     * Set true by scanDownloads; while it is true, load does not start another scan.
     */
    boolean scanning = false;
    private Context context;
    private CompositeSubscription subscriptions;
    StorageView view;
    /**
     * Keyed by category; created lazily by getCategoryMap and read by ScanDownloadsFunc.
     */
    private Map<FileCategoryHelper.FileCategoryType, FileTypeFilter> categoryMap;

    public StoragePresenter(Context context, StorageView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Rebuilds all seven default filters whenever the map is null or empty, so the clear in load
     * resets every count before the next scan.
     */
    final Map<FileCategoryHelper.FileCategoryType, FileTypeFilter> getCategoryMap() {
        if (categoryMap == null || categoryMap.isEmpty()) {
            categoryMap = new HashMap<>();
            categoryMap.put(FileCategoryHelper.FileCategoryType.Music, new FileTypeFilter(FileTypeFilter.typeDocument));
            categoryMap.put(FileCategoryHelper.FileCategoryType.Picture, new FileTypeFilter(FileTypeFilter.typeVideo));
            categoryMap.put(FileCategoryHelper.FileCategoryType.Apk, new FileTypeFilter(FileTypeFilter.typeImage));
            categoryMap.put(FileCategoryHelper.FileCategoryType.Video, new FileTypeFilter(FileTypeFilter.typeAudio));
            categoryMap.put(FileCategoryHelper.FileCategoryType.Doc, new FileTypeFilter(FileTypeFilter.typeApk));
            categoryMap.put(FileCategoryHelper.FileCategoryType.Zip, new FileTypeFilter(FileTypeFilter.typeArchive));
            categoryMap.put(FileCategoryHelper.FileCategoryType.Other, new FileTypeFilter(FileTypeFilter.typeOther));
        }
        return categoryMap;
    }

    private void scanDownloads() {
        scanning = true;
        // justImmediate receives the current flag value, true at this point; ScanDownloadsFunc
        // ignores its argument.
        Subscription mDbLoader = Observables.justImmediate(scanning)
                .subscribeOn(Schedulers.io())
                .map(new ScanDownloadsFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileCategoryConsumer(this));
        addSubscription(mDbLoader);
    }

    /**
     * Sets each filter's category from its key before adding it; the list follows HashMap
     * iteration order, which is unspecified.
     */
    final List<FileTypeFilter> buildCategoryList() {
        Map<FileCategoryHelper.FileCategoryType, FileTypeFilter> map = getCategoryMap();
        List<FileTypeFilter> filters = new ArrayList<>();
        for (FileCategoryHelper.FileCategoryType key : map.keySet()) {
            FileTypeFilter filter = map.get(key);
            filter.setCategory(key);
            filters.add(filter);
        }
        return filters;
    }

    @Override
    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    public void load() {
        long total = 0;
        long free = 0;
        if (StorageInfo.isSdCardAvailable()) {
            total = StorageInfo.getTotalSize();
            free = StorageInfo.getAvailableSize();
            // The sizes are shown only for a positive total that is no smaller than the free size;
            // otherwise the no-card state with zeros is shown.
            if (total > 0 && total >= free) {
                updateStorageView(false, free, total);
            } else {
                updateStorageView(true, 0, 0);
            }
        } else {
            updateStorageView(true, 0, 0);
        }
        if (!scanning) {
            // Clearing makes getCategoryMap build fresh filters, so the new scan does not add onto
            // the previous counts.
            if (this.categoryMap != null) categoryMap.clear();
            scanDownloads();
        }
    }

    /**
     * Inside this method, total holds the first size argument and free the second; load passes the
     * available size first and the total size second, and sends a second argument only when it is
     * above zero, so the division below never divides by zero.
     */
    private void updateStorageView(boolean nosdCard, long total, long free) {
        if (view == null) return;
        if (nosdCard) {
            // No-card state: total text "0", empty used text and zero progress.
            view.showStorageInfo("0", "", 0);
        } else {
            String totalSize = SizeFormatter.format(total);
            // Example: with 30 passed first and 100 second, useSize is 70, the used text is the
            // formatted 70 and 100, each followed by GB, and progress is 70 * 100 / 100 = 70.
            long useSize = free - total;
            String useStr = SizeFormatter.format(useSize) + "GB";
            String freeStr = SizeFormatter.format(free) + "GB";
            String usedStr = useStr + "/" + freeStr;
            int progress = (int) (useSize * 100 / free);
            view.showStorageInfo(totalSize, usedStr, progress);
        }
    }

    @Override
    protected void detachView() {
        view = null;
    }

    public void addSubscription(Subscription subscription) {
        // The composite is created lazily on first use.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
