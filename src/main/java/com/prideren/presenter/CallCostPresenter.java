/*
 * Fetches the call bill and turns it into a two-level list for an expandable adapter: one
 * CallCostLevel0 header per top-level JSON key, each holding its CallCostLevel1 rows as sub-items.
 * getData runs CallCostQuery on an io thread; the query makes the request and calls back into
 * parseBody. CallCostResultAction then passes the list to the view on the main thread.
 * Subscriptions are pooled for unsubscribe, and detachView only clears the view.
 */
package com.prideren.presenter;

import android.content.Context;
import android.text.TextUtils;

import base.mvp.view.CallCostView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.Observables;
import com.ixberia.logger.ILog;
import com.prideren.Activites.CallChatListActivity;
import com.prideren.Beans.CallCostLevel0;
import com.prideren.Beans.CallCostLevel1;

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

public class CallCostPresenter extends BasePresenter {

    private Context context;
    CallCostView view;

    private CompositeSubscription subscriptions;


    public CallCostPresenter(Context context, CallCostView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * justImmediate emits an empty string only to start the chain; the query builds its own
     * request.
     */
    public void getData() {
        ILog.i("CallCostPresenter getData!");
        addSubscription(Observables.justImmediate("").subscribeOn(Schedulers.io()).map(new CallCostQuery(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CallCostResultAction(this)));
    }

    @Override
    protected void detachView() {
        view = null;
    }


    /**
     * Both name and phone must be non-empty, otherwise no activity starts.
     */
    public void openChatList(String name, String phone) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            return;
        }
        CallChatListActivity.start(context, name, phone);
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        if (null != subscriptions && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Returns null for an empty body or when the parsed object gives no key iterator. Otherwise
     * the list holds only headers, and the rows sit as sub-items inside each header. JSON errors
     * propagate to the caller.
     */
    List<MultiItemEntity> parseBody(String body) throws JSONException {
        ILog.i("CallCostPresenter parseBody body : " + body);
        if (TextUtils.isEmpty(body)) {
            return null;
        }

        // The checked data is cast to JSONObject, and each of its keys maps to one group object.
        JSONObject baseJson = (JSONObject) ResponseParser.parseCheckedData(body);
        Iterator<String> it = baseJson.keys();

        if (null == it) {
            return null;
        }
        List<MultiItemEntity> list = new ArrayList<>();
        while (it.hasNext()) {
            String label = it.next();
            // Empty keys are skipped and produce no header.
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            JSONObject level0Json = baseJson.getJSONObject(label);
            CallCostLevel0 level0 = new CallCostLevel0();
            level0.label = level0Json.optString("label");
            // Missing totals fall back to the strings "0" and "0.0".
            level0.total_num = level0Json.optString("total_num", "0");
            level0.total_cost = level0Json.optString("total_cost", "0.0");
            list.add(level0);

            // getJSONArray throws JSONException when a group has no datas, which aborts the whole
            // parse instead of skipping that group.
            JSONArray datas = level0Json.getJSONArray("datas");
            if (null != datas && datas.length() > 0) {
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject datasJson = datas.getJSONObject(i);
                    CallCostLevel1 child = new CallCostLevel1();
                    child.name = datasJson.optString("name", "");
                    child.phone = datasJson.optString("phone", "");
                    // A row without these fields falls back to country code 86, country cn, 0 for
                    // both times and "0.0" for the price.
                    child.code = datasJson.optString("country_code", "86");
                    child.country = datasJson.optString("country", "cn");
                    child.stime = datasJson.optLong("stime", 0L);
                    child.etime = datasJson.optLong("etime", 0L);
                    child.cost = datasJson.optString("price", "0.0");
                    child.channelId = datasJson.optString("channel_id", "");
                    // Each row carries a copy of its group's label and totals, so a row can be
                    // handled without its header. For example, a group with total_num "3" gives
                    // each of its rows total_num "3".
                    child.label = level0.label;
                    child.total_num = level0.total_num;
                    child.total_cost = level0.total_cost;

                    level0.addSubItem(child);
                }
            }
        }
        return list;
    }

}
