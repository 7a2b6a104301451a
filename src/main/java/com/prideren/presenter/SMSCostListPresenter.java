/*
 * Loads the SMS cost list for an SMSCostListView. loadCostList runs CostListFetcher on an io
 * thread, which calls back into parseCostList, and CostListConsumer hands the result to the view
 * on the main thread. Every stream started goes into one lazily created CompositeSubscription, so
 * unsubscribe cancels them together. detachView only drops the view reference.
 */
package com.prideren.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.Observables;
import com.ixberia.logger.ILog;
import com.prideren.Beans.SMSCostLevel0;
import com.prideren.Beans.SMSCostLevel1;

import app.mvp.view.SMSCostListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SMSCostListPresenter extends BasePresenter {
    /**
     * Created by the first addSubscription. After unsubscribe, RxJava's CompositeSubscription
     * unsubscribes any subscription added to it at once, so a later loadCostList stream is
     * cancelled as soon as it is added.
     */
    private CompositeSubscription subscriptions;
    private Context context;
    /**
     * Package-visible so CostListConsumer can reach it; null after detachView.
     */
    SMSCostListView view;

    public SMSCostListPresenter(Context context, SMSCostListView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    public void loadCostList() {
        ILog.i("SMSCostListPresenter getData!");
        addSubscription(Observables.justImmediate("").
                subscribeOn(Schedulers.io()).
                map(new CostListFetcher(this)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new CostListConsumer(this)));
    }

    @Override
    protected void detachView() {
        view = null;
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * Builds the list for a multi-level adapter. Each top-level key becomes an SMSCostLevel0 with
     * label, total_num and total_cost. Its datas entries become SMSCostLevel1 sub-items attached
     * to that header, not added to the list itself. Example:
     * {"d1":{"label":"A","total_num":"2","total_cost":"0.4","datas":[{...},{...}]}} gives a
     * one-item list whose header holds two sub-items. An empty body returns null. A missing label,
     * total_num, total_cost or datas throws JSONException.
     */
    List<MultiItemEntity> parseCostList(String resultStr) throws JSONException {
        ILog.i("SMSCostListPresenter parseBody body: " + resultStr);
        if (TextUtils.isEmpty(resultStr)) {
            return null;
        }
        JSONObject object = (JSONObject) ResponseParser.parseCheckedData(resultStr);
        Iterator<String> promise = object.keys();
        if (promise != null) {
            List<MultiItemEntity> result = new ArrayList<>();
            while (promise.hasNext()) {
                String day = promise.next();
                // Entries with an empty key are skipped without adding a header.
                if (TextUtils.isEmpty(day)) continue;
                JSONObject costData = object.getJSONObject(day);
                SMSCostLevel0 lv0 = new SMSCostLevel0();
                lv0.label = costData.getString("label");
                lv0.total_num = costData.getString("total_num");
                lv0.total_cost = costData.getString("total_cost");
                result.add(lv0);
                JSONArray datas = costData.getJSONArray("datas");
                if (datas != null && datas.length() > 0) {
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject itemData = datas.getJSONObject(i);
                        SMSCostLevel1 costItem = new SMSCostLevel1();
                        costItem.phone = itemData.optString("phone");
                        // Optional item fields fall back to fixed values: country code "86",
                        // country "zh-CN", time 0 and price "0.0". A missing phone becomes an
                        // empty string.
                        costItem.code = itemData.optString("country_code", "86");
                        costItem.country = itemData.optString("country", "zh-CN");
                        costItem.time = itemData.optLong("time", 0);
                        costItem.cost = itemData.optString("price", "0.0");
                        // Each sub-item repeats its header's label and totals.
                        costItem.label = lv0.label;
                        costItem.total_num = lv0.total_num;
                        costItem.total_cost = lv0.total_cost;
                        lv0.addSubItem(costItem);
                    }
                }
            }
            return result;
        }
        return null;
    }
}
