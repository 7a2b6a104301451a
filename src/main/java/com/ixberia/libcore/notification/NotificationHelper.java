/*
 * Static front end for posting notifications. init stores the Context and NotificationManager that
 * notify, the PendingIntent helpers and NotificationBuilder.buildNotification all read, so it must
 * run before any of them. create returns a DefaultNotificationBuilder preset with icon, texts, id
 * and tap intent. Its show builds the Notification and passes it back to notify.
 */
package com.ixberia.libcore.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixberia.libcore.notification.builder.DefaultNotificationBuilder;

public class NotificationHelper {
    public static Context context;

    private static NotificationManager notificationManager;

    public static void init(Context context) {
        NotificationHelper.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static DefaultNotificationBuilder create(int notificationId, int icon, CharSequence title, CharSequence text, PendingIntent contentIntent) {
        DefaultNotificationBuilder builder = new DefaultNotificationBuilder();
        builder.setContent(icon, title, text);
        builder.setNotificationId(notificationId);
        builder.setContentIntent(contentIntent);
        return builder;
    }

    public static void notify(int notificationId, Notification notification) {
        // Unlike cancel, there is no null check here: calling this before init throws
        // NullPointerException.
        notificationManager.notify(notificationId, notification);
    }


    public static PendingIntent getPendingIntent(Class cls) {
        Intent intent = new Intent(NotificationHelper.context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android matches PendingIntents by target and request code, not by extras. With request
        // code 0 and FLAG_UPDATE_CURRENT, every call for the same class returns one shared token,
        // and getPendingIntentWithExtras also changes the extras that earlier notifications will
        // deliver.
        return PendingIntent.getActivity(NotificationHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getPendingIntentWithExtras(Class cls, Bundle extras) {
        Intent intent = new Intent(NotificationHelper.context, cls);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(NotificationHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void cancel(int notificationId)
    {
        if(notificationManager != null){
            notificationManager.cancel(notificationId);
        }
    }

}
