/*
 * Presenter for the change-password screen. modifyPassword runs LoginCall on an IO thread and
 * delivers its integer result to LoginResultSubscriber on the main thread. setCommitAllowed keeps
 * the view's commit button in step with a flag. Subscriptions live in a lazily made composite that
 * unsubscribe cancels, and detachView drops the view so late results are not shown.
 */
package com.ixberia.browser.presenter;

import android.content.Context;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.view.ModifyPasswordView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter extends BasePresenter {
    private Context context;
    /**
     * Package-private so LoginResultSubscriber can reach it; it is null after detachView.
     */
    ModifyPasswordView view;
    private CompositeSubscription subscriptions;
    private boolean commitAllowed = false;

    public LoginPresenter(Context context, ModifyPasswordView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void detachView() {
        view = null;
    }

    /**
     * Enables or disables the view's commit button.
     *
     * @param allowed whether commit is allowed
     */
    public void setCommitAllowed(boolean allowed) {
        this.commitAllowed = allowed;
        if (view != null) {
            view.setCommitButtonEnabled(this.commitAllowed);
        }
    }

    public void modifyPassword(String oldPassword, String newPassword, String confirmPassword) {
        addSubscription(Observables.justImmediate(true)
                .subscribeOn(Schedulers.io())
                .map(new LoginCall(this, oldPassword, newPassword, confirmPassword))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginResultSubscriber(this)));
    }

    /**
     * Once unsubscribe has run the same composite is kept, so later additions are cancelled
     * immediately.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
