/*
 * Presenter for the contact details screen. It loads one contact, from the server when the network
 * is up and from the local Realm otherwise, and keeps it in the contact field. Most actions
 * quietly do nothing, or show a toast, until that field is set. Network work runs as RxJava chains
 * that do their mapping on the io scheduler and deliver on the main thread. Every chain is tracked
 * in one CompositeSubscription so unsubscribe can cancel them together. Friendship and blacklist
 * changes are written to Realm, then sessions are reloaded and a CONTACTS_RELOAD event is posted
 * so other screens refresh.
 */
package com.prideren.presenter;

import com.prideren.Helps.CodeConstants;
import com.zenvalix.broadcast.EventMessage;
import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.Observables;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.network.TNetWorkUtil;
import com.prideren.Activites.BrowsingHistoryActivity;
import com.prideren.Activites.SMSActivity;
import com.prideren.Activites.SelectContactsActivity;
import com.prideren.Activites.SessionActivity;
import com.prideren.Adapters.PriderenListAdapter;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.VisiterBean;
import com.prideren.Helps.RealmDBUtil;

import app.sms.HttpUtil;
import app.util.DisplayUtils;
import app.module.view.ContactDetailsView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ContactDetailsPresenter extends BasePresenter {

    /**
     * Realm helper that lives as long as the presenter; it backs the offline lookup and is closed
     * in detachView.
     */
    private RealmDBUtil helper;
    Activity activity;
    ContactDetailsView view;
    /**
     * Detached copy of the loaded contact; null until a load succeeds, and every guard in the
     * presenter checks it.
     */
    ContactDBBean contact;
    /**
     * Created lazily by addSubscription, so it stays null when no request has been made.
     */
    private CompositeSubscription subscription;

    public ContactDetailsPresenter(Activity activity, ContactDetailsView view) {
        this.activity = activity;
        this.view = view;
        helper = new RealmDBUtil();
    }

    public boolean isValidText(String data) {
        // Rejects empty text and the literal word "null" in any case; for example "NULL" gives
        // false and "0" gives true.
        return (!TextUtils.isEmpty(data)) && (!data.equalsIgnoreCase("null"));
    }

    /**
     * Each array element must be an object with user_id, user_name and user_avatar; one missing
     * key throws JSONException, and the whole parse then returns null instead of a partial list.
     */
    public ArrayList<VisiterBean> parseVisitors(String result) {
        try {
            JSONArray ja = new JSONArray(result);
            ArrayList<VisiterBean> list = new ArrayList<>();
            JSONObject json;
            VisiterBean bean;
            for (int i = 0; i < ja.length(); i++) {
                json = ja.optJSONObject(i);
                bean = new VisiterBean();
                bean.setUserId(json.getInt("user_id"));
                bean.setUserName(json.getString("user_name"));
                bean.setUserAvatar(json.getString("user_avatar"));
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the array's elements as strings in order, an empty list for "[]", or null when the
     * text is not a JSON array.
     */
    public ArrayList<String> parseStringList(String result) {
        try {
            ArrayList<String> list = new ArrayList<>();
            JSONArray ja = new JSONArray(result);
            for (int i = 0; i < ja.length(); i++) {
                list.add(ja.getString(i));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the composite on first use so that every chain started by this presenter can be
     * cancelled at once.
     */
    protected void addSubscription(Subscription subscriber) {
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscription.add(subscriber);
    }

    @Override
    protected void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Offline path: a Realm miss is reported through onNetworkError, since the contact could not
     * be fetched from the server either.
     */
    void loadLocalContact(final int contactID) {
        if (view == null) {
            return;
        }
        ContactDBBean temp = helper.findContactByUserId(contactID);
        if (temp != null) {
            // copyFromRealm detaches the object, so the contact stays readable after detachView
            // closes the helper's Realm.
            contact = helper.getRealm().copyFromRealm(temp);
            view.onContactLoaded(contact);
        } else {
            view.onNetworkError();
        }
    }

    public void loadFromArguments(Bundle args) {
        // A missing key makes getInt return 0, which falls into the parameter-error branch just
        // like any non-positive id.
        int contactID = args.getInt("userId");
        if (contactID > 0) {
            if (TNetWorkUtil.isNetworkAvailable()) {
                loadUserFromNetwork(contactID);
            } else {
                loadLocalContact(contactID);
            }
        } else {
            ToastHelper.getInstance().show(R.string.parameter_error);
        }
    }

    public void requestOverlayPermission() {
        if (contact == null) {
            return;
        }

        // Does nothing without a loaded contact; the outcome is handled by CallPermissionCallback.
        BrowserUtils.requestPermission(new CallPermissionCallback(this), Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    public void onAddOrDeleteClick() {
        if (contact == null) {
            return;
        }

        // Blacklisted contacts get neither dialog; while the contact is not blacklisted, the
        // friend flag picks between the add and delete dialogs.
        if (contact.isBlacklist()) {
            //已在黑名单中，不处理
            return;
        }

        if (!contact.isFriend()) {
            showAddFriendDialog();
        } else {
            showDeleteDialog();
        }
    }

    public void showDeleteDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.delete_contact);
        builder.content(R.string.can_delete_contact);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.theme(Theme.LIGHT);
        // The positive button is the only path to the delete action; cancelling just closes the
        // dialog.
        builder.onPositive(new DialogRetryListener(this));
        builder.show();
    }

    public void showAddFriendDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.add_firend);
        builder.content(R.string.add_firend_tips);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        builder.theme(Theme.LIGHT);
        builder.onPositive(new DialogConfirmListener(this));
        builder.show();
    }

    public String getDisplayName() {
        // Fallback order: nickname, then name, then the phone passed through
        // DisplayUtils.removePrefix together with the contact's country code; an empty string when
        // no contact is loaded.
        if (contact != null) {
            if (!TextUtils.isEmpty(contact.getNickname())) {
                return contact.getNickname();
            } else if (!TextUtils.isEmpty(contact.getName())) {
                return contact.getName();
            } else {
                return DisplayUtils.removePrefix(contact.getPhone(), contact.getCountry_code());
            }
        }
        return "";
    }

    public void startSmsChat() {
        if (contact == null) {
            return;
        }
        startSmsChat(activity, contact);
    }

    /** Opens the chat with the contact, unless it is the user's own number; the call record's details open it too. */
    public static void startSmsChat(Activity activity, ContactDBBean contact) {
        // Leaves before building the intent, so no chat is opened and unread counts stay
        // untouched.
        if (BrowserUtils.isLoggedInAs(contact.getUser_id())) {
            ToastHelper.getInstance().show(R.string.sms_send_myself);
            return;
        }

        Bundle extras = new Bundle();
        // SMSActivity receives the contact's user id under "id" and its phone under "phone".
        extras.putInt("id", contact.getUser_id());
        extras.putString("phone", contact.getPhone());

        //进入聊天窗口，标记信息为已读
        SessionActivity.handleSessionAction(contact.getUser_id(), "clearAllUnread");

        Intent i = new Intent();
        i.putExtras(extras);
        i.setClass(activity, SMSActivity.class);
        activity.startActivity(i);
    }

    public void showContactAvatar() {
        if (contact != null && view != null) {
            // Does nothing until a contact is loaded and while a view is attached.
            view.showStartImage(contact.getAvatar());
        }
    }

    public void loadUserFromNetwork(final int contactID) {
        // The contact id travels as a string. ContactFetcher runs on the io thread, and
        // ContactLoadedSubscriber gets the result on the main thread along with the original
        // numeric id.
        addSubscription(
                Observables.justImmediate("" + contactID)
                        .subscribeOn(Schedulers.io())
                        .map(new ContactFetcher(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ContactLoadedSubscriber(this, contactID)));
    }

    public void openContactSelector() {
        // The login check runs first, so the login flow may start even when no contact has been
        // loaded yet.
        if (!BrowserUtils.ensureLoggedIn(activity)) {
            return;
        }
        if (contact != null) {
            SelectContactsActivity.startWithContact(activity, 1, contact);
        }
    }

    public boolean isUpvoted() {
        if (contact == null) {
            return false;
        }
        // Counts as upvoted today only when the stored upvote time contains the string from
        // DisplayUtils.getCurrentDate; a null, empty or "null" time gives false.
        return (isValidText(contact.getUpvoteTime())) &&
                contact.getUpvoteTime().contains(DisplayUtils.getCurrentDate());
    }

    public void upvote() {
        if (contact == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        } else if (isUpvoted()) {
            ToastHelper.getInstance().show(R.string.already_upvote);
            return;
        }

        // Goes to the server only for a loaded contact that has not been upvoted today; each
        // refused case shows its own toast.
        refreshContact(contact);
    }

    @Override
    protected void detachView() {
        // Clearing the view lets callbacks that arrive later see null and skip updating a screen
        // that is gone.
        view = null;
        if (helper != null) {
            // Closes the shared helper, so loadLocalContact must not run after detach; the guard
            // on view protects it.
            helper.closeRealm();
        }
    }

    public boolean isFriend() {
        if (contact != null) {
            return contact.isFriend();
        }
        return false;
    }

    public void showBlacklistDialog() {
        if (contact == null) {
            return;
        }

        ILog.i("ContactsDetailsActivity onClick layout_contact_delete Click! contacts_type=" + contact.isBlacklist());
        // Positive buttons: ContactDeleteListener in the blacklisted branch and
        // PermissionRetryListener otherwise.
        if (contact.isBlacklist()) {
            //已经加入黑名单，显示是否需要移出黑名单
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(R.string.delete_blacklist);
            builder.content(R.string.can_delete_balcklist);
            builder.positiveText(R.string.ok);
            builder.negativeText(R.string.cancel);
            builder.theme(Theme.LIGHT);
            builder.onPositive(new ContactDeleteListener(this));
            builder.show();
        } else {
            //未加入黑名单，显示是否需要加入黑名单
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(R.string.flag_add_black);
            builder.content(R.string.dialog_msg_blacklist);
            builder.positiveText(R.string.ok);
            builder.negativeText(R.string.cancel);
            builder.theme(Theme.LIGHT);
            builder.onPositive(new PermissionRetryListener(this));
            builder.show();
        }
    }

    public void insertContact() {
        // The network is checked before the contact, so offline users see the network toast even
        // when no contact is loaded.
        if (!TNetWorkUtil.isNetworkAvailable()) {
            ToastHelper.getInstance().show(R.string.network_error);
            return;
        }
        if (contact == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }

        addSubscription(
                Observables.justImmediate("" + contact.getUser_id())
                        .subscribeOn(Schedulers.io())
                        .map(new CheckStatusFunction(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new InsertContactSubscriber(this)));
    }

    public void updateNickname(String nickName) {
        if (contact == null) {
            return;
        }

        // A null nickname becomes "", so clearing the field removes the stored nickname.
        if (TextUtils.isEmpty(nickName)) {
            nickName = "";
        }
        contact.setNickname(nickName);

        // The loading dialog cannot be cancelled. All the Realm writes below run on the calling
        // thread before it is dismissed.
        DialogManager.getInstance().showDialog(activity, "", activity.getString(R.string.edit_loading), false);
        // A separate Realm helper is opened and closed here, so the presenter's long-lived helper
        // is not used for these writes.
        RealmDBUtil dbUtil = new RealmDBUtil();
        new ContactDBBean().setData(dbUtil.updateContact(contact, 1));
        // The new nickname is copied into both the dial records and the call records, so the
        // history lists show the same name.
        dbUtil.updateDialRecordName(dbUtil.getRealm(), contact);
        dbUtil.updateCallRecordNames(dbUtil.getRealm(), contact);
        dbUtil.closeRealm();
        // The sessions reload and CONTACTS_RELOAD event let other screens pick up the renamed
        // contact.
        HttpUtil.loadSessions(null);
        EventBus.getDefault().post(new EventMessage(CodeConstants.CONTACTS_RELOAD));
        DialogManager.getInstance().dismiss(activity);
    }

    public void loadAvatar(String avatar, ImageView view) {
        // Calls made off the main thread are ignored, and the image view is left as it is.
        if (Util.isOnMainThread()) {
            DrawableTypeRequest glide = Glide.with(activity).load(avatar);
            glide.placeholder(R.mipmap.icon_avatar_default_2);
            glide.error(R.mipmap.icon_avatar_default_2);
            glide.centerCrop();
            glide.dontAnimate();
            // The placeholder, the error image and the loaded avatar are all cropped to a circle.
            // The memory cache stays on while the disk cache is off.
            glide.bitmapTransform(new Transformation[]{new CropCircleTransformation(activity)});
            glide.skipMemoryCache(false);
            //不使用本地缓存
            glide.diskCacheStrategy(DiskCacheStrategy.NONE);
            glide.into(view);
        }
    }

    /**
     * The upvote path: FetchServerDateFunction runs on the io thread, and SaveContactSubscriber
     * gets its result on the main thread with the contact passed here.
     */
    private void refreshContact(final ContactDBBean bean) {
        addSubscription(
                Observables.justImmediate("" + bean.getUser_id())
                        .subscribeOn(Schedulers.io())
                        .map(new FetchServerDateFunction(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaveContactSubscriber(this, bean)));
    }

    public void openBrowsingHistory(int mDistSoulUid) {
        if (contact == null) {
            return;
        }
        // Passes the contact's user id and the given second id, in that order.
        BrowsingHistoryActivity.start(activity, contact.getUser_id(), mDistSoulUid);
    }

    void changeFriendship(final boolean add) {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            ToastHelper.getInstance().show(R.string.network_error);
            return;
        }
        if (contact == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }

        // Three cases. When add is true and the contact is a friend, the loading dialog is shown
        // and the server check runs. When add is true and the contact is not a friend, the result
        // is applied at once as a success and no request is sent. When add is false, the delete
        // loading dialog is shown and the check runs.
        if (add) {
            if (contact.isFriend()) {
                DialogManager.getInstance().showDialog(activity, "", activity.getString(R.string.add_loading), false);
            } else {
                applyFriendshipResult(true, add);
                return;
            }
        } else {
            DialogManager.getInstance().showDialog(activity, "", activity.getString(R.string.delete_loading), false);
        }

        // CheckRateLimitFunction runs on the io thread, and BooleanCheckSubscriber receives its
        // Boolean on the main thread together with the add flag.
        addSubscription(Observables.justImmediate("" + contact.getUser_id())
                .subscribeOn(Schedulers.io())
                .map(new CheckRateLimitFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanCheckSubscriber(this, add)));
    }

    public void setupRecycler(RecyclerView recyclerView, ArrayList<String> datas) {
        // An empty list leaves the RecyclerView without an adapter.
        if (recyclerView == null || datas.size() == 0) {
            return;
        }
        // Fixed size is declared because the list content does not change the view's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        PriderenListAdapter adapter = new PriderenListAdapter(datas, activity);
        recyclerView.setAdapter(adapter);
    }

    void applyFriendshipResult(boolean success, boolean add) {
        // A failed add shows a toast, while a failed removal returns without any message.
        if (!success) {
            if (add) {
                ToastHelper.getInstance().show(R.string.tip_insert_failed);
            }
            return;
        }
        RealmDBUtil dbUtil = new RealmDBUtil();
        // Both branches clear the friend flag. Adding also sets the blacklist flag and saves with
        // mode 2; removing clears the nickname and the blacklist flag and saves with mode 1.
        contact.setFriend(false);
        if (add) {
            contact.setBlacklist(true);
            dbUtil.updateContact(contact, 2);
        } else {
            contact.setNickname("");
            contact.setBlacklist(false);
            dbUtil.updateContact(contact, 1);
        }
        dbUtil.closeRealm();
        // The sessions reload and reload event run before the view callback, so the other screens
        // refresh whatever the view then does.
        HttpUtil.loadSessions(null);
        EventBus.getDefault().post(new EventMessage(CodeConstants.CONTACTS_RELOAD));
        if (view != null) {
            if (add) {
                view.onInsertSuccess(contact);
            } else {
                view.onRemoveSuccess(contact);
            }
        }
    }
}
