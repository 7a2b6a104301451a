package com.prideren.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.user.AccountManager;
import app.sms.HttpUtil;

import com.ixberia.browser.R;
import com.ixberia.browser.core.CoreManager;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.server.CoreService;
import com.ixberia.libcore.notification.NotificationHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.JsonUtils;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Activites.CallActivity;
import com.prideren.Beans.SmsChatDBBean;
import com.prideren.Helps.RealmDBUtil;
import com.prideren.Helps.VoiceManager;
import com.prideren.Helps.tts.TtsManager;

import org.json.JSONException;
import org.json.JSONObject;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class YTService extends Service {


    public ConnectionHelper callPresenter;

    /**
     * Captured when the instance is created.
     */
    private final int processId = android.os.Process.myPid();
    public static String callingAction = "com.prideren.action.calling";
    public static String callEndAction = "com.prideren.action.call.end";
    public static String screenOffAction = "com.prideren.action.callin.screenoff";
    public static String rejectAction = "com.prideren.action.notify.reject";
    public static String reconnectAction = "com.prideren.action.network.reconnect";
    public static int callNotificationId = 110;
    public static int incomingNotificationId = 111;
    public static int rejectNotificationId = 112;

    /**
     * Static, so it is shared by every instance; 1 means a call is active and 0 means none.
     * CallActionReceiver sets it.
     */
    public static int callInProgress = 0;
    boolean started = false;
    String channel;
    String phone;
    String lang;


    private IBinder binder = new IYTServiceInterface.Stub() {

        @Override
        public boolean isOnline() {
            return false;
        }

        @Override
        public void sendMessage(String to, String message) {

        }
    };

    private BroadcastReceiver callReceiver = new CallActionReceiver(this);

    boolean inCall = false;
    private CompositeSubscription subscriptions;

    public YTService() {
    }

    private void initCallPresenter() {
        // Connects only once, and only when someone is logged in; a later call is a no-op while
        // callPresenter is set.
        if (callPresenter == null && AccountManager.getInstance().isLoggedIn()) {
            callPresenter = new ConnectionHelper();
            callPresenter.connectWithKey(AccountManager.getInstance().getId(), new SubscribeMessageListener(this));
        }
    }

    final void releaseCallHelper() {
        VoiceManager.getInstance(this).stop();
    }

    private void unregisterCallReceiver() {
        if (callReceiver != null) {
            this.unregisterReceiver(callReceiver);
        }
    }

    // turns the screen on; the lock is not released here
    final void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.SCREEN_DIM_WAKE_LOCK, "eotu:Tag");
        // Acquired with no timeout and never released in this method.
        wakeLock.acquire();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes into the foreground first, so the API 26+ time limit for startForeground is met
        // before the slower setup below.
        startForegroundNotice();
        ILog.i("YTService is onCreate!!");
        registerCallReceiver();
        initCallPresenter();
        CoreManager.getInstance().start();
        TtsManager.getInstance(this).start();
        initData();
    }

    @Override
    public void onDestroy() {
        ILog.i("YTService is onDestroy!!");
        // Tear-down runs in roughly reverse order of onCreate; subscriptions are cancelled first
        // so their callbacks cannot run against a half-stopped service.
        cancelSubscriptions();
        unregisterCallReceiver();
        CoreManager.getInstance().stop();
        if (callPresenter != null) {
            callPresenter.disconnect();
        }
        callPresenter = null;
        NotificationHelper.cancel(callNotificationId);
        stopForeground(true);
        super.onDestroy();
    }

    final void pauseMusic() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (am.isMusicActive()) {
            Intent i = new Intent();
            i.setAction("com.android.music.musicservicecommand.pause");
            i.putExtra("command", "pause");
            sendBroadcast(i);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed; the intent is not
        // redelivered.
        return START_STICKY;
    }


    private void registerCallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(callingAction);
        filter.addAction(callEndAction);
        filter.addAction(screenOffAction);
        filter.addAction(rejectAction);
        filter.addAction(reconnectAction);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // From API 33 a receiver for non-system broadcasts has to declare whether it is exported;
        // these actions are only sent inside the app.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(callReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(callReceiver, filter);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startForegroundNotice() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, CoreService.buildNotification(this));
        }
    }


    final void updateCallNotification() {
        if (callPresenter == null) {
            return;
        }
        // The existing notification is always cancelled first, so at most one call notification is
        // shown.
        if (callInProgress == 0) {
            NotificationHelper.cancel(callNotificationId);
        } else {
            NotificationHelper.cancel(callNotificationId);
            NotificationHelper.create(callNotificationId, R.mipmap.ic_launcher,
                    getResources().getString(R.string.notification_app_title),
                    getResources().getString(R.string.notification_calling),
                    NotificationHelper.getPendingIntent(CallActivity.class)).show();
        }
    }

    private void applyRingerMode() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int originMode = am.getRingerMode();
        VoiceManager.getInstance(this).startSmsRing(originMode);
    }

    final void restoreRingerMode() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int originMode = am.getRingerMode();
        VoiceManager.getInstance(this).startRing(originMode);
    }

    private void initData() {
        HttpUtil.startSync();
        // "contact_cloud" takes priority over "contact_notify"; in every branch unread SMS and
        // offline calls are synced exactly once, after any list load.
        if (PreferenceManager.getInstance().getBoolean("contact_cloud", false)) {
            ILog.i("YTService initData upFreindList!");
            HttpUtil.loadSessions(new HttpUtil.ResultCallback() {
                @Override
                public void callback(Boolean result) {
                    ILog.i("YTService initData callback syncUnReadSms!");
                    HttpUtil.syncUnReadSms();
                    HttpUtil.syncCallOffline();
                }
            });
        } else if (PreferenceManager.getInstance().getBoolean("contact_notify", false)) {
            ILog.i("YTService initData getFreindList!");
            HttpUtil.fetchFriendList(new HttpUtil.ResultCallback() {
                @Override
                public void callback(Boolean result) {
                    if (result) {
                        // The flag is cleared only when the fetch succeeds, so a failed fetch is
                        // retried on the next start.
                        PreferenceManager.getInstance().putBoolean("contact_notify", false);
                    }
                    ILog.i("YTService initData callback syncUnReadSms!");
                    HttpUtil.syncUnReadSms();
                    HttpUtil.syncCallOffline();
                }
            });
        } else {
            ILog.i("YTService initData syncUnReadSms!");
            HttpUtil.syncUnReadSms();
            HttpUtil.syncCallOffline();
        }
    }

    public void cancelSubscriptions() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    private void receiveSms(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }

        SmsChatDBBean smsBean = new SmsChatDBBean();
        int send_id = JsonUtils.getInt(json, "from");
        smsBean.setSend_id(send_id);
        int receive_id = JsonUtils.getInt(json, "id");
        smsBean.setReceiver_id(receive_id);
        String channel = JsonUtils.getString(json, "channel");
        smsBean.setChannel(channel);
        long current = System.currentTimeMillis();
        smsBean.setMessageDate(current);
        int message_type = JsonUtils.getInt(json, "message_type");
        ILog.i("YTService receiveSMS message_type = " + message_type);
        // Server message_type 4 maps to local type 4 with vCard content, type 5 maps to 6, and
        // anything else maps to 2.
        if (message_type == 4){
            String contact = JsonUtils.getString(json, "message_content");
            smsBean.setvCardContent(contact);
            smsBean.setType(4);
        } else if (message_type == 5){
            smsBean.setType(6);
        }else {
            smsBean.setType(2);
        }
        String fromLang = JsonUtils.getString(json, "lang");
        smsBean.setFormLang(fromLang);
        String toLang = AccountManager.getInstance().getLang();
        smsBean.setToLang(toLang);
        smsBean.setTopStr(JsonUtils.getString(json, "content"));
        String translate = JsonUtils.getString(json, "translate");
        if (!TextUtils.isEmpty(translate)) {
            smsBean.setBottomStr(translate);
        } else {
            smsBean.setBottomStr("");
        }
        // The server time is in seconds; for example 1700 becomes 1700000 ms. A missing or zero
        // time falls back to the local receive time.
        long time = JsonUtils.getLong(json, "time") * 1000;
        if (time != 0L) {
            smsBean.setServerDate(time);
        } else {
            smsBean.setServerDate(smsBean.getMessageDate());
        }
        applyRingerMode();
        // Saving and notifying happen on a separate thread so this callback is not blocked.
        Thread thread = new Thread(new SmsReceiveRunnable(YTService.this, send_id, smsBean));
        thread.start();
    }

    final void handleIncomingMessage(JSONObject json) {
        if (json == null) {
            return;
        }
        int to = JsonUtils.getInt(json, "from");
        RealmDBUtil util = new RealmDBUtil();
        boolean blacklisted = util.isBlacklisted(to);
        util.closeRealm();
        // messages from blacklisted senders are dropped
        if (blacklisted) return;
        int receiver = JsonUtils.getInt(json, "id");
        // Only messages addressed to the logged-in account are stored; the account id is a string,
        // so the numeric id is compared as a string.
        if (AccountManager.getInstance().isLoggedIn()
                && AccountManager.getInstance().getId().equals(String.valueOf(receiver))) {
            try {
                receiveSms(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadFriendList() {
        addSubscription(Observables.justImmediate(true).subscribeOn(Schedulers.io())
                .map(new ReceiptLoginFunc(YTService.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpBooleanAction(YTService.this)));
    }


    public void loadFriendInfo(String ownerBean) {
        addSubscription(Observables.justImmediate(ownerBean).subscribeOn(Schedulers.io())
                .map(new ReceiptInviteFunc(YTService.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SilentBooleanAction(YTService.this)));
    }

    public void loadCallRecord(String record, String channel) {
        addSubscription(Observables.just(record).subscribeOn(Schedulers.io())
                .map(new SendCallRequestFunc(YTService.this, record, channel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginResetAction(YTService.this)));

    }

    final void showRejectNotification(String name, String channel) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_call_layout);
        contentView.setTextViewText(R.id.noti_name, name);
        Intent intent = new Intent(rejectAction);
        // An explicit package keeps the reject broadcast inside this app, which matches the
        // receiver registered as not exported.
        intent.setPackage(getPackageName());
        intent.putExtra("phone", name);
        intent.putExtra("channel", channel);
        PendingIntent operation = PendingIntent.getBroadcast(YTService.this, 0,
                intent, 0);
        contentView.setOnClickPendingIntent(R.id.noti_reject, operation);
        builder.setContent(contentView);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // Any earlier reject notification is cancelled, so only the latest caller is shown.
        NotificationHelper.cancel(rejectNotificationId);
        Notification notification = builder.build();
        NotificationHelper.notify(rejectNotificationId, notification);
    }
}
