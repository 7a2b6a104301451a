/*
 * Opens the account screens (password change, payment, auth and the web wallet) from a shared
 * context, and runs logout in the background. Logout shows loading here and runs LogoutRequestFunc
 * on the io scheduler. Its message then goes to LogoutResultAction on the main thread, which hides
 * the loading and ends the session on success.
 */
package com.ixberia.browser.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixberia.base.AppConfig;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.ui.AuthActivity;
import com.ixberia.browser.ui.MainActivity;
import com.ixberia.browser.ui.ModifyPasswordActivity;
import com.ixberia.browser.ui.PaymentActivity;
import com.ixberia.browser.view.WalletView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletPresenter extends BasePresenter {
    Context context;
    WalletView view;

    private CompositeSubscription subscription;

    public WalletPresenter(Context context, WalletView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    protected void detachView() {

    }

    public void openModifyPassword() {
        ModifyPasswordActivity.start(context);
    }

    public void openPayment() {
        PaymentActivity.start(context);
    }

    /**
     * Runs the logout request; the loading view is hidden when the result
     * arrives.
     */
    public void logout() {
        // Loading is shown before the request starts, and the result action hides it in every
        // case, including failure.
        view.showLoading();
        addSubscription(Observables.just(null).subscribeOn(Schedulers.io())
                .map(new LogoutRequestFunc(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LogoutResultAction(this)));
    }

    public void openWallet() {
        // The wallet page opens inside MainActivity as an ACTION_VIEW intent carrying a URL built
        // from the configured base URL.
        String url = AppConfig.getBaseUrl() + "/wallet/index";
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public void openAuth() {
        AuthActivity.start(context);
    }

    protected void addSubscription(Subscription subscription) {
        if (this.subscription == null)
            this.subscription = new CompositeSubscription();

        this.subscription.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // After this, any subscription added to the composite is unsubscribed at once, so logout
        // cannot run again.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
