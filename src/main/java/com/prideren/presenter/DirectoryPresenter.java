/*
 * Drives a directory screen that searches contacts by keyword, page by page, and opens details,
 * SMS or a call for a chosen contact. search resets paging and requests the first page, and
 * loadMore advances page and requests again for the same keyword. Each request runs
 * ContactSearchMapper on an io thread and ContactListCallback on the main thread, and both classes
 * hold this presenter to reach page, hasMore and contacts. countryCode and dialingCode start as cn
 * and 86 and change through loadDefaultCountry or a country picked in onActivityResult; the view
 * is notified after each.
 */
package com.prideren.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.Observables;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.utils.LocaleUtils;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.prideren.Activites.ContactsDetailsActivity;
import com.prideren.Activites.PersonalInformationActivity;
import com.prideren.Activites.SMSActivity;
import com.prideren.Activites.SessionActivity;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.CountryBean;
import com.prideren.Helps.CountryHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sms.HttpUtil;
import app.util.DisplayUtils;
import app.ui.view.IDirectoryView;
import com.ixberia.browser.api.ResponseParser;
import com.zenvalix.utils.prefs.PreferenceManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DirectoryPresenter extends BasePresenter {

    Activity activity;

    IDirectoryView view;

    private CompositeSubscription subscriptions;

    /**
     * Results gathered so far. search empties the list for a new keyword, and its null check
     * covers the time before the list is first assigned.
     */
    List<ContactDBBean> contacts;

    String countryCode = "cn";

    String dialingCode = "86";

    /**
     * Page of the current request, counted from 1. search resets it to 1, and loadMore increments
     * it before requesting.
     */
    int page = 1;

    private final int pageSize=20;

    private String keyword;

    /**
     * Gates loadMore and requestSearch; search sets it back to true for each new keyword.
     */
    boolean hasMore=true;

    public DirectoryPresenter(Activity act, IDirectoryView callback) {
        this.activity=act;
        this.view=callback;
    }

    @Override
    protected void detachView() {
        view=null;
    }

    public void openContactDetails(ContactDBBean item) {
        if (item != null) {
            // A contact whose user id belongs to the logged-in user opens the own-profile screen
            // instead of ContactsDetailsActivity.
            if (BrowserUtils.isLoggedInAs(item.getUser_id())) {
                activity.startActivity(new Intent(activity, PersonalInformationActivity.class));
            } else {
                ContactsDetailsActivity.start(activity, item.getUser_id());
            }
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for request code 102 with data is handled.
        if (Activity.RESULT_OK ==resultCode&&requestCode==102) {
            if (data != null) {
                String code = data.getStringExtra("countryCode");
                // The comparison ignores case, so picking "CN" when "cn" is current gives changed
                // false.
                boolean changed=!countryCode.equalsIgnoreCase(code);
                countryCode = code;
                dialingCode = data.getStringExtra("countryNumeric");
                ILog.i("DirectoryPresenter onActivityResult mCountryCode="+countryCode);
                if (null != view) {
                    view.notifyFlag(countryCode,changed);
                }
            }
        }
    }

    /**
     * Follows countryCode, so the shown time moves to the new zone once a country is picked or
     * loaded.
     */
    public String getLocalTimeText() {
        return DisplayUtils.formatTimeInZone(activity, countryCode);
    }


    public void search(String keyword, Context context) {
        ILog.i("DirectoryPresenter search s="+keyword);
        // A blank or whitespace-only keyword is ignored and leaves earlier results and paging as
        // they were.
        if (TextUtils.isEmpty(keyword)||TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        DialogManager.getInstance().show(context, "", context.getString(R.string.tip_loading));
        // The trimmed keyword is kept so that loadMore can request later pages for it.
        this.keyword=keyword.trim();
        // Paging restarts at page 1 with hasMore reset, and old results are cleared before the
        // first page is requested.
        page = 1;
        hasMore=true;
        if (null != contacts) {
            contacts.clear();
        }
        requestSearch(this.keyword);
    }

    public void loadMore() {
        ILog.i("DirectoryPresenter loadMore hasMore="+hasMore);
        // When hasMore is false nothing happens. Otherwise page goes up before the request, for
        // example from 1 to 2 after the first page.
        if(hasMore){
            page++;
            requestSearch(keyword);
        }
    }
    private void requestSearch(String s) {
        ILog.i("DirectoryPresenter requestSearch hasMore="+hasMore);
        if(!hasMore){
            return;
        }
        // ContactSearchMapper does the lookup on an io thread, and ContactListCallback gets its
        // result together with the keyword on the main thread.
        addSubscription(Observables.justImmediate(s).subscribeOn(Schedulers.io()).map(new ContactSearchMapper(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ContactListCallback(this,s)));
    }


    public void openSms(ContactDBBean item) {
        if (item == null) {
            return;
        }
        // A logged-in user cannot message themselves; a toast is shown and nothing opens.
        if (BrowserUtils.isLoggedInAs(item.getUser_id())) {
            ToastHelper.getInstance().show(R.string.sms_send_myself);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("id", item.getUser_id());
        bundle.putString("phone", item.getPhone());
        // The clearAllUnread session action is sent for this user id before SMSActivity starts
        // with the id and phone extras.
        SessionActivity.handleSessionAction(item.getUser_id(), "clearAllUnread");
        Intent i=new Intent();
        i.putExtras(bundle);
        i.setClass(activity, SMSActivity.class);
        activity.startActivity(i);
    }

    public void requestPermissionAndCall(ContactDBBean item) {
        if (item == null) {
            return;
        }
        // The call is left to ContactCallListener, which receives this presenter and the contact,
        // and the permission check receives the listener.
        BrowserUtils.checkAndRequestPermission(new ContactCallListener(this,item), Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    /**
     * 加载默认国家信息
     */
    public void loadDefaultCountry() {
        // A saved lang preference overrides the system language, and the region after the hyphen
        // picks the country. For example, "zh-CN" lowercases to "zh-cn" and looks up "cn".
        String currentLanguage = LocaleUtils.getCurrentLanguage();
        currentLanguage = PreferenceManager
                .getInstance().getString("lang", currentLanguage);
        String language = currentLanguage.toLowerCase();
        String[] codes = language.split("-");
        // A tag without a region, such as "en", keeps the defaults and does not notify the view.
        if (codes.length < 2) {
            return;
        }
        CountryBean item = CountryHelper.getInstance(activity).getCountry(codes[1]);
        // An unknown region keeps the current codes, but the view is still notified with changed
        // false.
        if (null != item) {
            countryCode = item.getCode();
            dialingCode = item.getDialingCode();
        }
        if (null != view) {
            view.notifyFlag(countryCode,false);
        }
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
     * Each entry of items becomes a ContactDBBean through HttpUtil. An empty items array yields
     * null rather than an empty list, and a missing items key throws JSONException.
     */
    List<ContactDBBean> parseContacts(String string) throws JSONException {
        JSONObject result = (JSONObject) ResponseParser.parseCheckedData(string);
        JSONArray items = result.getJSONArray("items");
        if(null!=items&&items.length()>0){
            List<ContactDBBean> arr=new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject object =items.optJSONObject(i);
                ContactDBBean bean= HttpUtil.parseContactDBBean(object);
                arr.add(bean);
            }
            return arr;
        }
        return null;
    }
}
