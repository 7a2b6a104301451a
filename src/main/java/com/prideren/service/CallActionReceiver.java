/*
 * Reacts to call-related broadcasts by updating call state shared with the owning service: the
 * static callInProgress flag and the service's inCall, phone, channel and lang fields. A
 * screen-off broadcast stores the call's details, shows a reject notification and restores the
 * ringer mode. A later reject loads the call record and releases the call helper. Unlocking the
 * device while inCall is set cancels that notification and opens the call screen with the stored
 * details. The reconnect action starts a sync of unread SMS.
 */
package com.prideren.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.sms.HttpUtil;

import com.ixberia.libcore.notification.NotificationHelper;
import com.prideren.Activites.CallActivity;

class CallActionReceiver extends BroadcastReceiver {
    final YTService service;


    CallActionReceiver(YTService service) {
        super();
        this.service = service;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no action is ignored.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        if (YTService.callingAction.equals(intent.getAction())) {
            YTService.callInProgress = 1;
            this.service.updateCallNotification();
        } else if (YTService.callEndAction.equals(intent.getAction())) {
            YTService.callInProgress = 0;
            this.service.updateCallNotification();
        } else if (YTService.screenOffAction.equals(intent.getAction())) {
            YTService.callInProgress = 1;
            this.service.inCall = true;
            // These extras must be stored here because the reject and user-present branches later
            // read them from the service.
            this.service.phone = intent.getStringExtra("phone");
            this.service.channel = intent.getStringExtra("channel");
            this.service.lang = intent.getStringExtra("lang");
            this.service.showRejectNotification(this.service.phone, this.service.channel);
            this.service.restoreRingerMode();
        } else if (YTService.rejectAction.equals(intent.getAction())) {
            this.service.inCall = false;
            YTService.callInProgress = 0;
            this.service.loadCallRecord(this.service.phone, this.service.channel);
            this.service.releaseCallHelper();
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            // inCall is cleared right away, so only the first unlock after a screen-off call opens
            // the call screen.
            if (this.service.inCall) {
                NotificationHelper.cancel(YTService.rejectNotificationId);
                this.service.inCall = false;
                CallActivity.sendCallIntent(this.service, this.service.phone, this.service.channel, true, this.service.lang);
            }
        } else if (YTService.reconnectAction.equals(intent.getAction())) {
            HttpUtil.syncUnReadSms();
        }

    }


}
