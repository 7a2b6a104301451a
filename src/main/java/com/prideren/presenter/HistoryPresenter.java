/*
 * Loads history records in the background and delivers them to the view on the main thread. Each
 * load method shows a loading dialog, turns its int argument into a string, maps it on the io
 * scheduler through its own function object and hands the result to a HistoryListAction. The four
 * loads differ only in which mapper they use. Every subscription goes into one composite, so
 * unsubscribe cancels them all together. The two package-visible parse methods turn a checked
 * response into HistoryBean lists.
 */
package com.prideren.presenter;

import android.content.Context;

import app.mvp.view.BrowsingHistoryView;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.Observables;
import com.ixberia.libcore.dialog.DialogManager;
import com.zenvalix.utils.JsonUtils;
import com.prideren.Beans.HistoryBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HistoryPresenter extends BasePresenter {

    /**
     * Page numbering starts at 1, not 0.
     */
    int pageIndex = 1;
    static final int PAGE_SIZE = 20;
    /**
     * Created lazily by addSubscription; null until the first load.
     */
    private CompositeSubscription subscriptions;

    /**
     * Cleared by detachView, so any code that delivers results must check it for null first.
     */
    BrowsingHistoryView view;
    private final int defaultId = 9999;

    public HistoryPresenter(BrowsingHistoryView view) {
        this.view = view;
    }

    /**
     * The dialog is shown before the work is subscribed, with an empty title and the loading text.
     */
    public void loadFirstPage(int pageCount, Context context) {
        DialogManager.getInstance().show(context, "", context.getResources().getString(R.string.tip_loading));
        addSubscription(Observables.justImmediate(pageCount + "").subscribeOn(Schedulers.io())
                .map(new HistoryListFunc(HistoryPresenter.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryListAction(HistoryPresenter.this, context)));
    }

    /**
     * Same pipeline as loadFirstPage, but the mapping step uses RecentHistoryFunc.
     */
    public void loadNextPage(int pageCount, Context context) {
        DialogManager.getInstance().show(context, "", context.getResources().getString(R.string.tip_loading));
        addSubscription(Observables.justImmediate(pageCount + "").subscribeOn(Schedulers.io())
                .map(new RecentHistoryFunc(HistoryPresenter.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryListAction(HistoryPresenter.this, context)));
    }

    /**
     * Only drops the view; running subscriptions stay active until unsubscribe is called.
     */
    @Override
    protected void detachView() {
        view = null;
    }

    /**
     * The user id goes through the same pipeline, with HistoryPageFunc as the mapper and
     * HistoryListAction as the consumer.
     */
    public void loadDetails(int userId, Context context) {
        DialogManager.getInstance().show(context, "", context.getResources().getString(R.string.tip_loading));
        addSubscription(Observables.justImmediate(userId + "").subscribeOn(Schedulers.io())
                .map(new HistoryPageFunc(HistoryPresenter.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryListAction(HistoryPresenter.this, context)));
    }

    /**
     * Same as loadDetails except that HistorySearchFunc does the mapping.
     */
    public void loadSummary(int userId, Context context) {
        DialogManager.getInstance().show(context, "", context.getResources().getString(R.string.tip_loading));
        addSubscription(Observables.justImmediate(userId + "").subscribeOn(Schedulers.io())
                .map(new HistorySearchFunc(HistoryPresenter.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryListAction(HistoryPresenter.this, context)));
    }

    /**
     * The composite is not reset, and a CompositeSubscription unsubscribes anything added after it
     * is unsubscribed, so loads started afterwards are cancelled at once.
     */
    @Override
    protected void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Reads the items array from the checked data object and builds one bean per entry; an empty
     * array gives null rather than an empty list, and a missing items key throws JSONException.
     */
    final List<HistoryBean> parseHistoryList(String respStr) throws JSONException {
        JSONObject object = (JSONObject) ResponseParser.parseCheckedData(respStr);
        JSONArray jsonArray = object.getJSONArray("items");
        if (jsonArray != null && jsonArray.length() > 0) {
            List<HistoryBean> historyBeans = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                HistoryBean val = new HistoryBean();
                val.setUserId(JsonUtils.getInt(json, "user_id"));
                val.setAvatar(JsonUtils.getString(json, "avatar"));
                val.setPhone(JsonUtils.getString(json, "phone"));
                val.setUserName(JsonUtils.getString(json, "nickname"));
                // Here the count comes from up_num, while parseHistoryNumbers reads it from num.
                val.setNum(JsonUtils.getInt(json, "up_num"));
                val.setCountyCode(JsonUtils.getString(json, "country_code"));
                val.setNew(JsonUtils.getInt(json, "is_new"));
                historyBeans.add(val);
            }
            return historyBeans;
        }
        return null;
    }

    /**
     * Same as parseHistoryList except that the count is read from the num key.
     */
    List<HistoryBean> parseHistoryNumbers(String respStr) throws JSONException {
        JSONObject object = (JSONObject) ResponseParser.parseCheckedData(respStr);
        JSONArray jsonArray = object.getJSONArray("items");
        if (jsonArray != null && jsonArray.length() > 0) {
            List<HistoryBean> historyBeans = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                HistoryBean val = new HistoryBean();
                val.setUserId(JsonUtils.getInt(json, "user_id"));
                val.setAvatar(JsonUtils.getString(json, "avatar"));
                val.setPhone(JsonUtils.getString(json, "phone"));
                val.setUserName(JsonUtils.getString(json, "nickname"));
                val.setCountyCode(JsonUtils.getString(json, "country_code"));
                val.setNum(JsonUtils.getInt(json, "num"));
                val.setNew(JsonUtils.getInt(json, "is_new"));
                historyBeans.add(val);
            }
            return historyBeans;
        }
        return null;
    }

}
