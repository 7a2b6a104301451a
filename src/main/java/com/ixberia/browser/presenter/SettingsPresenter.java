/*
 * Controls a pay settings form. It reads the account's pay password check flag, shows or hides the
 * old-password row, mirrors the commit state to the view, and submits the form in the background.
 */
package com.ixberia.browser.presenter;

import android.content.Context;
import android.view.View;

import app.user.AccountManager;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.view.PaymentView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows the old pay password row only when a pay password is set (check flag 1), and passes that same flag into the submit.
 */
public class SettingsPresenter extends BasePresenter {
    private Context context;
    PaymentView view;

    private boolean commitAllowed = false;
    private CompositeSubscription subscription;

    /**
     * Holds the result of updateVisibility and stays false until that method runs. fetch sends
     * this value, so updateVisibility must be called before fetch for the submit to see a set
     * password.
     */
    private boolean enabled = false;

    public SettingsPresenter(Context context, PaymentView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void unsubscribe() {
        // Once unsubscribed, the composite unsubscribes any later addition at once, so fetch
        // cannot run afterwards.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void updateVisibility() {
        int type = AccountManager.getInstance().getCheckPaypassword();
        enabled = (type == 1);

        if (view != null)
            view.setOldPasswordLayoutVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void detachView() {
        view = null;
    }


    public void addSubscription(Subscription subscription) {
        if (this.subscription == null)
            this.subscription = new CompositeSubscription();

        this.subscription.add(subscription);
    }

    public void setCommitAllowed(boolean value) {
        commitAllowed = value;

        if (view != null) {
            view.setCommitButtonEnabled(commitAllowed);
        }
    }

    public void fetch(String name, String number, String front, String end) {
        // SubmitAuthFunc runs on the io scheduler with the four fields, and
        // ValidateResultSubscriber gets its result on the main thread.
        addSubscription(Observables.justImmediate(enabled).subscribeOn(Schedulers.io()).
                map(new SubmitAuthFunc(this,name,number,front,end))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ValidateResultSubscriber(this)));
    }
}
