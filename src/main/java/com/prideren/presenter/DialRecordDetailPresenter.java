package com.prideren.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.prideren.Activites.BrowsingHistoryActivity;
import com.prideren.Activites.CallChatListActivity;
import com.prideren.Activites.ContactsDetailsActivity;
import com.prideren.Activites.SelectContactsActivity;
import com.prideren.Beans.CallRecordBean;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;
import com.zenvalix.utils.network.TNetWorkUtil;

import java.util.ArrayList;
import java.util.List;

import app.common.view.DialRecordDetailView;
import app.sms.HttpUtil;
import io.realm.Realm;
import io.realm.Sort;
import okhttp3.Request;
import okhttp3.Response;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the call-record detail screen for one phone number: the contact stored for the
 * number (refreshed from the server through ContactSearchListener), its call records, and the
 * actions on them (call, SMS, friend, blacklist, delete). Holds a main-thread Realm closed on
 * detach.
 */
public class DialRecordDetailPresenter extends BasePresenter {

    Activity activity;
    DialRecordDetailView view;
    ContactDBBean contact;
    private String phone;
    private List<CallRecordBean> records = new ArrayList<>();
    private final Realm realm;
    private CompositeSubscription subscriptions;

    public DialRecordDetailPresenter(Activity activity, DialRecordDetailView view) {
        this.activity = activity;
        this.view = view;
        // This Realm is opened here and closed in detachView; calls that use it after detach fail
        // on the closed Realm.
        this.realm = RealmHelper.getRealm();
    }

    void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    protected void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void detachView() {
        view = null;
        // The check keeps a second detach from closing it again.
        if (!realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Shows the stored contact and the records of the phone, then looks the phone up on the
     * server when the network is up.
     */
    public void loadData(String phone) {
        this.phone = phone;
        RealmDBUtil dbUtil = new RealmDBUtil();
        ContactDBBean stored = dbUtil.findContactByPhone(phone);
        // The copy is taken before dbUtil's Realm is closed, so contact stays usable afterwards;
        // with no stored match, contact keeps its earlier value.
        if (stored != null) {
            contact = dbUtil.getRealm().copyFromRealm(stored);
        }
        dbUtil.closeRealm();
        showContact();
        loadCallRecords();
        if (TNetWorkUtil.isNetworkAvailable()) {
            HttpUtil.searchContact(phone, "1", "1", new ContactSearchListener(this));
        }
    }

    void showContact() {
        if (view != null && contact != null) {
            view.showContact(contact);
        }
    }

    /**
     * Reads the phone's call records, newest first.
     */
    public void loadCallRecords() {
        if (phone == null) {
            return;
        }
        // The copy is unmanaged, so the list can be changed in memory and outlives the Realm.
        records = realm.copyFromRealm(realm.where(CallRecordBean.class)
                .equalTo("phone", phone)
                .findAll().sort("calltime", Sort.DESCENDING));
        if (view != null) {
            view.showRecords(records);
        }
    }

    public void deleteRecord(int position) {
        if (position < 0 || position >= records.size()) {
            return;
        }
        // The same index is then removed from the local list, keeping it in step with the
        // positions passed in; the view is not told here.
        realm.executeTransaction(new DeleteRecordTransaction(this, records.get(position)));
        records.remove(position);
    }

    /**
     * Deletes every call record of the phone and closes the screen.
     */
    public void deleteContact() {
        if (phone == null) {
            return;
        }
        // Only the call records are deleted; the stored contact stays.
        realm.executeTransaction(rlm -> rlm.where(CallRecordBean.class)
                .equalTo("phone", phone).findAll().deleteAllFromRealm());
        records.clear();
        activity.finish();
    }

    public void openCallChat(CallRecordBean record) {
        if (record == null) {
            return;
        }
        CallChatListActivity.startByCallTime(activity, record.realmGet$phone(), record.realmGet$calltime());
    }

    public void openContactDetails() {
        // Only a contact with a positive user id opens its details.
        if (contact != null && contact.getUser_id() > 0) {
            ContactsDetailsActivity.start(activity, contact.getUser_id());
        }
    }

    /**
     * Sends the contact as a card: the contact picker opens and the chosen friend gets it by SMS.
     */
    public void forwardContact() {
        if (contact != null) {
            SelectContactsActivity.startWithContact(activity, 1, contact);
        }
    }

    public void openBrowsingHistory(int type) {
        if (contact != null) {
            BrowsingHistoryActivity.start(activity, contact.getUser_id(), type);
        }
    }

    /**
     * Calls the contact once the overlay permission is asked for (CallLaunchListener).
     */
    public void addFriendWithPermission() {
        if (contact == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }
        BrowserUtils.requestPermission(new CallLaunchListener(this), Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    public void goSms() {
        if (contact == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }
        ContactDetailsPresenter.startSmsChat(activity, contact);
    }

    /**
     * The add icon: a friend is offered for removal, a contact that is neither friend nor
     * blacklisted for adding; a blacklisted one cannot be added.
     */
    public void refreshFriendState() {
        if (contact == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }
        if (view == null) {
            return;
        }
        // A friend is checked first; a blacklisted contact that is not a friend gets no dialog.
        if (contact.isFriend()) {
            view.showDeleteContactDialog();
        } else if (!contact.isBlacklist()) {
            view.showAddFriendDialog();
        }
    }

    public void refreshBlacklistState() {
        if (contact == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }
        if (view != null) {
            view.showBlacklistDialog(contact.isBlacklist());
        }
    }

    /**
     * No screen is started for a result from here; the records reload on resume.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ILog.i("DialRecordDetailPresenter onActivityResult requestCode: " + requestCode);
    }

    /**
     * Expects contact to be set; unlike the other actions, there is no null check here.
     */
    public void addFriend() {
        // HTTP 427 means the contact is a friend already.
        sendFriendRequest(ApiRequests.buildAddFriendRequest("" + contact.getUser_id()), 427, ok -> {
            if (ok) {
                contact.setFriend(true);
                // Adding a friend also clears the blacklist mark.
                contact.setBlacklist(false);
                saveContact(R.string.tip_insert_success);
            } else {
                ToastHelper.getInstance().show(R.string.tip_insert_failed);
            }
        });
    }

    public void removeFriend() {
        // A 429 reply counts as done, just like a successful one.
        sendFriendRequest(ApiRequests.buildDelFriendRequest("" + contact.getUser_id()), 429, ok -> {
            if (ok) {
                contact.setFriend(false);
                saveContact(R.string.tip_delete_suc);
            }
        });
    }

    /**
     * Ends the friendship on the server, then marks the contact as blacklisted.
     */
    public void addToBlacklist() {
        sendFriendRequest(ApiRequests.buildDelFriendRequest("" + contact.getUser_id()), 429, ok -> {
            if (ok) {
                contact.setFriend(false);
                contact.setBlacklist(true);
                saveContact(R.string.tip_insert_success);
            }
        });
    }

    /**
     * Only the local mark is cleared; the blacklist is kept on this device.
     */
    public void removeFromBlacklist() {
        if (contact == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }
        contact.setBlacklist(false);
        saveContact(R.string.tip_delete_suc);
    }

    /**
     * Runs the request in the background; a successful reply or the given code counts as done.
     */
    private void sendFriendRequest(final Request request, final int acceptedCode, Action1<Boolean> result) {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            ToastHelper.getInstance().show(R.string.network_error);
            return;
        }
        addSubscription(Observables.justImmediate(request)
                .subscribeOn(Schedulers.io())
                .map(req -> {
                    try {
                        Response response = HttpClient.execute(req);
                        // A null response, another error code or an exception all give false.
                        return response != null && (response.isSuccessful() || response.code() == acceptedCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result));
    }

    private void saveContact(int tipId) {
        // Saves first; the tip and the refreshed contact then show the saved state.
        new ContactSaveFunc(this).call(contact);
        ToastHelper.getInstance().show(tipId);
        showContact();
    }
}
