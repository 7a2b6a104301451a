/*
 * Presenter for a new SMS screen. It handles the country and phone input, the send button state,
 * and a lazily created SpeechControl recorder shared with the permission callbacks in this
 * package. Recording and intercom start only after the audio permission is granted, through
 * RecordPermissionCallback and IntercomPermissionCallback, which read and write recorder, model
 * and recordAllowed directly. Sending looks the number up with HttpUtil.searchContact, and
 * SmsContactQueryListener then opens the chat screen with the text and recordPath. detachView
 * drops the view and releases the recorder, and unsubscribe ends the shared CompositeSubscription.
 */
package com.prideren.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import app.user.AccountManager;
import app.sms.HttpUtil;
import app.util.DisplayUtils;
import app.common.view.NewSMSView;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.Observables;
import com.ixberia.libcore.view.ToastHelper;
import com.prideren.Activites.CountryActivity;
import com.prideren.Activites.SelectContactsActivity;
import com.prideren.Beans.CountryBean;
import com.prideren.Helps.CountryHelper;
import com.prideren.Helps.SpeechControl;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewSMSPresenter extends BasePresenter {
    NewSMSView view;
    String phone;
    /**
     * True while no recording is running. The permission callbacks clear it when they start one,
     * and they stop the recorder while it is false.
     */
    boolean recordAllowed = true;
    private CompositeSubscription subscriptions;
    Activity activity;
    /**
     * Passed to the SMS screen by SmsContactQueryListener, and reset to "" on each send unless
     * keepRecord is set.
     */
    String recordPath;
    /**
     * Flipped by toggleRecording: it is false after showKeyboardInput and true after
     * showVoiceInput.
     */
    private boolean idle = true;
    private boolean keepRecord = false;
    SpeechControl recorder;
    /**
     * Send button state, set by _IM_SetButtonChecked and read by isReady.
     */
    private boolean enabled = false;
    private ArrayList<CountryBean> countries;
    /**
     * Null until a permission callback sets it to record or intercom, and isIntercomModel is false
     * while it is null.
     */
    NEW_SMS_MODEL model;

    public NewSMSPresenter(Activity activity, NewSMSView view) {
        this.activity = activity;
        this.view = view;
    }

    public boolean isIntercomModel() {
        return model == NEW_SMS_MODEL.MODEL_INTERCOM;
    }

    public boolean isKeepRecord() {
        return keepRecord;
    }

    /**
     * Releases the recorder but keeps the reference, unlike detachView, so the permission
     * callbacks reuse this instance rather than build a new one.
     */
    public void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
        }

    }

    public void openCountryPicker() {
        // Request code 2 is the one handleActivityResult treats as a country pick.
        CountryActivity.start(activity, "country", 2);
    }


    public void checkIntercomPermission(Handler handler) {
        BrowserUtils.requestPermission(new IntercomPermissionCallback(this, handler), "android.permission.RECORD_AUDIO");
    }

    public void openContactPicker() {
        // handleActivityResult handles request code 3 as a contact pick, reading the countryName,
        // countryCode and phone extras.
        SelectContactsActivity.startForResult(activity, 2, 3);
    }

    public enum NEW_SMS_MODEL {
        MODEL_ENTER, MODEL_RECORD, MODEL_INTERCOM
    }

    public void cancelRecording() {
        if (recorder != null) {
            recorder.cancel();
        }
    }

    public void toggleRecording() {
        // Switching back to voice input happens on any call while not idle, but switching to
        // keyboard input needs recordAllowed. For example, with idle true and recordAllowed false,
        // a call changes nothing.
        if (!idle) {
            if (view != null) {
                view.showVoiceInput();
            }
            idle = true;
        } else {
            if (recordAllowed) {
                idle = false;
                if (view != null) {
                    view.showKeyboardInput();
                }
            }
        }
    }


    public boolean isRecordAllowed() {
        return recordAllowed;
    }

    /**
     * Sends the text to countryCode and phoneNumber through sendSmsWithCheck; an empty text sends
     * nothing.
     */
    public void sendSmsIfTextSet(String content, String countryCode, String phoneNumber) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        sendSmsWithCheck(countryCode, phoneNumber, content);
    }

    public void checkRecordPermission(Handler handler) {
        BrowserUtils.requestPermission(new RecordPermissionCallback(this, handler), "android.permission.RECORD_AUDIO");
    }

    public void updateCountryFlag(Resources resources) {
        // Matches the locale's country against the country list ignoring case. For example, locale
        // country "DE" matches code "de" and looks for the drawable ic_de, and a missing drawable
        // gives 0, which falls back to ic_cn. With no match no flag is set, and toggleRecording
        // runs either way.
        String countryCode = resources.getConfiguration().locale.getCountry();
        countries = CountryHelper.getInstance(activity).getCountries();
        for (CountryBean estimatedCountry : countries) {
            if (estimatedCountry.getCode().equalsIgnoreCase(countryCode)) {
                int synchronizingResource = resources.getIdentifier("ic_" + estimatedCountry.getCode().toLowerCase(), "drawable", activity.getPackageName());
                if (view != null) {
                    view.setCountryFlag(synchronizingResource == 0 ? R.drawable.ic_cn : synchronizingResource,
                            estimatedCountry.getDialingCode());
                }
                break;
            }
        }
        toggleRecording();
    }

    public void setKeepRecord(boolean keep) {
        keepRecord = keep;
    }

    /**
     * The send button state the screen reports: checked while there is text to send.
     */
    public void _IM_SetButtonChecked(boolean checked) {
        enabled = checked;
    }

    public boolean isReady() {
        return enabled;
    }

    @Override
    public void unsubscribe() {
        if (subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }

    }

    public void initRecord(Handler handler) {
        // phone takes the account's getLang value here. Until this runs phone is null, and the
        // permission callbacks pass it to SpeechControl and startRecording.
        this.phone = AccountManager.getInstance().getLang();
        BrowserUtils.requestPermission(new InitRecorderPermissionCallback(this, handler), "android.permission.RECORD_AUDIO");
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only OK results with data are handled. Request code 2 is a country pick, 3 is a contact
        // pick, and other codes are ignored.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == 2) {
                // Without countryNumeric the flag is set with an empty dialing code. Unlike
                // updateCountryFlag, a missing drawable passes 0 here rather than ic_cn. The
                // countryCode extra must be present, or toLowerCase throws.
                if (intent.getStringExtra("countryNumeric") == null) {
                    int synchronizingResource = activity.getResources().getIdentifier("ic_" + intent.getStringExtra("countryCode").toLowerCase(), "drawable", activity.getPackageName());
                    if (view != null) {
                        view.setCountryFlag(synchronizingResource, "");
                    }
                } else {
                    int synchronizingResource = activity.getResources().getIdentifier("ic_" + intent.getStringExtra("countryCode").toLowerCase(), "drawable", activity.getPackageName());
                    String countryNumeric = intent.getStringExtra("countryNumeric");
                    if (view != null) {
                        view.setCountryFlag(synchronizingResource, countryNumeric);
                    }
                }
            } else if (requestCode == 3) {
                int synchronizingResource = activity.getResources().getIdentifier("ic_" + intent.getStringExtra("countryName").toLowerCase(), "drawable", activity.getPackageName());
                String countryCode = intent.getStringExtra("countryCode");
                // The number is shown without its country code prefix, because removePrefix gets
                // the phone and the countryCode extra.
                String phoneNumber = DisplayUtils.removePrefix(intent.getStringExtra("phone"), intent.getStringExtra("countryCode"));
                if (view != null) {
                    view.setCountryFlag(synchronizingResource, countryCode);
                    view.setPhoneNumber(phoneNumber);
                }
            }
        }
    }

    /**
     * 获取账号信息，有账号信息发送短信
     */
    public void sendSmsWithCheck(String countryCode, String phoneNumber, String content) {
        // Both checks stop before any network call, showing a toast that names the missing field.
        if (TextUtils.isEmpty(countryCode)) {
            ToastHelper.getInstance().show(R.string.pls_edit_country);
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastHelper.getInstance().show(R.string.pls_edit_phone);
            return;
        }
        // The lookup key is the plain concatenation, e.g. countryCode "44" and phoneNumber "7700"
        // give "447700". The content goes to SmsContactQueryListener as its query.
        final String userPhoneNumber = countryCode + phoneNumber;
        HttpUtil.searchContact(userPhoneNumber, "1", "1", new SmsContactQueryListener(this, content));
        // This runs right after searchContact returns, so a listener that is called later reads
        // the cleared path unless keepRecord is set.
        if (!keepRecord) {
            recordPath = "";
        }
        if (view != null) {
            view.clearSmsText();
        }
    }

    public void setRecordAllowed(boolean value) {
        recordAllowed = value;
    }


    @Override
    protected void detachView() {
        // The recorder is released and nulled, so a later permission grant builds a fresh one.
        view = null;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    /**
     * The language string is both the DialRecordLoader input and the query handed back with the
     * results.
     */
    public void loadDialRecords(String language) {
        this.addSubscription(Observables.just(language)
                .subscribeOn(Schedulers.io()).map(new DialRecordLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialRecordListAction(this, language)));
    }
}
