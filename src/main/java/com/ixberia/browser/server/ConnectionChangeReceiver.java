/*
 * Tracks connectivity changes in wasDisconnected. On a reconnect after a loss it posts a
 * network-state true event; when logged in it also broadcasts YTService's reconnect action and
 * runs NetworkRestoreTask on a new thread. On a first loss it schedules DisconnectNotifyTask one
 * second later.
 */
package com.ixberia.browser.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.user.AccountManager;

import com.ixberia.browser.core.EventCode;
import com.ixberia.logger.util.NetUtils;
import com.zenvalix.broadcast.EventMessage;
import com.prideren.Helps.CodeConstants;
import com.prideren.service.YTService;

import org.greenrobot.eventbus.EventBus;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * DisconnectNotifyTask reads this after its delay, so a connected broadcast inside that second
     * resets it and the pending task posts nothing.
     */
    boolean wasDisconnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetUtils.isNetConnected(context)) {
            if (wasDisconnected) {
                EventBus.getDefault().post(new EventMessage(CodeConstants.codeNetworkState, true));
            }

            wasDisconnected = false;

            if (AccountManager.getInstance().isLoggedIn()) {
                context.sendBroadcast(new Intent(YTService.reconnectAction));

                new Thread(new NetworkRestoreTask(this)).start();
            }

            EventCode.onNetworkConnected(context);
        } else {
            if (!wasDisconnected) {
                // Only the first disconnected broadcast schedules the task; repeats while still
                // offline schedule nothing more.
                new Handler().postDelayed(new DisconnectNotifyTask(this), 1000);
            }

            wasDisconnected = true;
        }
    }
}
