/*
 * Presenter that loads the account's free cost records. loadFreeCosts starts a chain from an empty
 * string, FreeCostFetchFunc fetches and parses on the io scheduler, and FreeCostListAction hands
 * the list to the view on the main thread. All subscriptions share one CompositeSubscription,
 * created on first use, which unsubscribe ends.
 */
package com.prideren.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.core.view.FreeCostView;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.Observables;
import com.ixberia.logger.ILog;
import com.prideren.Beans.FreeCostBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FreeCostPresenter extends BasePresenter {
    FreeCostView view;

    private Context context;
    private CompositeSubscription subscriptions;

    public FreeCostPresenter(Context context, FreeCostView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    protected void detachView() {
        view = null;
    }

    @Override
    public void unsubscribe() {
        // Once this runs, any subscription later added to the same composite is unsubscribed as it
        // is added, so later loads are cancelled.
        if (subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }

    }

    public void loadFreeCosts() {
        ILog.i("FreeCostPresenter getData !");

        addSubscription(Observables.just("")
                .subscribeOn(Schedulers.io()).map(new FreeCostFetchFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FreeCostListAction(this)));
    }

    public void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }

        this.subscriptions.add(subscription);
    }

    /**
     * Returns null, not an empty list, when the body is empty or has no non-empty data array. For
     * example, {"data":[]} gives null, while a data array with two entries gives a list of two
     * beans. Malformed JSON throws JSONException.
     */
    List<FreeCostBean> parseFreeCosts(String body) throws JSONException {
        ILog.i("FreeCostPresenter parseJSONObject body:" + body);

        List<FreeCostBean> result = null;
        if (!TextUtils.isEmpty(body)) {

            JSONObject object = new JSONObject(body);

            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                result = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    FreeCostBean freeCostBean = new FreeCostBean();
                    // Each array entry must be a JSON object, because getJSONObject throws for any
                    // other element.
                    freeCostBean.parseJSONObject(array.getJSONObject(i));
                    result.add(freeCostBean);
                }
            }
        }

        return result;
    }
}
