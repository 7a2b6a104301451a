/*
 * Backs the billing screen. It loads the user's wallet and gift balances in the background and
 * hands them to the view, opens the call, SMS and free cost screens, and posts a share event.
 * loadWalletData runs WalletFetchFunc on an io thread, which calls parseWallet, and then
 * BillingDataAction delivers the result on the main thread. Every background job goes into one
 * CompositeSubscription so that unsubscribe can cancel them together.
 */
package com.prideren.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.user.AccountManager;
import app.util.DisplayUtils;
import app.mvp.view.BillingView;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.Observables;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;
import com.prideren.Activites.CallCostListActivity;
import com.prideren.Activites.FreeCostActivity;
import com.prideren.Activites.SMSCostListActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BillingPresenter extends BasePresenter {

    private Context context;

    BillingView view;
    private CompositeSubscription subscriptions; // 订阅的管理器

    public BillingPresenter(Context activity, BillingView listener) {
        this.context = activity;
        this.view = listener;
    }

    @Override
    public void unsubscribe() { // 取消所有订阅
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
    }

    /**
     * 获取用户的钱包数据并更新到UI
     */
    public void loadWalletData() { // 获取用户钱包数据
        ILog.i("BillingPresenter getData!");
        // WalletFetchFunc does not read the emitted empty string; it only starts the chain. A
        // failed request or an unreadable body reaches the view as null.
        addSubscription(Observables.justImmediate("")
            .subscribeOn(Schedulers.io())
            .map(new WalletFetchFunc(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BillingDataAction(this))
        );
    }

    public void goCallCost() {
        CallCostListActivity.start(context);
    }

    public void goSmsCost() {
        SMSCostListActivity.start(context);
    }

    public void goFreeCost() {
        FreeCostActivity.start(context);
    }

    public void shareApp() {
        final String shareUrl = DisplayUtils.getSharedUrl(AccountManager.getInstance().isLoggedIn());
        ILog.i("BillingPresenter goShare shareUrl: " + shareUrl);
        // The share URL depends on whether the user is logged in. The event goes to the default
        // EventBus for whatever handles EventCodes.SHARE.
        EventBus.getDefault().post(new EventMessage(EventCodes.SHARE, new String[]{"1", shareUrl, ""}));
    }

    @Override
    protected void detachView() { // 解除绑定
        this.view = null;
    }

    /**
     * The composite is created on first use. Once unsubscribe has run, the same composite stays,
     * and RxJava's CompositeSubscription unsubscribes anything added to it afterwards at once.
     */
    public void addSubscription(Subscription subscription) { // 添加订阅
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    /**
     * Runs on the io thread inside WalletFetchFunc. An empty body gives null, and a missing key
     * makes getString throw a JSONException, which the caller turns into null. The keys are
     * renamed: wallet_money becomes wallet and give_money becomes give.
     */
    Map<String, String> parseWallet(String body) throws JSONException {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JSONObject object = (JSONObject) ResponseParser.parseCheckedData(body);
        String wallMoney = object.getString("wallet_money"); // 钱包
        String backMoney = object.getString("give_money");
        Map<String, String> wallInfo = new HashMap<>();
        wallInfo.put("wallet", wallMoney);
        wallInfo.put("give", backMoney);
        return wallInfo;
    }

}
