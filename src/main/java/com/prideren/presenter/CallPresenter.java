/*
 * Runs one voice call screen between the user and a contact, for both outgoing and incoming calls.
 * initCall reads the intent, loadUserInfo finds the contact in Realm or through a phonebook
 * search, and requestCall starts a one-second Timer and, for outgoing calls, sends an invite
 * request. dealAcceptCall, dealUnAcceptCall and handleResponseError handle what follows that
 * invite. callStatus moves from STATUS_IDLE through STATUS_RINGING, while call seconds are
 * counted, to STATUS_CONNECTED, which the end paths set and which hangUp, pingCall and
 * receiptInvite check so they do nothing. Timer ticks, errors and countdowns are posted as Message
 * codes to the shared handler, and the end paths store a call record through CallRecordSaver with
 * a callResult code.
 */
package com.prideren.presenter;

import java.io.IOException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.user.AccountManager;
import app.sms.HttpUtil;
import app.call.view.CallView;

import com.ixberia.base.AppConfig;
import com.ixberia.base.BasePresenter;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.DeviceUtils;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.StringUtils;
import com.zenvalix.utils.network.TNetWorkUtil;
import com.prideren.Activites.FlagActivity;
import com.prideren.Beans.CallChatBean;
import com.prideren.Beans.CallCommonBean;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.FlagBean;
import com.prideren.Helps.CallHelper;
import com.prideren.Helps.CallRecordSaver;
import com.prideren.Helps.CountryHelper;
import com.prideren.Helps.PingHelper;
import com.prideren.service.YTService;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Also acts as the CallHelper status listener, so onStatusChanged is called by the voice helper
 * created in initVoiceHelper.
 */
public class CallPresenter extends BasePresenter implements CallHelper.StatusListener {

    Context context;
    private CompositeSubscription subscriptions;
    private String callLang;
    /**
     * Resolved by loadUserInfo, and read without null checks by many methods, so those methods
     * assume loadUserInfo has already found a contact.
     */
    ContactDBBean contact;
    CallView view;
    /**
     * Opened in the constructor and closed by detachView; updateContact reopens it, while
     * saveChatBean skips the write if it is closed.
     */
    Realm realm;
    private CallHelper voiceHelper;
    /**
     * Seconds of the active call, counted on the Timer thread by CallTimerTask only while its type
     * is STATUS_RINGING, and stored with each call record.
     */
    long callSeconds;
    private PingHelper pingHelper;
    /**
     * Set by receiptInvite when a matching invite arrives; the invite request itself takes the
     * flag as a parameter instead.
     */
    boolean isInvited;

    /**
     * Despite the names, STATUS_RINGING is the state in which the call is live and seconds are
     * counted, and STATUS_CONNECTED is the state set when the call ends.
     */
    public final int STATUS_IDLE = 0;
    public final int STATUS_RINGING = 1;
    public final int STATUS_CONNECTED = 2;

    private final int MSG_TIME_TICK = 101;
    private final int MSG_HEARTBEAT = 102;
    private final int MSG_CALL_STATE = 103;
    private final int MSG_DIAL_TIMEOUT = 104;
    private final int MSG_UNACCEPT = 105;
    private final int MSG_CALL_TIMEOUT = 106;
    private final int MSG_LANG_CHANGED = 109;
    private final int MSG_LINE_BUSY = 111;
    private final int MSG_RESPONSE_ERROR = 112;
    private final int MSG_SHOW_ERROR = 113;
    private final int MSG_RETRY_LATER = 114;

    private final int MSG_COUNTDOWN=115;

    private boolean isCallIn = false;

    /**
     * Record code chosen by the end path: 1 for an incoming call that ended after being answered,
     * 2 for outgoing calls, 3 for an incoming call never answered, and 4 when the user turns an
     * incoming call down.
     */
    private int callResult = 2;
    private int callStatus = STATUS_IDLE;
    /**
     * A cancelled java.util.Timer cannot take new tasks, so closeTimer sets this to null and
     * startTimer then builds a fresh one.
     */
    private Timer timer;
    /**
     * Set once in initCall and used as the call key for records and chat beans.
     */
    private long callStartTime;
    String channelId = "";
    private boolean isSpeakerOn = false;
    private boolean needsFlag = false;
    private String lastErrorMessage = "";
    /**
     * Counts spoken error messages since the last reset; handleReadMessage acts on errorAction
     * once the count reaches 3.
     */
    private int errorCount = 0;
    /**
     * 1 ends the call and exits, 2 closes the call, any other value only resets the error state.
     */
    private int errorAction = 0;
    /**
     * Seconds spent waiting in STATUS_IDLE, used by CallTimerTask for the answer timeout.
     */
    private int timerSecond = 0;
    private boolean isCallEnded;
    /**
     * Seconds left on the network countdown; reset to 10 once the call-ended flag is seen.
     */
    private int countdown=10;

    private boolean isHangUp;
    /**
     * Every Message code below, together with the raw codes 500 and 501, is posted to this
     * handler.
     */
    Handler handler = new SessionHandler(this);

    public CallPresenter(Context context, CallView view) {
        super();
        this.context = context;
        this.view = view;
        this.realm = RealmHelper.getRealm();
    }

    /**
     * Starts an incoming call once it is answered: recording and ping begin, and the timer is
     * rebuilt as a STATUS_RINGING timer so it counts callSeconds from zero instead of running the
     * answer timeout.
     */
    final void replyCall() {
        ILog.i("CallActivity replyCall !");
        startRecord();
        startPing();
        changeCallStatus(STATUS_RINGING);
        // The old timer must be closed first, or the IDLE timeout task would keep running next to
        // the new counting task.
        closeTimer();
        callSeconds = 0;
        startTimer(callStatus);
    }

    /**
     * Picks the record code by direction and saves the record; closeCall runs this before anything
     * else, so the record exists even if the later network step fails.
     */
    final void reportCallEnd() {
        if (isCallIn) {
            // Must run before the save, because it reads callSeconds to decide whether the flag
            // prompt is offered.
            updateNeedsFlag();
            callResult = 1;
        } else {
            callResult = 2;
        }
        changeCallStatus(STATUS_CONNECTED);
        CallRecordSaver.saveCallRecord(realm, contact, callResult, callStartTime, callSeconds);
    }

    /**
     * Offers the flag prompt only for a short call with a stranger: contact present and not a
     * friend, 0 < callSeconds < 30, and no FlagBean stored for that phone. For example 12 seconds
     * with no stored flag gives true, while 0 or 45 seconds gives false.
     */
    private void updateNeedsFlag() {
        if (contact == null || contact.isFriend()) {
            needsFlag = false;
            return;
        }
        if (callSeconds <= 0) {
            needsFlag = false;
            return;
        }
        if (callSeconds < 30) {
            RealmQuery<FlagBean> query = realm.where(FlagBean.class);
            query.equalTo("phone", contact.getPhone());
            if (query.findFirst() == null) {
                needsFlag = true;
            } else {
                needsFlag = false;
            }
            return;
        }
        needsFlag = false;
    }

    private void startPing() {
        ILog.i("CallActivity startPing!");
        if (pingHelper == null) {
            // Created lazily and kept until releasePing, so repeated starts reuse the same helper
            // for this contact.
            pingHelper = new PingHelper(contact.getPhone());
        }
        pingHelper.sendPing();
    }

    private void startRecord() {
        ILog.i("CallActivity startRecord!");
        // voiceHelper is null before initVoiceHelper and after exit, and then recording is
        // skipped.
        if (voiceHelper != null) {
            voiceHelper.startRecord();
        }
    }

    final synchronized void dismissRingView() {
        if (view != null) {
            view.closeRing();
        }
    }

    /**
     * Local decline of an incoming call that was never answered: stops the timer, stores result
     * code 4 and sends the reply request with code "3". acceptCall sends the same request with
     * code "2".
     */
    private void unAcceptCall() {
        try {
            ILog.i("CallActivity unAcceptCall!");
            closeTimer();
            if (view != null) {
                view.endCall();
            }
            changeCallStatus(STATUS_CONNECTED);
            callResult = 4;
            CallRecordSaver.saveCallRecord(realm, contact, callResult, callStartTime, callSeconds);
            HttpClient.getInstance().newCall(ApiRequests.buildReplyRequest(contact.getPhone(),
                    channelId, AccountManager.getInstance().getLang(), "3")).enqueue(new CallRejectCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                view.errorResult(context.getResources().getString(R.string.tip_call_in_rejected), false);
            }
        }
    }

    /**
     * Copies the contact's language to the voice helper. It reopens the Realm if detachView has
     * already closed it, then runs RecordDeleteTransaction.
     */
    final void updateContact() {
        ILog.i("CallActivity updateContact!");
        if (contact != null) {
            if (voiceHelper != null) {
                voiceHelper.setTargetLang(contact.getLang());
            }
            if (realm == null) {
                realm = RealmHelper.getRealm();
            }
            realm.executeTransaction(new RecordDeleteTransaction(this));
        }
    }

    /**
     * Answers an incoming call: the speaker is forced off (mode 1) and the IDLE timeout timer is
     * stopped before the accept reply is sent; CallAcceptCallback handles the server answer.
     */
    private void acceptCall() {
        ILog.i("CallActivity acceptCall!");
        try {
            isSpeakerOn = false;
            if (voiceHelper != null) {
                voiceHelper.setSpeakerMode(1);
            }
            if (view != null) {
                view.setSpeakerOn(isSpeakerOn, true);
            }
            closeTimer();
            HttpClient.getInstance().newCall(ApiRequests.buildReplyRequest(contact.getPhone(),
                    channelId, AccountManager.getInstance().getLang(), "2")).enqueue(new CallAcceptCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the listed codes; others already queued, such as MSG_SHOW_ERROR, MSG_COUNTDOWN
     * or 501, stay in the queue.
     */
    private void removeAllMessages() {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(MSG_UNACCEPT)) {
            handler.removeMessages(MSG_UNACCEPT);
        }
        if (handler.hasMessages(MSG_CALL_TIMEOUT)) {
            handler.removeMessages(MSG_CALL_TIMEOUT);
        }
        if (handler.hasMessages(500)) {
            handler.removeMessages(500);
        }
        if (handler.hasMessages(MSG_HEARTBEAT)) {
            handler.removeMessages(MSG_HEARTBEAT);
        }
        if (handler.hasMessages(MSG_TIME_TICK)) {
            handler.removeMessages(MSG_TIME_TICK);
        }
        if (handler.hasMessages(MSG_LINE_BUSY)) {
            handler.removeMessages(MSG_LINE_BUSY);
        }
        if (handler.hasMessages(MSG_LANG_CHANGED)) {
            handler.removeMessages(MSG_LANG_CHANGED);
        }
        if (handler.hasMessages(MSG_RETRY_LATER)) {
            handler.removeMessages(MSG_RETRY_LATER);
        }
    }

    /**
     * Safe to call repeatedly: the second call finds timer null and does nothing, and timerSecond
     * is reset only when a timer was actually cancelled.
     */
    final void closeTimer() {
        ILog.i("CallActivity closeTimer!");
        if (timer != null) {
            timerSecond = 0;
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Reports the decremented value to the view once per second while the call-ended flag is
     * false. When the flag is true, the view gets one last value and countdown goes back to 10, so
     * the next flag change starts again from 10, 9, 8 and so on.
     */
    final void countdownTick(){
        try {
            countdown--;
            if(view!=null)view.onNetworkChanged(isCallEnded,countdown);
            if(!isCallEnded) {
                handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
            }else{
                countdown=10;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles no answer within the timeout. An incoming call is closed and recorded as missed; an
     * outgoing call gets errorAction 2, so that after the error has been spoken three times
     * handleReadMessage closes the call.
     */
    final void missCall() {
        ILog.i("CallActivity missCall !");
        changeCallStatus(STATUS_CONNECTED);
        closeTimer();
        if (isCallIn) {
            // closeCallOnPing saves a record through reportCallEnd with code 1; callResult is set
            // to 3 only afterwards, so the record saved below carries 3.
            closeCallOnPing(false);
            callResult = 3;
            CallRecordSaver.saveCallRecord(realm, contact, callResult, callStartTime, callSeconds);
            if (view != null) {
                view.endCall();
                view.errorResult(context.getResources().getString(R.string.tip_call_in_miss), false);
            }
        } else {
            if (view != null) {
                view.closeRing();
            }
            setErrorAction(2);
            readErrorMessage(context.getResources().getString(R.string.err_call_out_miss));
        }
    }

    /**
     * Pushes the contact's language to the voice helper; a null voiceHelper or contact only throws
     * inside the try and is logged.
     */
    private void syncVoiceLang() {
        try {
            voiceHelper.setTargetLang(contact.getLang());
            if (view != null) {
                view.notifyUIData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * End path for an outgoing call the other side turned down: recorded with code 2, and the view
     * gets the rejected tip with true as its second argument.
     */
    final void rejectCall() {
        ILog.i("CallActivity rejectCall !");
        changeCallStatus(STATUS_CONNECTED);
        closeTimer();
        callResult = 2;
        CallRecordSaver.saveCallRecord(realm, contact, callResult, callStartTime, callSeconds);
        if (view != null) {
            view.endCall();
            view.errorResult(context.getResources().getString(R.string.err_call_out_rejected), true);
        }
    }

    /**
     * Only IDLE and CONNECTED change mic visibility here; for STATUS_RINGING the mic state is left
     * to onStatusChanged.
     */
    private void changeCallStatus(int result) {
        ILog.i("CallActivity changeCallStatus status = " + result);
        callStatus = result;
        if (view != null) {
            if (result == STATUS_CONNECTED) {
                view.setMicVisibility(true, false);
            } else if (result == STATUS_IDLE) {
                view.setMicVisibility(false, false);
            }
        }
    }

    /**
     * Resolves the contact, then starts the call. A local Realm hit is copied with copyFromRealm
     * so setLang can change it outside a write transaction; otherwise the phonebook is searched on
     * the io thread and the first item is used. With no network, or no match, an error message is
     * posted and no call is made.
     */
    private void loadUserInfo(String phone) {
        ILog.i("CallActivity getUserInfo phone = " + phone);
        // replace removes every "+", so "+8613..." is looked up as "8613...".
        if (phone.startsWith("+")) {
            phone = phone.replace("+", "");
        }
        RealmQuery<ContactDBBean> query = realm.where(ContactDBBean.class);
        query.equalTo("phone", phone);
        ContactDBBean bean = query.findFirst();
        if (bean != null) {
            contact = realm.copyFromRealm(bean);
            // The language sent with an incoming call overrides the stored one, only for contacts
            // found locally.
            if (!TextUtils.isEmpty(callLang) && !callLang.equals(contact.getLang())) {
                contact.setLang(callLang);
            }
            syncVoiceLang();
            requestCall(false);
        } else {
            if (!TNetWorkUtil.isNetworkAvailable()) {
                Message msg = new Message();
                msg.what = MSG_SHOW_ERROR;
                msg.obj = context.getResources().getString(R.string.error_network);
                handler.sendMessage(msg);
                return;
            }
            addSubscription(Observables.justImmediate(phone).subscribeOn(Schedulers.io())
                    .map(s -> {
                        try {
                            Response response = HttpClient.execute(ApiRequests.buildSearchPhonebookRequest(s, "1", "1"));
                            if (response != null && response.isSuccessful()) {
                                String body = response.body().string();
                                JSONObject json = (JSONObject) ResponseParser.parseCheckedData(body);
                                JSONArray items = json.getJSONArray("items");
                                // An empty result or any failure maps to null, and the subscriber
                                // on the main thread turns null into the err_null_phone error.
                                if (items.length() <= 0) {
                                    return null;
                                }
                                return HttpUtil.parseContactDBBean((JSONObject) items.get(0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contactDBBean -> {
                        if (contactDBBean != null) {
                            contact = contactDBBean;
                            syncVoiceLang();
                            requestCall(false);
                        } else {
                            Message msg = new Message();
                            msg.what = MSG_SHOW_ERROR;
                            msg.obj = context.getResources().getString(R.string.err_null_phone);
                            handler.sendMessage(msg);
                        }
                    }));
        }
    }

    /**
     * Passed to the view by initCall as the country id; -1 is used there when the intent has no
     * code.
     */
    public int getLangCode(String countryId) {
        return CountryHelper.getInstance(context).getFlagResId(countryId);
    }

    public void setErrorAction(int errorAction) {
        this.errorAction = errorAction;
    }

    /**
     * End reported from outside. An incoming call is recorded as 3 if still IDLE, otherwise 1, and
     * then shows the end tip. An outgoing call is always recorded as 2; if it was still IDLE,
     * MSG_CALL_TIMEOUT is posted and the end tip is skipped.
     */
    public void dealCloseCall() {
        ILog.i("CallActivity dealCloseCall!");
        if (isCallIn()) {
            updateNeedsFlag();
            closeTimer();
            if (view != null) {
                view.endCall();
            }
            if (callStatus == STATUS_IDLE) {
                callResult = 3;
            } else {
                callResult = 1;
            }
            changeCallStatus(STATUS_CONNECTED);
            CallRecordSaver.saveCallRecord(realm, contact, callResult, callStartTime, callSeconds);
        } else {
            if (view != null) {
                view.endCall();
            }
            closeTimer();
            callResult = 2;
            CallRecordSaver.saveCallRecord(realm, contact, callResult, callStartTime, callSeconds);
            if (callStatus == STATUS_IDLE) {//等待被叫接听时为通话中断。已接通为正常断开
                Message m = new Message();
                m.what = MSG_CALL_TIMEOUT;
                handler.sendMessage(m);
                return;
            }
        }
        if (view != null) {
            view.errorResult(context.getResources().getString(R.string.tip_call_out_end), false);
        }
    }

    /**
     * Ignored once the call has ended, so a second hang-up cannot run the end path again; isHangUp
     * stays true for isHangUpRequested.
     */
    public void hangUp() {
        if (callStatus != STATUS_CONNECTED) {
            this.isHangUp = true;
            endCall();
        }
    }

    public void stopCallView() {
        if (view != null) {
            view.closeRing();
        }
    }

    public void dismissRingIfIdle() {
        if (callStatus == STATUS_IDLE) {
            dismissRingView();
        }
    }

    /**
     * Tears the session down: queued messages are cleared, the voice helper is destroyed and set
     * to null so later recording and playback calls skip it, ping stops, and the view gets the
     * handler for its own exit.
     */
    public void exit() {
        ILog.i("CallActivity exit!");
        removeAllMessages();
        if (voiceHelper != null && !voiceHelper.isDestroyed()) {
            voiceHelper.onDestroy2();
            voiceHelper.removeCallbacksAndMessages(null);
            voiceHelper = null;
        }
        releasePing();
        if (view != null) {
            view.closeRing();
            view.exit(handler);
        }
    }

    public int getCallStatus() {
        return callStatus;
    }

    public ContactDBBean getContact() {
        return contact;
    }

    public void goToFlag() {
        ILog.i("CallActivity goFlag! ");
        if (contact != null && context != null) {
            FlagActivity.start(context, contact);
        }
    }

    public boolean isConnected() {
        return callStatus == STATUS_CONNECTED;
    }

    public boolean isCallIn() {
        return isCallIn;
    }

    public boolean isFlagNeeded() {
        return needsFlag;
    }

    public boolean isHangUpRequested() {
        return isHangUp;
    }

    /**
     * Restarts pinging only while the call has not ended; the helper is created on first use from
     * the contact's phone.
     */
    public void pingCall() {
        if (callStatus == STATUS_CONNECTED) {
            return;
        }
        ILog.i("CallActivity ping! ");
        if (pingHelper == null) {
            pingHelper = new PingHelper(contact.getPhone());
        }
        pingHelper.restart();
    }

    /**
     * Goes back through readErrorMessage, so each repeat also counts toward the three-message
     * limit.
     */
    public void readAgain() {
        ILog.i("CallActivity readAgain message = " + lastErrorMessage);
        readErrorMessage(lastErrorMessage);
    }

    @Override
    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Starts the call once the contact is known. Calling your own number ends at once and
     * CallErrorTask runs 3 seconds later. Otherwise the timer is restarted with the current
     * status, which is STATUS_IDLE on the first request, so it runs the answer timeout. An
     * incoming call then only closes the ring view; an outgoing call sends the invite with the
     * device type.
     */
    private void requestCall(boolean isInvited) {
        try {
            ILog.i("CallActivity requestCall!");
            if (contact.getPhone().equals(AccountManager.getInstance().getPhone())) {
                changeCallStatus(STATUS_CONNECTED);
                handler.postDelayed(new CallErrorTask(this), 3000);
                return;
            }
            // Preset so that an end before any other path sets the code still records the right
            // direction.
            callResult = isCallIn ? 1 : 2;
            timerSecond = 0;
            closeTimer();
            startTimer(callStatus);
            YTService.callInProgress = 1;
            if (isCallIn()) {
                dismissRingView();
                return;
            }
            int type = DeviceUtils.getType(context);
            HttpClient.getInstance().newCall(ApiRequests.buildInviteRequest(contact.getPhone(), isInvited, type))
                    .enqueue(new CallStartCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting view to null makes every UI step in this class skip through its null checks; the
     * Realm is closed here and reopened lazily by updateContact.
     */
    @Override
    protected void detachView() {
        view = null;
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        closeTimer();
    }

    /**
     * While an incoming call is still IDLE this button answers it, with the speaker left off;
     * otherwise it flips the speaker. Mode 2 is sent for speaker on and 1 for off.
     */
    public void toggleSpeaker() {
        ILog.i("CallActivity clickSpeaker!");
        if (isCallIn && callStatus == STATUS_IDLE) {
            callResult = 1;
            acceptCall();
            isSpeakerOn = false;
        } else {
            if (isSpeakerOn) {
                isSpeakerOn = false;
            } else {
                isSpeakerOn = true;
            }
        }
        if (voiceHelper != null) {
            voiceHelper.setSpeakerMode(isSpeakerOn ? 2 : 1);
        }
        if (view != null) {
            view.setSpeakerOn(isSpeakerOn, true);
        }
    }

    /**
     * The composite is created lazily and emptied by unsubscribe, which cancels the pending
     * phonebook search and the end-call request.
     */
    public void addSubscription(Subscription subscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscriber);
    }

    /**
     * An unanswered incoming call is declined with unAcceptCall; every other case goes through
     * closeCall.
     */
    public void endCall() {
        if (callStatus == STATUS_IDLE && isCallIn) {
            unAcceptCall();
        } else {
            closeCallOnPing(false);
        }
    }

    public void initVoiceHelper(Activity activity, CallHelper.ResultListener resultListener) {
        voiceHelper = new CallHelper(activity, resultListener);
        voiceHelper.setStatusListener(this);
    }

    /**
     * Only a Boolean argument is used; each call starts one countdown step, and countdownTick
     * keeps posting while the flag is false.
     */
    public void onCallEndedFlag(Object arg0){
        if(arg0==null)return;
        if(arg0 instanceof Boolean){
            isCallEnded=(boolean)arg0;
            handler.sendEmptyMessage(MSG_COUNTDOWN);
        }
    }

    /**
     * Entry point for the screen. view is used here without null checks, so it must be attached
     * before this call. An intent with no phone ends the call at once. Incoming calls start with
     * the speaker on and take their language from the intent; outgoing calls start with it off.
     */
    public void initCall(Intent intent) {
        callStartTime = System.currentTimeMillis();
        String phone = intent.getStringExtra("phone");
        if (StringUtils.isEmpty(phone)) {
            changeCallStatus(STATUS_CONNECTED);
            view.errorResult(context.getResources().getString(R.string.err_no_user), false);
            return;
        }
        String countryCode = intent.getStringExtra("code");
        String numric = intent.getStringExtra("numric");
        String channel = intent.getStringExtra("channel");
        if (!TextUtils.isEmpty(channel)) {
            channelId = channel;
        } else {
            // Cleared to "" so a missing channel never leaves an old id in the reply and message
            // requests.
            channelId = "";
        }
        isCallIn = intent.getBooleanExtra("call_in", false);
        int countryid = -1;
        if (!StringUtils.isEmpty(countryCode)) {
            countryid = getLangCode(countryCode);
        }
        view.initUI(phone, countryid, numric);
        if (isCallIn) {
            callLang = intent.getStringExtra("lang");
            isSpeakerOn = true;
            view.setSpeakerOn(isSpeakerOn, false);
        } else {
            isSpeakerOn = false;
            view.setSpeakerOn(isSpeakerOn, true);
        }
        loadUserInfo(phone);
    }

    /**
     * The ring view closes at once; the rest of the handling runs when the handler processes
     * MSG_UNACCEPT.
     */
    public void dealUnAcceptCall(Object args) {
        ILog.i("CallActivity dealUnAcceptCall!");
        if (view != null) view.closeRing();
        handler.sendEmptyMessage(MSG_UNACCEPT);
    }

    /**
     * Only message_type "2" is stored. The bean records the contact's language as the source and
     * the user's as the target, and it is saved one second later by CallChatSaveRunnable.
     */
    public void dealMessageCall(Object args) {
        ILog.i("CallActivity dealMessageCall!");
        if (args == null || !(args instanceof CallCommonBean)) return;
        CallCommonBean bean = (CallCommonBean) args;
        if ("2".equals(bean.message_type)) {
            final CallChatBean chatBean = new CallChatBean();
            chatBean.realmSet$calltime(callStartTime);
            chatBean.realmSet$phone(contact.getPhone());
            chatBean.realmSet$bottomstr(bean.message_content);
            chatBean.realmSet$tolang(AccountManager.getInstance().getLang());
            chatBean.realmSet$tapepath("");
            chatBean.realmSet$formlang(contact.getLang());
            chatBean.realmSet$type(2);
            chatBean.realmSet$sex(contact.getSex());
            chatBean.realmSet$messagedate(System.currentTimeMillis());
            chatBean.realmSet$sortdate(System.currentTimeMillis());
            chatBean.realmSet$send_status(0);
            chatBean.realmSet$topstr(bean.translate);
            chatBean.realmSet$channelid(channelId);
            chatBean.realmSet$speakable(1);
            handler.postDelayed(new CallChatSaveRunnable(this, chatBean), 1000);
        }
    }

    /**
     * Acts only before the call ends and only on an Integer sender id equal to the contact's user
     * id; the invite is then sent again with the invited flag.
     */
    public void receiptInvite(Object args) {
        ILog.i("CallActivity receiptInvite mCallStatus = " + callStatus);
        if (callStatus == STATUS_CONNECTED) return;
        if (args != null && args instanceof Integer) {
            try {
                int from = (int) args;
                ILog.i("CallActivity receiptInvite from = " + from + ", curID = " + contact.getUser_id());
                if (from == contact.getUser_id()) {
                    isInvited = true;
                    requestCall(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty messages are dropped without counting. Because the count is raised before posting 501,
     * handleReadMessage sees 1 and 2 for the first two messages and speaks them, and sees 3 for
     * the third, which triggers errorAction instead.
     */
    public void readErrorMessage(String errMessage) {
        ILog.i("CallActivity readErrorMessage message = " + errMessage);
        if (TextUtils.isEmpty(errMessage)) return;
        errorCount++;
        lastErrorMessage = errMessage;
        Message msg = new Message();
        msg.obj = errMessage;
        msg.what = 501;
        handler.sendMessage(msg);
    }

    /**
     * Reads data.tolang from a 410 body. When it is present, the contact takes that language,
     * MSG_LANG_CHANGED is posted and the call is requested again; a missing data object only
     * throws inside the try.
     */
    private void parseLangChange(String body) {
        try {
            ILog.i("CallActivity parseError410 body = " + body);
            JSONObject json = new JSONObject(body);
            JSONObject data = json.optJSONObject("data");
            String lang = data.optString("tolang");
            if (!TextUtils.isEmpty(lang)) {
                contact.setLang(lang);
                Message msg = new Message();
                msg.what = MSG_LANG_CHANGED;
                handler.sendMessage(msg);
                requestCall(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ticks first after one second, then every second on the Timer's own thread; the type is fixed
     * when the task is created, so a status change needs a new timer.
     */
    private void startTimer(int type) {
        ILog.i("CallActivity startTimer type=" + type);
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new CallTimerTask(type), 1000, 1000);
    }

    class CallTimerTask extends TimerTask {

        int type;
        int maxSecond;

        CallTimerTask(int type) {
            this.type = type;
            if (isCallIn()) {
                // Answer timeout: 60 seconds for incoming calls, 75 for outgoing ones.
                maxSecond = 60;
            } else {
                maxSecond = 75;
            }
        }

        @Override
        public void run() {
            ILog.i("CallActivity MyTimerTask type = " + type + ", second = " + timerSecond + ", MAX_SECOND = " + maxSecond);
            if (type == STATUS_IDLE) {
                timerSecond++;
                // With an outgoing call, timerSecond reaches 75 at about 75 seconds and
                // MSG_CALL_TIMEOUT is posted. The counter then restarts from 0, so the message
                // repeats every 75 seconds until the timer is closed.
                if (timerSecond >= maxSecond) {
                    Message m = new Message();
                    m.what = MSG_CALL_TIMEOUT;
                    handler.sendMessage(m);
                    timerSecond = 0;
                }
            } else if (type == STATUS_RINGING) {
                callSeconds++;
                handler.sendEmptyMessage(MSG_TIME_TICK);
            }
        }
    }

    /**
     * Setting the helper to null makes the next startPing or pingCall build a new one.
     */
    public void releasePing() {
        if (pingHelper != null) {
            pingHelper.stop();
            pingHelper = null;
        }
    }

    /**
     * Sends the chat text in both its original and translated forms with the current channel; the
     * answer goes to CallHangupCallback.
     */
    private void requestCallMessage(CallChatBean bean) {
        ILog.i("CallActivity requestCallMessage!");
        HttpClient.getInstance().newCall(ApiRequests.buildCallMessageRequest(bean.realmGet$phone(),
                bean.realmGet$bottomstr(),
                bean.realmGet$topstr(),
                channelId)).enqueue(new CallHangupCallback(this));
    }

    public void headsetPlugChanged(int state) {
        ILog.i("CallActivity headsetPlugChanged state = " + state);
        // Only state 1 is handled: audio leaves the speaker, and the button is updated only during
        // a live call.
        if (state == 1) {
            isSpeakerOn = false;
            if (voiceHelper != null) {
                voiceHelper.setSpeakerMode(1);
            }
            if (view != null && callStatus == STATUS_RINGING) {
                view.setSpeakerOn(isSpeakerOn, true);
            }
        }
    }

    /**
     * Maps a failed response to a handler message. A null response posts 500. Otherwise the body
     * is read once here, so callers cannot read it again: 410 changes the language, 411, 414 and
     * 415 show fixed errors, 423 closes the ring and retries after 5 seconds, and any other code
     * shows AppConfig's message for it.
     */
    void handleResponseError(Response response) throws IOException {
        if (response == null) {
            handler.sendEmptyMessage(500);
        } else {
            int code = response.code();
            ILog.i("CallActivity responseErr code = " + code);
            String body = response.body().string();
            if (code == 410) {//语言变化
                parseLangChange(body);
            } else if (code == 411) {
                Message msg = new Message();
                msg.what = MSG_SHOW_ERROR;
                msg.obj = context.getResources().getString(R.string.err_calling);
                handler.sendMessage(msg);
            } else if (code == 414) {
                Message msg = new Message();
                msg.what = MSG_SHOW_ERROR;
                msg.obj = context.getResources().getString(R.string.err_recharge);
                handler.sendMessage(msg);
            } else if (code == 415) {
                Message msg = new Message();
                msg.what = MSG_SHOW_ERROR;
                msg.obj = context.getResources().getString(R.string.err_call_ping_end);
                handler.sendMessage(msg);
            } else if (code == 423) {
                dismissRingView();
                Message m = new Message();
                m.what = MSG_RETRY_LATER;
                handler.sendMessageDelayed(m, 5 * 1000);
            } else {
                Message msg = new Message();
                msg.what = MSG_RESPONSE_ERROR;
                msg.obj = AppConfig.getErrorMessage(code);
                handler.sendMessage(msg);
            }
        }
    }

    public void closeCallOnPing(boolean isPing) {
        closeCall(isPing, false);
    }

    /**
     * Ends the call locally first (record, view, timer, status) and only then asks the server on
     * the io thread, so the screen ends even when the request is slow. CallEndResponseAction
     * handles the result on the main thread with isPing.
     */
    public void closeCall(final boolean isPing, final boolean isStated) {
        try {
            ILog.i("CallActivity closeCall isPing = " + isPing + "; isStated = " + isStated);
            reportCallEnd();
            if (view != null) {
                view.endCall();
            }
            closeTimer();
            changeCallStatus(STATUS_CONNECTED);
            addSubscription(
                    Observables.justImmediate(isPing)
                            .subscribeOn(Schedulers.io())
                            .map(new CallRequestFunc(this, isStated))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CallEndResponseAction(this, isPing))
            );
        } catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                if (isPing) {
                    Message msg = new Message();
                    msg.what = MSG_SHOW_ERROR;
                    msg.obj = context.getResources().getString(R.string.err_call_ping_error);
                    handler.sendMessage(msg);
                } else {
                    changeCallStatus(STATUS_CONNECTED);
                    view.errorResult(context.getResources().getString(R.string.tip_call_out_end), false);
                }
            }
        }
    }

    /**
     * Outgoing call answered. A missing bean is treated as a rejection. Otherwise the contact's
     * language is updated, the IDLE timeout timer is replaced by a counting timer, ping and
     * recording start, and the server's channel id is used from now on.
     */
    public void dealAcceptCall(Object args) {
        ILog.i("CallActivity dealAcceptCall!");
        if (view != null) {
            view.closeRing();
        }
        closeTimer();
        if (args == null || !(args instanceof CallCommonBean)) {
            if (view != null) {
                view.errorResult(context.getResources().getString(R.string.err_call_out_rejected), true);
            }
        } else {
            CallCommonBean bean = (CallCommonBean) args;
            String lang = bean.lang;
            contact.setLang(lang);
            updateContact();
            changeCallStatus(STATUS_RINGING);
            startPing();
            startRecord();
            channelId = bean.channel;
            callSeconds = 0;
            startTimer(callStatus);
        }
    }

    /**
     * A write to a closed Realm would fail, so the bean is silently dropped after detachView.
     */
    void saveChatBean(Realm realm, final CallChatBean bean) {
        ILog.i("CallActivity saveChatBean!");
        if (bean == null) return;
        if (realm != null && !realm.isClosed()) {
            realm.executeTransaction(new CallChatRealmTransaction(this, bean));
        }
    }

    /**
     * Handles a message recorded by the user. Text with a translation is spoken first, then the
     * call fields are filled, the message is shown, stored and sent. Recording restarts in finally
     * even if any step fails.
     */
    public void sendCallMessage(CallChatBean bean) {
        ILog.i("CallActivity sendCallMessage!");
        if (bean == null) return;
        try {
            // This runs before the sex field is set below, so speech uses whatever sex the bean
            // already carries.
            if (!TextUtils.isEmpty(bean.realmGet$topstr())) readMessage(bean, true);
            bean.realmSet$phone(contact.getPhone());
            bean.realmSet$calltime(callStartTime);
            bean.realmSet$sex(AccountManager.getInstance().getSex());
            bean.realmSet$channelid(channelId);
            if (view != null) {
                view.notifyMessageUI(bean);
            }
            if (!TextUtils.isEmpty(bean.realmGet$topstr())) {
                saveChatBean(realm, bean);
                requestCallMessage(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            startRecord();
        }
    }

    /**
     * The parameter is shown as toast text when it is not empty; recording restarts either way.
     */
    public void errorCallMessage(String lang) {
        ILog.i("CallActivity errorCallMessage message = " + lang);
        if (!StringUtils.isEmpty(lang)) {
            ToastHelper.getInstance().show(lang);
        }
        startRecord();
    }

    /**
     * With isTopStr, a missing speech file is made and its path stored on the bean, by
     * translateText for type 1 and speakText otherwise; an existing path is simply played. Without
     * isTopStr the original recording is played.
     */
    public void readMessage(CallChatBean bean, boolean isTopStr) {
        ILog.i("CallActivity readMessage bean = " + bean + ", isSynth = " + isTopStr);
        if (bean == null) return;
        if (voiceHelper == null) return;
        try {
            if (isTopStr) {
                if (TextUtils.isEmpty(bean.realmGet$ttspath())) {
                    if (bean.realmGet$type() == 1) {
                        bean.realmSet$ttspath(voiceHelper.translateText(bean.realmGet$topstr(), bean.realmGet$sex()));
                    } else {
                        bean.realmSet$ttspath(voiceHelper.speakText(bean.realmGet$topstr(), bean.realmGet$sex()));
                    }
                } else {
                    voiceHelper.playRecord(bean.realmGet$ttspath());
                }
            } else {
                voiceHelper.playRecord(bean.realmGet$tapepath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mic visibility depends on this presenter's callStatus: hidden while IDLE, shown with true as
     * its second argument only during a live call when the helper reports status 1, and shown with
     * false otherwise.
     */
    @Override
    public void onStatusChanged(int status) {
        ILog.i("CallActivity onStatusChange status = " + status);
        if (view != null) {
            if (callStatus == STATUS_IDLE) {
                view.setMicVisibility(false, false);
            } else if (callStatus == STATUS_RINGING && status == 1) {
                view.setMicVisibility(true, true);
            } else {
                view.setMicVisibility(true, false);
            }
        }
    }

    /**
     * Processes the 501 message posted by readErrorMessage. Below three messages the text is
     * spoken; at three the count and last message are cleared, and errorAction decides whether the
     * call ends and the screen exits (1), the call closes (2), or nothing else happens.
     */
    void handleReadMessage(Message msg) {
        ILog.i("CallActivity handlerReadMsg msg = " + msg);
        if (errorCount < 3) {
            String error = (String) msg.obj;
            try {
                if (voiceHelper != null && !TextUtils.isEmpty(error))
                    voiceHelper.onSpeakError(error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            errorCount = 0;
            lastErrorMessage = "";
            if (errorAction == 1) {
                if (view != null) view.endCall();
                exit();
            } else if (errorAction == 2) {
                closeCallOnPing(false);
            }
        }
    }

}
