/*
 * Drives the browser history screen. Records live in Realm and are copied into an in-memory list,
 * newest first, which parseData groups by each record's hash into header rows and child rows. On
 * first use, initData imports history from the content provider into Realm once; either way it
 * ends in loadData, which reloads the list and parses it on an io thread. Selection lives in
 * selectedKeys, keyed by record name, and recountSelected rebuilds the per-group counts in
 * selectedCounts after each change. Deletions open their own Realm, delete by name or time range,
 * close it and reload.
 */
package com.ixberia.browser.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.BookmarkSync;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.browser.model.CachedItem;
import com.ixberia.browser.model.SlotInfo;
import com.ixberia.browser.view.HistoryView;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.StringUtils;

import io.realm.Realm;
import io.realm.Sort;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class BrowserHistoryPresenter extends BasePresenter {
    /**
     * Opened lazily by getRealm and reused for loading and importing; the delete methods get
     * separate instances and close them.
     */
    private Realm realm;
    private Context context;

    /**
     * Hash of the group whose records parseData expands as child rows; empty until filterByDate
     * sets it.
     */
    private String searchKeyword = "";
    private List<CachedItem> historyItems;
    /**
     * Record name to selected flag. False entries stay in the map and still count toward the size
     * isAllSelected compares.
     */
    private Map<String, Boolean> selectedKeys = new HashMap<>();
    /**
     * Hash to the number of selected records in that group.
     */
    private Map<String, Integer> selectedCounts = new HashMap<>();
    private CompositeSubscription subscription;
    HistoryView view;

    public BrowserHistoryPresenter(Context context, HistoryView view) {
        this.context = context;
        this.view = view;
    }

    private List<CachedItem> historyList() {
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }
        return historyItems;
    }


    final List<SlotInfo> parseData() {
        ILog.i("BrowserHistoryFragment parseData list: " + (historyList() != null ? historyList().size() : 0));
        // Returns null, not an empty list, when there is no history.
        List<SlotInfo> results = null;
        if (historyList().size() > 0) {
            results = new ArrayList<>();
            String date = "";
            SlotInfo slot = null;
            int groupCount = 0;
            for (CachedItem bean : historyList()) {
                if (bean == null) continue;
                String key = bean.getHash();
                // A new header starts whenever the hash differs, ignoring case, from the previous
                // record's, so only consecutive equal hashes share a header. The finished header
                // gets the count of records seen under it.
                if (!date.equalsIgnoreCase(key)) {
                    // 处理子元素数量
                    if (slot != null) {
                        slot.count = groupCount;
                    }

                    groupCount = 0;
                    slot = new SlotInfo();
                    slot.type = 1;
                    slot.data = key;

                    results.add(slot);

                    date = key;
                }
                groupCount += 1;
                // Only records in the group matching searchKeyword get child rows. Example: hashes
                // [A, A, B] with searchKeyword B give [header A count 2, header B count 1, child
                // B].
                if (key.equalsIgnoreCase(searchKeyword)) {
                    SlotInfo child = new SlotInfo();
                    child.type = 2;
                    child.data = bean;
                    results.add(child);
                }
            }
            // Sets the count of the last group, which the loop never closes.
            if (slot != null) {
                slot.count = groupCount;
            }
        }
        ILog.i("BrowserHistoryFragment parseData results: " + (results != null ? results.size() : 0));
        return results;
    }

    final Realm getRealm() {
        if (realm == null) {
            realm = RealmHelper.getRealm();
        }
        return realm;
    }

    private void recountSelected() {
        selectedCounts.clear();
        if (historyList().size() <= 0) return;
        String dateStr = "";
        int count = 0;
        for (CachedItem bean : historyList()) {
            if (bean == null) continue;
            // Every group gets an entry starting at 0, even with nothing selected, using the same
            // consecutive-hash grouping as parseData.
            if (!dateStr.equalsIgnoreCase(bean.getHash())) {
                dateStr = bean.getHash();
                count = 0;
                selectedCounts.put(dateStr, count);
            }
            if (selectedKeys.containsKey(bean.getName()) && selectedKeys.get(bean.getName())) {
                count += 1;
                selectedCounts.put(dateStr, count);
            }
        }
    }


    public void loadData() {
        ILog.i("BrowserHistoryFragment getData！！");
        // Reads Realm on the calling thread, newest time first. copyFromRealm makes unmanaged
        // copies, so the list can be read on the io thread where parseData runs.
        RealmResults results = getRealm().where(CachedItem.class).findAll().sort("time", Sort.DESCENDING);
        if (results != null) {
            historyList().clear();
            historyList().addAll(getRealm().copyFromRealm((Iterable) results));
        }

        // Parsing runs on io and the rows are shown on the main thread.
        addSubscription(
                Observables.just(true)
                        .subscribeOn(Schedulers.io())
                        .map(new HistoryParseFunc(this))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new HistoryListConsumer(this))
        );
    }

    public Map<String, Integer> getCounts() {
        return selectedCounts;
    }

    public Map<String, Boolean> getSelectedMap() {
        return selectedKeys;
    }

    /**
     * Counts only entries whose flag is true.
     */
    public int getSelectedCount() {
        if (selectedKeys.size() == 0) return 0;
        int count = 0;
        for (String key : selectedKeys.keySet()) {
            if (selectedKeys.get(key)) {
                count += 1;
            }
        }
        return count;
    }


    public void initData() {
        // Once the import flag is set, history comes straight from Realm. Otherwise
        // HistoryLoadFunc reads the provider on io, and HistoryResultConsumer stores the records,
        // sets the flag and calls loadData.
        if (BookmarkSync.isHistoryNotify()) {
            ILog.i("BrowserHistoryFragment initData, isNotifyLocalHistory is ：true");
            loadData();
        } else {
            addSubscription(
                    Observables.just(true)
                            .subscribeOn(Schedulers.io())
                            .map(new HistoryLoadFunc(this))
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new HistoryResultConsumer(this))
            );
        }
    }


    public boolean isAllSelected() {
        // All are selected only when there are as many entries as records and every one is true;
        // an empty history is never all selected.
        if (historyList().size() > 0 && selectedKeys.size() == historyList().size()) {
            for (String s : selectedKeys.keySet()) {
                if (!selectedKeys.get(s)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void selectAll() {
        if (historyList().size() > 0) {
            for (CachedItem bean : historyList()) {
                // Keys are record names, so records that share a name share one entry.
                selectedKeys.put(bean.getName(),true);
            }
            recountSelected();
        }
    }

    public void deleteDay(String day) {
        if (TextUtils.isEmpty(day)) return;
        Realm mRealm = RealmHelper.getRealm();
        try {
            // The day is parsed as yyyy-MM-dd into a start time in milliseconds. The inclusive
            // range below ends 24*60*60*1000 - 1 = 86,399,999 ms later, the last millisecond
            // before the next day.
            long start = StringUtils.parseDate(day, new SimpleDateFormat("yyyy-MM-dd"));
            RealmQuery query = mRealm.where(CachedItem.class);
            // 一天的毫秒数
            query.between("time", start, start + 24 * 60 * 60 * 1000 - 1);
            RealmResults results = query.findAll();
            if (results != null) {
                mRealm.beginTransaction();
                results.deleteAllFromRealm();
                mRealm.commitTransaction();
            }
        } catch (Exception e) {

        } finally {
            mRealm.close();
        }
        // Reloads whether or not the delete went through.
        loadData();
    }


    public void filterByDate(String date) {
        // The date becomes the expanded group. With no list loaded, loadData loads and parses it;
        // otherwise the rows are rebuilt at once on the calling thread.
        searchKeyword = date;
        if (historyList().size() <= 0) {
            loadData();
        } else {
            try {
                List<SlotInfo> results = parseData();
                HistoryView mView = view;
                if (mView != null) mView.showRecords(results);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearSelection() {
        selectedKeys.clear();
        selectedCounts.clear();
    }

    public void selectByDate(String date, boolean isSelected) {
        // A null or empty date, or no history, does nothing. Every record whose hash matches,
        // ignoring case, gets the given flag.
        if (historyList().size() <= 0 || TextUtils.isEmpty(date)) return;
        for (CachedItem bean : historyList()) {
            if (date.equalsIgnoreCase(bean.getHash())) {
                selectedKeys.put(bean.getName(), isSelected);
            }
        }
        recountSelected();
    }

    public void deleteItem(CachedItem bean) {
        // The Realm is obtained before the argument check, so the early return has to close it
        // too.
        Realm mRealm = RealmHelper.getRealm();
        if (bean == null || TextUtils.isEmpty(bean.getName())) {
            mRealm.close();
            return;
        }
        try {
            ILog.i("BrowserHistoryFragment deleteItem bean: " + bean.getName());
            RealmQuery query = mRealm.where(CachedItem.class);
            // Every record with this name is deleted in one transaction.
            query.equalTo("name", bean.getName());
            RealmResults results = query.findAll();
            if (results != null) {
                mRealm.beginTransaction();
                results.deleteAllFromRealm();
                mRealm.commitTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mRealm.close();
        }
        loadData();
    }

    @Override
    protected void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
    }


    public void deleteSelected(Map<String, Boolean> selectMap) {
        if (selectMap == null) return;
        Realm mRealm = RealmHelper.getRealm();
        try {
            ILog.i("BrowserHistoryFragment deleteItem selectMap: " + selectMap.size());
            // Each selected key gets its own transaction. An exception ends the loop, but
            // deletions already committed stay, and the list is reloaded either way.
            for (String key : selectMap.keySet()) {
                if (!TextUtils.isEmpty(key) && selectMap.get(key)) {
                    // 开启删除
                    RealmQuery query = mRealm.where(CachedItem.class);
                    query.equalTo("name", key);
                    RealmResults results = query.findAll();
                    if (results != null) {
                        mRealm.beginTransaction();
                        results.deleteAllFromRealm();
                        mRealm.commitTransaction();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mRealm.close();
        }
        loadData();
    }

    public void setSelected(String key, boolean isSelected) {
        // Stores false flags too, then recounts every group.
        selectedKeys.put(key, isSelected);
        recountSelected();
    }


    @Override
    protected void detachView() {
        view = null;
    }

    protected void addSubscription(Subscription sub) {
        // Created on first use; once unsubscribed, later additions are unsubscribed at once by
        // CompositeSubscription.
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscription.add(sub);
    }
}
