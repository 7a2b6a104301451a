/*
 * Keeps a long-running background service alive. On API 26 and above it runs in the foreground
 * with an ongoing notification that opens MainActivity. Below 26 it re-arms LoopAlarm for 60
 * seconds on every start and cancels that alarm on destroy; LoopAlarm's receiver then starts the
 * service again. UpgradeService reuses buildNotification with the same notification id 1.
 */
package com.ixberia.browser.server;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import com.ixberia.browser.R;
import com.ixberia.browser.ui.MainActivity;

public class CoreService extends Service {
    private static AuthStatus authStatus = CoreService.AuthStatus.Fail;

    @Override
    public IBinder onBind(Intent arg0) {
        System.out.println("PhoneShowService: onBind");
        return null;
    }

    @Override
    public void onCreate() {
        System.out.println("PhoneShowService: onCreate");
        super.onCreate();

        startForegroundNotification();
    }

    @TargetApi(26)
    private void startForegroundNotification() {
        // Called from onCreate and from both start callbacks; calling startForeground again with
        // id 1 re-posts that one notification rather than adding another.
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(1, buildNotification(this));
        }
    }

    @Override
    public void onDestroy() {
        System.out.println("PhoneShowService: onDestroy");
        super.onDestroy();

        // A delay of 0 makes scheduleAlarm cancel the pending alarm without setting a new one.
        if (Build.VERSION.SDK_INT < 26) {
            LoopAlarm.scheduleAlarm(this, 0);
        }
    }

    @Override
    public void onStart(Intent paramIntent, int paramInt) {
        System.out.println("PhoneShowService: onStart");
        startForegroundNotification();

        if (Build.VERSION.SDK_INT < 26) {
            LoopAlarm.scheduleAlarm(this, 60);
        }

        super.onStart(paramIntent, paramInt);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("PhoneShowService: onStartCommand");
        startForegroundNotification();

        if (Build.VERSION.SDK_INT < 26) {
            LoopAlarm.scheduleAlarm(this, 60);
        }

        // START_STICKY lets the system recreate the service after it is killed, calling
        // onStartCommand again, which re-arms the alarm on older versions.
        return START_STICKY;
    }

    public static Notification buildNotification(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        int notificationCode = 0;
        // The same 0 is passed as both the request code and the flags.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationCode, intent, notificationCode);
        Notification.Builder builder = new Notification.Builder(context).setAutoCancel(true).setContentTitle("Sample Browser")
                .setContentText("Running...").setContentIntent(contentIntent).setSmallIcon(R.mipmap.icon_logo)
                .setWhen(System.currentTimeMillis()).setOngoing(true);

        // From API 26 a notification must name a channel or it is not shown, so the channel is
        // created first and its id attached.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = createNotificationChannel2(context);
            builder.setChannelId(CHANNEL_ID);
        }

        return builder.getNotification();
    }

    public static enum AuthStatus {
        Fail, Success
    }

    private static String createNotificationChannel2(Context context) {
        // Creating a channel with an id that already exists keeps that one channel, so rebuilding
        // the notification repeatedly does not add duplicates.
        String CHANNEL_ONE_ID = "eotu_service";
        String CHANNEL_ONE_NAME = "My Background Service";

        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                NotificationManager.IMPORTANCE_MIN);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setShowBadge(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);

        return CHANNEL_ONE_ID;
    }
}
