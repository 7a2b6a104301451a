/*
 * Backs the dial screen. It loads stored call records from Realm on an io thread, merges runs of
 * the same number and dial type into one entry, and keeps that merged list in callRecords;
 * positions passed in by the view index this merged list. It also searches dial records and
 * contacts, adds a country prefix before asking for overlay permission to call, and deletes
 * records while keeping each number's DialRecordBean in step. The realm field is opened in the
 * constructor, used on the calling thread and closed in detachView; background work opens its own
 * Realm.
 */
package com.prideren.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.util.UnreadCounter;

import app.ui.view.IDialView;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.StringUtils;
import com.prideren.Activites.BillingActivity;
import com.prideren.Activites.ContactsDetailsActivity;
import com.prideren.Activites.CountryActivity;
import com.prideren.Activites.DialRecordDetailActivity;
import com.prideren.Activites.NewContactsActivity;
import com.prideren.Beans.CallRecordBean;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.DialRecordBean;
import com.prideren.Helps.CountryHelper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DialPresenter extends BasePresenter {

    IDialView listener;
    Activity activity;
    private List<CallRecordBean> callRecords;

    private String countryName;
    /**
     * Defaults until onActivityResult stores the country picker result. countryNumeric is the
     * prefix that goCall adds.
     */
    String countryCode = "cn";
    String countryNumeric = "86";

    /**
     * Handed to CountryActivity together with request code 101, which onActivityResult checks.
     */
    private String countryKey = "country";

    /**
     * The last non-empty search text with its spaces kept; empty searches leave it unchanged.
     */
    private String searchKeyword = "";
    /**
     * Realm instances are bound to the thread that opened them, so this one serves the calling
     * thread and the io-thread load opens its own.
     */
    private Realm realm;

    private CompositeSubscription subscriptions; // Rx的管理器

    public DialPresenter(Activity activity, IDialView listener) {
        this.activity = activity;
        this.listener = listener;
        this.realm = RealmHelper.getRealm();
    }

    public String getCountryNumeric() {
        // A null or empty prefix falls back to "+86"; otherwise the stored value is returned,
        // which by default has no plus sign.
        return StringUtils.isEmpty(this.countryNumeric) ? "+86" : this.countryNumeric;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    // 取消所有订阅
    @Override
    public void unsubscribe() {
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
    }

    @Override
    protected void detachView() {
        this.listener = null;
        // After this, the presenter's Realm is closed, so onDialItemClick, goContactDetail and
        // deleteCallRecord must not run.
        if (this.realm != null && !this.realm.isClosed()) {
            this.realm.close();
        }
    }

    public void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    /**
     * Returns the flag resource of the current country.
     */
    public int getFlagResource() {
        return CountryHelper.getInstance(activity).getFlagResId(countryCode);
    }

    /**
     * Removes one merged entry from the in-memory list only, then merges again, so neighbours that
     * become adjacent with the same number and dial type join: removing B from A, B, A leaves one
     * A. Call deleteCallRecord for the same position first, because removal shifts positions.
     */
    public void removeCallRecordAt(int position) {
        if (callRecords != null && callRecords.size() > position) {
            callRecords.remove(position);
        }
        // 显示更新后的拨号历史记录
        this.callRecords = mergeCallRecords(callRecords);
        if (listener != null) {
            listener.notifyDialRecord(callRecords);
        }
    }

    public void onDialItemClick(DialRecordBean recordBean) {
        if (recordBean == null) {
            return;
        }
        // A stored dial record for the number opens the dial detail. Otherwise the contact detail
        // opens, which does nothing when no contact has that number.
        RealmQuery<DialRecordBean> query = realm.where(DialRecordBean.class);
        query.equalTo("phone", recordBean.realmGet$phone());
        DialRecordBean result = query.findFirst();
        if (result == null) {
            goContactDetail(recordBean.realmGet$phone());
        } else {
            goDialDetail(recordBean.realmGet$phone());
        }
    }

    public void goDialDetail(String searchPhone) {
        ILog.i("DialPresenter goDialDetail phone:" + searchPhone);
        DialRecordDetailActivity.start(activity, searchPhone);
    }

    public void goCountrySelect() {
        // 依次传入国家key值和请求码
        CountryActivity.start(activity, countryKey, 101);
    }

    public void goBilling() {
        BillingActivity.start(activity);
    }

    /**
     * 初始化拨号记录数据：从数据库中读取通话记录，合并后显示在列表
     */
    public void loadDialHistory() {
        // 清除未接来电
        UnreadCounter.getInstance().clearMissCalls();
        ILog.i("DialPresenter initDialHistoryDatas!");
        addSubscription(Observables.just(null)
            .subscribeOn(Schedulers.io())
            .map(o -> {
                // The io thread needs its own Realm. copyFromRealm detaches the rows so the merge
                // can change them and the main thread can use them after close.
                Realm realm = RealmHelper.getRealm();
                try {
                    RealmResults<CallRecordBean> results = realm.where(CallRecordBean.class)
                        .findAll().sort("calltime", Sort.DESCENDING);
                    // 按通话时间降序，合并相邻的同号码同拨号类型的记录
                    return mergeCallRecords(realm.copyFromRealm(results));
                } catch (Exception e) {
                    ILog.e("DialPresenter Exception:" + e.getMessage());
                    e.printStackTrace();
                    // On error null reaches the subscriber, which then shows an empty list.
                    return null;
                } finally {
                    realm.close();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((List<CallRecordBean> records) -> {
                ILog.i("DialPresenter initDialHistoryDatas result:" + records);
                if (callRecords == null) {
                    callRecords = new ArrayList<>();
                }
                callRecords.clear();
                if (records != null) {
                    callRecords.addAll(records);
                }
                if (listener != null) {
                    listener.notifyDialRecord(callRecords);
                }
            })
        );
    }

    /**
     * Expects records newest first and keeps one open entry while walking. A following record with
     * the same phone and dial type is folded in: mintime becomes its time, calltime keeps the
     * larger time and count rises by one. Any other record closes the entry and opens a new one,
     * and null items are skipped. Null or empty input is returned as given. The open entry is
     * changed in place, so the list must hold unmanaged copies.
     */
    private List<CallRecordBean> mergeCallRecords(List<CallRecordBean> callRecords) {
        if (callRecords == null || callRecords.size() <= 0) {
            return callRecords;
        }
        List<CallRecordBean> resultList = new ArrayList<>();
        CallRecordBean recordBean = null;
        for (int i = 0; i < callRecords.size(); i++) {
            CallRecordBean nextBean = callRecords.get(i);
            if (nextBean == null) {
                continue;
            }
            if (recordBean == null) { // 初始化或者记录被保存之后
                recordBean = nextBean;
            } else if (nextBean.realmGet$phone().equals(recordBean.realmGet$phone())
                    && nextBean.realmGet$dialtype() == recordBean.realmGet$dialtype()) { // 号码和拨号类型相同
                // Example, newest first: A out 300, A out 200, B in 150, A out 100 gives A with
                // calltime 300, mintime 200 and count raised once, then B, then A at 100, since
                // only adjacent records merge.
                recordBean.setMintime(nextBean.realmGet$calltime());
                recordBean.realmSet$calltime(Math.max(recordBean.realmGet$calltime(),
                        nextBean.realmGet$calltime()));
                recordBean.count++;
            } else { // 不相同则添加到列表
                resultList.add(recordBean);
                recordBean = nextBean;
            }
        }
        // Adds the last open entry, which the loop never closes.
        if (recordBean != null) {
            resultList.add(recordBean);
        }
        return resultList;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK for request 101 with data. The three extras replace the country
        // fields as they come, and the view is told to refresh.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) { // 国家选择
                if (data != null) {
                    countryName = data.getStringExtra("countryName");
                    countryCode = data.getStringExtra("countryCode");
                    countryNumeric = data.getStringExtra("countryNumeric");
                    ILog.i("DialPresenter onActivityResult: mCountryName=" + countryName +
                            ", mCountryCode=" + countryCode + ", mCountryNumric=" + countryNumeric);
                    if (listener != null) {
                        listener.updateCountryInfo();
                    }
                }
            }
        }
    }

    public void searchContacts(String key) {
        ILog.i("DialPresenter searchContacts s:" + key);
        if (StringUtils.isEmpty(key)) {
            return;
        }
        // 记录搜索的关键字
        searchKeyword = key;
        // Spaces are stripped before querying, while searchKeyword keeps them.
        // QueryDialRecordsFunc runs on an io thread and DialRecordsAction handles its result on
        // the main thread.
        addSubscription(Observables.just(key.replace(" ", ""))
            .subscribeOn(Schedulers.io())
            .map(new QueryDialRecordsFunc(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DialRecordsAction(this))
        );
    }

    public void goCall(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        // With countryNumeric 86, "138 0013" becomes "1380013" and then "861380013". A number that
        // already starts with 86 gets no second prefix.
        if(phone.contains(" ")){
            phone = phone.replace(" ","");
        }
        if (!phone.startsWith(countryNumeric)) {
            phone = countryNumeric + phone;
        }
        ILog.i("DialPresenter goCall phone:" + phone + ", mCountryCode:" + countryCode + ", mCountryNumric" + countryNumeric);
        // phone, 可以直接打通话的号码
        BrowserUtils.requestPermission(new DialCallback(this, phone), Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    /**
     * 新建联系人
     *
     * @param dialRecordBean 需要添加为联系人的记录
     */
    public void goNewContact(DialRecordBean dialRecordBean) {
        if (dialRecordBean != null) {
            NewContactsActivity.start(activity, dialRecordBean.realmGet$phone(),
                dialRecordBean.realmGet$code(), dialRecordBean.realmGet$numric());
        }
    }

    private void goContactDetail(String phone) {
        ILog.i("DialPresenter goContactDetail phone:" + phone);
        RealmQuery<ContactDBBean> query1 = realm.where(ContactDBBean.class);
        query1.equalTo("phone", phone);

        ContactDBBean bean = query1.findFirst();
        if (bean == null) return;
        ContactsDetailsActivity.start(activity, bean.getUser_id());
    }

    /**
     * 联系人查询合并并转换数据列表
     */
    final List<DialRecordBean> convertSearchList(List<ContactDBBean> mContactDBBeanList, List<DialRecordBean> dialRecordsList) {
        // Dial records come first; each is tagged type 3 in place and its number is remembered.
        // Then each friend contact whose number is not among them becomes a new DialRecordBean
        // tagged type 2. Null and non-friend contacts are dropped, so relation is always set to 1.
        // The nickname is preferred over the name, and province and city are joined with nothing
        // between them as the country text.
        ILog.i("DialPresenter covertSearchList!");
        List<DialRecordBean> dataList = new ArrayList<>();
        List<String> phoneList = new ArrayList<>(); // 记录当前搜索结果中拨打记录中的号码，避免重复显示
        if (dialRecordsList != null && dialRecordsList.size() > 0) {
            for (DialRecordBean mDialRecordBean : dialRecordsList) {
                mDialRecordBean.type = 3;
                dataList.add(mDialRecordBean);
                phoneList.add(mDialRecordBean.realmGet$phone());
            }
        }
        if (mContactDBBeanList != null && mContactDBBeanList.size() > 0) {
            for (ContactDBBean mContactDBBean : mContactDBBeanList) {
                if (mContactDBBean != null && mContactDBBean.isFriend() && !phoneList.contains(mContactDBBean.getPhone())) {
                    DialRecordBean mDialRecordBean = new DialRecordBean();
                    mDialRecordBean.realmSet$phone(mContactDBBean.getPhone());
                    if (!TextUtils.isEmpty(mContactDBBean.getNickname())) {
                        mDialRecordBean.realmSet$fullname(mContactDBBean.getNickname());
                    } else {
                        mDialRecordBean.realmSet$fullname(mContactDBBean.getName());
                    }
                    mDialRecordBean.realmSet$numric(mContactDBBean.getCountry_code());
                    mDialRecordBean.realmSet$code(mContactDBBean.getCountry());
                    mDialRecordBean.realmSet$country(mContactDBBean.getProvince() + mContactDBBean.getCity());
                    mDialRecordBean.type = 2;
                    mDialRecordBean.realmSet$relation(mContactDBBean.isFriend() ? 1 : 0);
                    dataList.add(mDialRecordBean);
                }
            }
        }
        return dataList;
    }

    public void goDialContact(DialRecordBean recordBean) {
        if (recordBean == null) {
            return;
        }
        ILog.i("DialPresenter goDialContact recordBean.phone=" + recordBean.realmGet$phone());
        if (StringUtils.isEmpty(recordBean.realmGet$phone())) {
            return;
        }
        String phone = recordBean.realmGet$phone().replace(" ", "");
        // Uses the record's own prefix, not the selected country: phone "13 800" with numric "44"
        // becomes "4413800".
        phone = phone.startsWith(recordBean.realmGet$numric()) ? phone : recordBean.realmGet$numric() + phone;
        // phone, 可以直接打通话的号码
        String fullNumber = phone;
        BrowserUtils.requestPermission(new DialRecordCallback(this, fullNumber, recordBean), Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    /**
     * Deletes in the database only and leaves callRecords for removeCallRecordAt. The position
     * refers to the merged list.
     */
    public void deleteCallRecord(int position) {
        if (callRecords == null || callRecords.size() <= position) {
            return;
        }
        CallRecordBean recordBean = callRecords.get(position);
        if (recordBean == null) {
            return;
        }
        realm.executeTransaction(rlm -> {
            // With count above 0, every record of that number and dial type with calltime from
            // mintime to calltime, inclusive, is deleted, which covers what mergeCallRecords
            // folded together. Otherwise only the exact calltime is deleted.
            if (recordBean.count > 0) {
                // 从数据库中删除合并在一起的同号码同拨号类型的记录
                RealmQuery<CallRecordBean> deleteQuery = rlm.where(CallRecordBean.class);
                deleteQuery.equalTo("phone", recordBean.realmGet$phone());
                deleteQuery.equalTo("dialtype", recordBean.realmGet$dialtype());
                deleteQuery.greaterThanOrEqualTo("calltime", recordBean.mintime);
                deleteQuery.lessThanOrEqualTo("calltime", recordBean.realmGet$calltime());
                deleteQuery.findAll().deleteAllFromRealm();
            } else {
                // 从数据库中删除对应号码的对应时间的记录
                RealmQuery<CallRecordBean> deleteQuery = rlm.where(CallRecordBean.class);
                deleteQuery.equalTo("phone", recordBean.realmGet$phone());
                deleteQuery.equalTo("dialtype", recordBean.realmGet$dialtype());
                deleteQuery.equalTo("calltime", recordBean.realmGet$calltime());
                deleteQuery.findAll().deleteAllFromRealm();
            }
            // 查询剩下的记录，是否存在最后通话的信息
            RealmQuery<CallRecordBean> query = rlm.where(CallRecordBean.class);
            query.equalTo("phone", recordBean.realmGet$phone());
            RealmResults<CallRecordBean> callRecords = query.findAll().sort("calltime", Sort.DESCENDING);
            // 存在的话，更新拨号记录
            if (callRecords != null && callRecords.size() > 0) {
                // The newest remaining record of this number, of any dial type, supplies the
                // number's dial record times and type. The dial record is copied out, changed and
                // written back by primary key with copyToRealmOrUpdate.
                CallRecordBean temp = callRecords.first();
                CallRecordBean top = rlm.copyFromRealm(temp);
                RealmQuery<DialRecordBean> query2 = rlm.where(DialRecordBean.class);
                query2.equalTo("phone", recordBean.realmGet$phone());
                DialRecordBean dialRecordBean = rlm.copyFromRealm(query2.findFirst());
                dialRecordBean.realmSet$calltime(top.realmGet$calltime());
                dialRecordBean.realmSet$dialtime(top.realmGet$dialtime());
                dialRecordBean.realmSet$dialtype(top.realmGet$dialtype());
                rlm.copyToRealmOrUpdate(dialRecordBean);
            } else {
                // 不存在的话，删除拨号记录
                RealmQuery<DialRecordBean> query2 = rlm.where(DialRecordBean.class);
                query2.equalTo("phone", recordBean.realmGet$phone());
                RealmResults<DialRecordBean> results = query2.findAll();
                results.deleteAllFromRealm();
            }
        });
    }

}
