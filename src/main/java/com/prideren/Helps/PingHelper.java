/*
 * Sends heartbeat POSTs for a channel. sendPing posts message 121 to a PingHandler that calls
 * requestPing, and each successful reply schedules the next ping 5 s later, so pings chain only
 * while requests succeed. Separately, restart starts a 1 s Timer whose task counts ticks and, past
 * 20, drops pending pings, posts codeBigG on EventBus and cancels itself. Only cancelTimer zeroes
 * that count, so callers re-arm the watchdog by calling restart. stop removes the handler, cancels
 * the timer and blocks further pings for good.
 */
package com.prideren.Helps;

import android.os.Handler;
import android.text.TextUtils;

import app.user.AccountManager;
import com.ixberia.base.AppConfig;
import com.ixberia.browser.presenter.BaseRequestPresenter;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;
import okhttp3.Request;

/**
 * 心跳包发送器
 */
public class PingHelper extends BaseRequestPresenter implements BaseRequestPresenter.ResultListener {

    private String channelId = "";// 通讯频道
    private final String tag = "PingHelper";
    private final int pingMessage = 121;
    private Handler handler;// 心跳包发送器
    private Timer pingTimer;// 定时器
    private boolean stopped = true;// 控制器是否已经停止
    private int pingCount;// 心跳包发送计数器

    public PingHelper(String channelID) {
        channelId = channelID;
        // The field defaults to true but the constructor sets false, so a new helper can ping at
        // once.
        stopped = false;
    }

    private void initHandler() {
        ILog.i("PingHelper initHandler mHandler : " + handler);
        if (null == handler) {
            // A Handler made with no Looper argument binds to the calling thread's Looper, so
            // sendPing must first run on a thread that has one.
            handler = new PingHandler(this);
        }
    }

    /**
     * 发送心跳包
     */
    final void requestPing() {
        ILog.i("PingHelper requestPing mChannelID : " + channelId);
        // Skipped when the channel id is empty or after stop.
        if (!TextUtils.isEmpty(channelId) && !isStopped()) {
            sendRequest(buildPingRequest(channelId), this);
        }
    }

    private void scheduleTimer() {
        if (isStopped()) {
            return;
        }
        if (pingTimer == null) {
            pingTimer = new Timer();
        }
        // First tick after 1 s, then one every 1 s.
        pingTimer.schedule(new PingHelper.PingTask(), REFRESH_TIME, REFRESH_TIME);
    }

    private void cancelTimer() {
        if (pingTimer != null) {
            pingTimer.cancel();
            pingCount = 0;
            pingTimer = null;
        }
    }

    /**
     * 定时期任务
     */
    class PingTask extends TimerTask {
        @Override
        public void run() {
            ILog.i(tag + " PingTimerTask run mPing = " + pingCount);
            // Ticks only increment while the count is 20 or less; the 22nd tick sees 21 and fires,
            // about 22 s after scheduling unless restart intervenes.
            if (pingCount > 20) {
                if (handler != null && handler.hasMessages(pingMessage)) {
                    handler.removeMessages(pingMessage);
                }
                EventMessage msg = new EventMessage(CodeConstants.codeBigG);
                EventBus.getDefault().post(msg);
                // Timer allows cancel from inside its own task; this also zeroes the count.
                cancelTimer();
            } else {
                pingCount++;
            }
        }
    }

    private final static int REFRESH_TIME = 1000;// 定时器刷新时间

    @Override
    public void onSuccess(String body) {
        ILog.i(tag + " onPresenterSuccess body : " + body);
        if (handler != null && !isStopped()) {
            // The next ping follows 5 s after each success; onError only logs, so the chain stops
            // until sendPing is called again.
            handler.sendEmptyMessageDelayed(pingMessage, 5000);
        }
    }

    protected String getPingUrl() {
        return AppConfig.getBaseUrl() + "/prideren/ping";
    }

    public boolean isStopped() {
        return stopped;
    }

    protected Request buildPingRequest(String channelId) {
        String id = AccountManager.getInstance().getPhone();
        String token = AccountManager.getInstance().getToken();
        MultipartBody mealBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", channelId)//Ping channel_id
                .addFormDataPart("uid", id)//Ping uid
                .addFormDataPart("token", token)//Ping token
                .build();
        Request.Builder request = new Request.Builder();
        request.url(getPingUrl());
        request.post(mealBody);
        return request.build();
    }

    /**
     * 重新开启心跳包发送器
     */
    public void restart() {
        // Cancelling first means repeated restarts never stack timers and the tick count starts
        // again from 0.
        cancelTimer();
        scheduleTimer();
    }

    @Override
    public void onError(String error) {
        ILog.i(tag + " Ping faild: " + error);
    }

    /**
     * 停止心跳包发送器
     */
    public void stop() {
        if (handler != null && handler.hasMessages(pingMessage)) {
            handler.removeMessages(pingMessage);
        }
        // With handler cleared, onSuccess ignores late replies; a later sendPing makes a new
        // handler, but requestPing still refuses because stopped stays true.
        handler = null;
        cancelTimer();
        stopped = true;
    }

    /**
     * 开始发送心跳包
     */
    public void sendPing() {
        ILog.i(tag + " sendPing " + channelId);
        initHandler();
        if (null != handler) {
            // The first ping runs after 10 ms through the handler.
            handler.sendEmptyMessageDelayed(pingMessage, 10);
        }
    }
}
