/*
 * One-shot alarm receiver that keeps the background services running. scheduleAlarm replaces any
 * pending alarm with one that fires callSeconds later. Each firing asks BrowserUtils to start
 * CoreService, also starts YTService when logged in, and posts LOOP_ALARM while MainActivity is on
 * the stack. CoreService re-arms the alarm on start below API 26, which turns the one-shot alarm
 * into a loop.
 */
package com.ixberia.browser.server;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import app.user.AccountManager;

import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.ui.MainActivity;
import com.zenvalix.activity.ActivityStack;
import com.zenvalix.broadcast.EventMessage;
import com.prideren.service.YTService;

import org.greenrobot.eventbus.EventBus;

public class LoopAlarm extends BroadcastReceiver {

    public static void scheduleAlarm(Context context, int callSeconds) {
        Log.i("OneShotAlarm2", "alarm " + callSeconds);
        Intent intent = new Intent(context, LoopAlarm.class);
        // Every call builds the same pending intent (same class, request code 0), so cancel
        // removes whatever an earlier call set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager alarmManager = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        alarmManager.cancel(pendingIntent);

        // Zero or a negative value only cancels; for example, 60 fires at elapsedRealtime + 60000
        // ms and wakes the device.
        if (callSeconds > 0) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + callSeconds * 1000,
                    pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BrowserUtils.startServiceByClass(context, CoreService.class);

        if (AccountManager.getInstance().isLoggedIn()) {
            BrowserUtils.startServiceByClass(context, YTService.class);
        }

        if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            EventBus.getDefault().post(new EventMessage(EventCodes.LOOP_ALARM));
        }
    }
}
