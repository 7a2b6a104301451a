/*
 * Drives a chat screen with one contact. It reads the contact id from intent extras, takes the
 * contact from Realm or fetches it, fills display fields and starts chat, receipt and
 * scroll-position streams. Those streams work on io threads and report on the main thread through
 * helper classes in this package. Text goes out through TransApi, and voice input goes through
 * SpeechControl via permission callbacks that set model and isFree. setArguments must come before
 * readArguments, and sendText does nothing until initApi creates messageSender. destroy releases
 * the players once, and unsubscribe cancels every stream added through addSubscription.
 */
package com.prideren.presenter;

import java.io.IOException;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ixberia.base.BasePresenter;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.JsonUtils;
import com.prideren.Activites.ContactsDetailsActivity;
import com.prideren.Activites.SessionActivity;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.SmsChatDBBean;
import com.prideren.Helps.RealmDBUtil;
import com.prideren.Helps.SpeechControl;
import com.prideren.Helps.speech.record.VoiceRecordHelper;
import com.prideren.Helps.locale.LocaleMapper;
import com.prideren.Helps.locale.TransApi;
import com.prideren.Helps.tts.TtsManager;

import app.user.AccountManager;
import app.mvp.view.SMSView;
import app.sms.HttpUtil;

import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SMSPresenter extends BasePresenter {
    /**
     * The record and intercom permission callbacks set MODEL_RECORD or MODEL_INTERCOM;
     * getPageCount and isIntercomModel read it.
     */
    public enum SMS_MODEL {
        MODEL_ENTER,
        MODEL_RECORD,
        MODEL_INTERCOM
    }

    SMS_MODEL model = SMS_MODEL.MODEL_ENTER;
    private CompositeSubscription subscriptions;
    Activity activity;
    SMSView view;
    /**
     * Replaced from AccountManager in readArguments, only when non-empty there, and in initApi
     * unconditionally.
     */
    String accountId = "";
    /**
     * Target language handed to TransApi. applyContact takes it from the contact, and reCreateSms
     * replaces it with the server's tolang.
     */
    String lang = "";
    String objectivePhone = "";// 手机号
    String avatar = "";
    String displayName = "";// 展示出的名字
    String city = "";
    int unreadCount = 0;
    int sex = 0;// 性别
    /**
     * Starts at -1. readArguments compares the incoming id with it to decide isFirst.
     */
    int contactId = -1;
    String langName = "";
    String channelId = "";
    /**
     * getHistoryData pages backwards through this list from its end.
     */
    io.realm.RealmList<SmsChatDBBean> chatList = new io.realm.RealmList<>();
    ArrayList<SmsChatDBBean> historyList;
    ContactDBBean contact;
    /**
     * Used only by loadHistorySms as the number of older messages requested.
     */
    private int historyPageSize = 5;
    private int pageSize = 5;
    /**
     * Starts at 1. Each getHistoryData call moves it one page further back.
     */
    int page = 1;
    private boolean hasMore = true;
    private boolean voiceMode = false;
    private boolean touchOutside = false;
    private boolean isSending = false;
    private TtsManager translator;// 用于播放短信
    SpeechControl recorder;// 用于录音
    TransApi messageSender;
    /**
     * True means the next successful record or intercom tap starts recording. The callbacks set it
     * false when they start, and setFree resets it.
     */
    boolean isFree = true; // true: press ,free:stop
    private boolean isBlocked = false;
    private boolean isDestroyed = false;
    /**
     * Both callbacks are built at construction around this presenter.
     */
    private HttpUtil.ContactSearchCallback smsListener = new ContactLoadCallback(this);
    private TransApi.TranslateCallback apiListener = new ChatTranslateCallback(this);
    Bundle arguments;
    /**
     * True when readArguments sees a contact id different from the stored one; passed to
     * LoadChatsFunction.
     */
    boolean isFirst;

    public SMSPresenter(Activity activity, SMSView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Used by sendText as the fourth argument of getTransResult, the position where reCreateSms
     * passes the chat type: 5 in intercom mode, otherwise 1.
     */
    final int getPageCount() {
        return isIntercomModel() ? 5 : 1;
    }

    final void loadSmsList() {
        ILog.i("SMSPresenter loadSmsList isFirst = " + isFirst);
        addSubscription(Observables.justImmediate(isFirst).
                subscribeOn(Schedulers.io()).
                map(new LoadChatsFunction(this)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ChatListSubscriber(this)));
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void destroy() {
        ILog.i("SMSPresenter destroy isDestroyed ＝ " + isDestroyed);
        // A second call returns here, so unread clearing and releases happen once.
        if (isDestroyed) {
            return;
        }
        SessionActivity.handleSessionAction(contactId, "clearAllUnread");
        isDestroyed = true;
        if (translator != null) {
            translator.release();
            translator = null;
        }
        if (messageSender != null) {
            // The sender is only dropped, not released. sendText returns early afterwards because
            // the field is null.
            messageSender = null;
        }
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * Returns the next older slice of chatList, oldest first within the slice. With 12 chats and
     * pageSize 5, page 1 returns indices 7 to 11 and page 2 returns indices 2 to 6. On page 3,
     * fromIndex is clamped from -3 to 0 and toIndex is 2. Since 2 is less than 5, hasMore turns
     * false, pageSize becomes 2 and indices 0 to 1 are returned.
     */
    public ArrayList<SmsChatDBBean> getHistoryData() {
        ILog.i("SMSPresenter getHistoryData !");
        ArrayList<SmsChatDBBean> lists = new ArrayList<>();

        int fromIndex = chatList.size() - page * pageSize;
        int toIndex = chatList.size() - (page - 1) * pageSize;
        if (fromIndex < 0) fromIndex = 0;
        if (toIndex < pageSize) {
            hasMore = false;
            // The reduced pageSize is what getPageSize reports and what later calls use in their
            // index arithmetic.
            pageSize = toIndex;
        }
        for (int j = fromIndex; j < toIndex; j++) {
            lists.add(chatList.get(j));
        }
        page++;
        return lists;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getContactId() {
        return contactId;
    }

    public void readArguments() {
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccountId())) {
            accountId = AccountManager.getInstance().getAccountId();
        }
        // The language name is looked up by accountId even when there are no arguments.
        langName = LocaleMapper.getInstance().getShareCardTexts().get(accountId);
        if (arguments == null) {
            return;
        }
        // Bundle.getInt gives 0 when "id" is absent, so a missing id counts as contact 0.
        int id = arguments.getInt("id");
        channelId = arguments.getString("channel_id");
        if (contactId != id) {
            contactId = id;
            isFirst = true;
        } else {
            isFirst = false;
        }
        // When the contact is not in Realm, the fetch finishes asynchronously. contact may still
        // be null, or hold an earlier contact, at the check below.
        initContactBean(contactId);
        if (contact == null) {
            return;
        }
        applyContact(contact);
        loadSmsList();
    }

    public boolean isVoiceMode() {
        return voiceMode;
    }

    public boolean isSending() {
        return isSending;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isIntercomModel() {
        return model == SMS_MODEL.MODEL_INTERCOM;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void openContactDetails() {
        if (null == contact) {
            return;
        }
        ContactsDetailsActivity.start(activity, contact.getUser_id());
    }

    public void loadReceipt() {
        String phone = objectivePhone;
        ILog.i("SMSPresenter loadSmsList receipt objectivePhone = " + objectivePhone);
        // The phone is captured now, so a later change to objectivePhone does not affect this
        // request.
        addSubscription(Observables.justImmediate(phone).
                subscribeOn(Schedulers.io()).
                map(new ValidateUrlFunc(this)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new NoOpBooleanSubscriber(this)));
    }

    public void stopRecord() {
        if (null != recorder) {
            recorder.stop();
        }
    }

    /**
     * A Realm hit is copied out with copyFromRealm before closeRealm, so the contact stays
     * readable after the Realm closes. A miss starts FetchContactFunction on an io thread, with
     * InitContactSubscriber on the main thread.
     */
    private void initContactBean(int id) {
        ILog.i("SMSPresenter initContactBean uid = " + id);
        RealmDBUtil realm = new RealmDBUtil();
        ContactDBBean bean = realm.findContactByUserId(id);
        if (null != bean) {
            this.contact = realm.getRealm().copyFromRealm(bean);
        } else {
            addSubscription(Observables.justImmediate(id).
                    subscribeOn(Schedulers.io()).
                    map(new FetchContactFunction(this)).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new InitContactSubscriber(this)));
        }
        realm.closeRealm();
    }

    public void onRecordClick(Handler handler) {
        BrowserUtils.requestPermission(new SMSRecordPermissionCallback(this, handler)
                , Manifest.permission.RECORD_AUDIO);
    }

    public void setArguments(Intent intent) {
        if (null == intent) return;
        this.arguments = intent.getExtras();
    }

    public void initApi(Handler handler) {
        ILog.i("SMSPresenter initApi!");
        // Created first, so sendText works as soon as this returns, even before the permission
        // result arrives.
        messageSender = new TransApi(apiListener);
        VoiceRecordHelper.setHandler(handler);
        accountId = AccountManager.getInstance().getAccountId();
        BrowserUtils.requestPermission(new RecordCallback(this, handler),
                Manifest.permission.RECORD_AUDIO);
        // Built with the application context and the current account id, then started on the given
        // handler.
        translator = new TtsManager(EotuApplication.getInstance().getApplicationContext(),
                AccountManager.getInstance().getAccountId());
        translator.setHandlerAndStart(handler);
    }

    public void setSending(boolean flag) {
        isSending = flag;
    }

    public void onIntercomClick(Handler handler) {
        BrowserUtils.requestPermission(new SMSIntercomPermissionCallback(this, handler)
                , Manifest.permission.RECORD_AUDIO);
    }

    public void sendText(String text) {
        ILog.i("SMSPresenter sendClick query = " + text);
        if (messageSender == null) {
            return;
        }
        // Compared with reCreateSms, the empty string fills the tape-path position and 0L fills
        // the message-date position.
        messageSender.getTransResult(text, accountId, lang, getPageCount(), "", 1, 0L);
    }

    /**
     * Avatar, city and language are overwritten only by non-empty values, so earlier ones survive
     * an empty field. The display name falls back from nickname to name to phone: nickname "" and
     * name "Ann" give "Ann".
     */
    void applyContact(ContactDBBean contact) {
        objectivePhone = contact.getPhone();
        if (!TextUtils.isEmpty(contact.getAvatar())) {
            avatar = contact.getAvatar();
        }
        if (!TextUtils.isEmpty(contact.getCity())) {
            city = contact.getCity();
        }

        if (!TextUtils.isEmpty(contact.getNickname())) {
            displayName = contact.getNickname();
        } else if (!TextUtils.isEmpty(contact.getName())) {
            displayName = contact.getName();
        } else {
            displayName = contact.getPhone();
        }
        if (!TextUtils.isEmpty(contact.getLang())) {
            lang = contact.getLang();
        }

        sex = contact.getSex();
    }

    final void onSendSuccess(Response response, SmsChatDBBean bean) throws JSONException, IOException {
        ILog.i("SMSPresenter sendSuccess smsChatBean = " + bean);
        if (bean != null) {
            try {
                // The existing local record is deleted only when its channel is non-empty and
                // longer than 7 characters.
                if (!TextUtils.isEmpty(bean.getChannel()) && bean.getChannel().length() > 7) {
                    RealmHelper.getRealm().executeTransaction(new DeleteChatTransaction(this, bean));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JSONObject data = (JSONObject) ResponseParser.parseAndExtract(response.body().string());
        try {
            // A non-numeric user id throws here before setReceiver_id runs, so neither id is set;
            // the exception is only logged.
            bean.setSend_id(Integer.valueOf(AccountManager.getInstance().getUserId()));
            bean.setReceiver_id(contactId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bean.setChannel(JsonUtils.getString(data, "channel"));
        long time = JsonUtils.getLong(data, "time");
        // The bean is marked with status 2, then stored through HttpUtil.updateChat.
        bean.setSend_status(2);
        if (0 != time) { // 设置真正短信服务器的时间戳
            // Multiplied by 1000 to match the unit of getMessageDate used in the other branch: 5
            // becomes 5000.
            bean.setServerDate(time * 1000);
        } else {
            bean.setServerDate(bean.getMessageDate());
        }
        HttpUtil.updateChat(bean);
    }

    public void scrollToLocation(ArrayList<SmsChatDBBean> smsChatBeckup) {
        String channelId = this.channelId;
        // Without a channel id from the intent, no scroll position is looked up.
        if (TextUtils.isEmpty(channelId)) return;
        ILog.i("SMSPresenter loadSmsList toScrollLocation chatlist = " + smsChatBeckup);
        addSubscription(Observables.justImmediate(smsChatBeckup).subscribeOn(Schedulers.io()).map(new ChannelIndexFunc(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SmsPositionAction(this)));
    }

    @Override
    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    public void setVoiceMode(boolean voiceMode) {
        this.voiceMode = voiceMode;
    }

    /**
     * Whether the finger, while on the voice button, last moved outside it; a release outside
     * does not switch the input mode.
     */
    public void setTouchOutside(boolean touchOutside) {
        this.touchOutside = touchOutside;
    }

    public boolean isTouchOutside() {
        return touchOutside;
    }

    public void speakMessage(SmsChatDBBean smsChatBean) {
        // Returns when speaking is blocked, or when no TtsManager exists, that is before initApi
        // or after destroy.
        if (isBlocked) return;
        if (translator == null) {
            return;
        }
        // Types 2 and 6 speak the bottom text and every other type speaks the top text, always in
        // the chat's target language.
        if (smsChatBean.getType() == 2 || smsChatBean.getType() == 6) {
            translator.speak(smsChatBean.getBottomStr(), smsChatBean.getToLang());
        } else {
            translator.speak(smsChatBean.getTopStr(), smsChatBean.getToLang());
        }
    }

    public void sendSms(SmsChatDBBean chatBean, int flag) {
        ILog.i("SMSPresenter sendSMS chatBean = " + chatBean + ", type = " + flag);
        if (chatBean == null) {
            return;
        }
        // The flag only reaches SmsSendSubscriber. The send itself runs in SmsSendFunction on an
        // io thread.
        addSubscription(Observables.justImmediate(chatBean).subscribeOn(Schedulers.io()).map(new SmsSendFunction(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SmsSendSubscriber(this, flag)));
    }

    void reCreateSms(Response response, SmsChatDBBean chat) throws JSONException, IOException {
        // The contact search is issued first, even when response is null.
        HttpUtil.searchContact(objectivePhone, "1", "1", smsListener);
        if (response == null) return;
        String body = response.body().string();
        ILog.i("SMSPresenter reCreateSms response  body == " + body);
        JSONObject root = new JSONObject(body);
        JSONObject data = root.getJSONObject("data");
        // getString throws JSONException when tolang is absent. An empty value, or a missing
        // messageSender, returns before resending.
        String toLang = data.getString("tolang");
        lang = toLang;
        if (TextUtils.isEmpty(toLang) || messageSender == null) return;
        // Types 3 and 4 are resent as a card with fixed type 3 and the language name. Others are
        // resent as text with their own type, tape path and original message date.
        if (chat.getType() == 4 || chat.getType() == 3) {
            messageSender.getTransResultWithCard(langName, accountId, lang, 3, chat.getvCardContent(), 1, chat.getMessageDate());
        } else {
            messageSender.getTransResult(chat.getBottomStr(), accountId, toLang, chat.getType(),
                    chat.getTapePath(), 1, chat.getMessageDate());
        }
    }

    public void loadHistorySms(SmsChatDBBean smsChatBean) {
        ILog.i("SMSPresenter loadHistorySMS !");
        // The returned Subscription is tracked, so unsubscribe also cancels the history request.
        addSubscription(HttpUtil.getSmsHistory(smsChatBean.getChannel(), historyPageSize, contactId, objectivePhone));
    }

    @Override
    protected void detachView() {
        this.view = null;
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void onSendClick(String query) {
        // TextUtils.isEmpty also catches null, so neither null nor "" reaches sendText.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        sendText(query);
    }
}
