/*
 * Presenter for a contact detail screen. loadContact fills the contact and its text fields from an
 * Intent extra, and the view reads them back through getters that turn empty values into "". Each
 * requestCodeN method sends a flag request with code N through an Rx chain that runs the network
 * and insert steps on the io scheduler and delivers the result on the main thread. The blacklist
 * and friend actions set one flag and clear the other before saving or checking the contact. All
 * subscriptions go into one CompositeSubscription, which unsubscribe ends.
 */
package com.prideren.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.view.FlagView;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.R;
import com.ixberia.browser.core.Observables;
import com.ixberia.libcore.view.ToastHelper;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactDetailPresenter extends BasePresenter {
    FlagView view;
    String phone = "";
    Context context;
    private String name = "";
    private String country = "";
    private String countryCode = "";
    private CompositeSubscription subscriptions;
    /**
     * Starts as an empty bean, so the flag checks and tag getters have an object before
     * loadContact replaces it with the Intent's bean.
     */
    ContactDBBean contact = new ContactDBBean();

    public void requestCode1() {
        sendRequest(1);
    }

    public void requestCode2() {
        sendRequest(2);
    }

    public void requestCode5() {
        sendRequest(5);
    }

    /**
     * Each of these four getters maps null or empty to "", so callers never get null from them.
     */
    public String getCountry() {
        return TextUtils.isEmpty(country) ? "" : country;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getCountryCode() {
        return TextUtils.isEmpty(countryCode) ? "" : countryCode;
    }

    public String getPhone() {
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    /**
     * Both tag getters return 0 when contact is null.
     */
    public int getTagNum() {
        return contact != null ? contact.getTagNum() : 0;
    }

    public int getTagType() {
        return contact != null ? contact.getTagType() : 0;
    }

    public void requestCode3() {
        sendRequest(3);
    }

    public void requestCode6() {
        sendRequest(6);
    }

    public void requestCode4() {
        sendRequest(4);
    }

    public void requestCode7() {
        sendRequest(7);
    }


    public ContactDetailPresenter(Context context, FlagView view) {
        this.context = context;
        this.view = view;
    }


    @Override
    protected void detachView() {
        view = null;
    }

    @Override
    public void unsubscribe() {
        // In RxJava a CompositeSubscription that is already unsubscribed also unsubscribes
        // anything added later, so subscriptions added after this call are cancelled as they are
        // added.
        if (subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }

    }

    public void addSubscription(Subscription subscription) {
        // Created lazily on the first subscription.
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }

        this.subscriptions.add(subscription);
    }


    public void addToBlacklist() {
        // An already blacklisted contact only gets a toast, and the screen stays open. Otherwise
        // the friend flag is cleared so the contact is not left as both, the contact is saved, and
        // the view is closed if it is still attached.
        if (this.contact.isBlacklist()) {
            ToastHelper.getInstance().show(context.getResources().getString(R.string.tip_has_black_list));
        } else {
            this.contact.setBlacklist(true);
            this.contact.setFriend(false);
            this.saveContact(this.contact);

            if (view != null) {
                view.close();
            }
        }

    }

    public void addFriend() {
        // An existing friend gets a toast and the screen closes. Otherwise the contact is marked
        // as a friend and taken off the blacklist, then handed to ContactCheckFunc on the io
        // scheduler, with InsertResultAction receiving the result on the main thread.
        if (this.contact.isFriend()) {
            ToastHelper.getInstance().show(context.getResources().getString(R.string.tip_has_contact));
            this.view.close();
        } else {
            this.contact.setFriend(true);
            this.contact.setBlacklist(false);
            this.addSubscription(Observables.just(this.contact)
                    .subscribeOn(Schedulers.io()).map(new ContactCheckFunc(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new InsertResultAction(this)));
        }
    }


    public void loadContact(Intent intent) {
        // The extra must be a ContactDBBean under the key contactDBBean. The fields are copied
        // before showContactInfo, so the view's getters see the new values.
        contact = (ContactDBBean) intent.getSerializableExtra("contactDBBean");
        phone = contact.getPhone();
        name = contact.getName();
        country = contact.getCountry();
        countryCode = contact.getCountry_code();

        this.view.showContactInfo();
    }

    /**
     * resource is the code passed by the requestCodeN methods. For example, requestCode3 emits 3,
     * PingFunc maps it on the io scheduler, FlagInsertAction runs as a side step with code 3, and
     * FlagSuccessAction gets the result on the main thread.
     */
    private void sendRequest(int resource) {
        this.addSubscription(Observables.justImmediate(resource)
                .subscribeOn(Schedulers.io()).map(new PingFunc(this)).doOnNext(new FlagInsertAction(this, resource))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlagSuccessAction(this, resource)));
    }

    /**
     * Writes the contact through RealmDBUtil.updateContact with 2, then toasts success or failure.
     * The Realm is closed on both paths, and on success right after the update.
     */
    void saveContact(ContactDBBean friend) {
        RealmDBUtil realm = null;

        try {
            realm = new RealmDBUtil();
            realm.updateContact(friend, 2);
            realm.closeRealm();
            ToastHelper.getInstance().showWithIcon(context.getResources().getString(R.string.tip_insert_success), R.mipmap.aa2);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.getInstance().showWithIcon(context.getResources().getString(R.string.tip_insert_failed), R.mipmap.aa2);
            if (realm != null) {
                realm.closeRealm();
            }
        }

    }
}
