/*
 * Collects notification settings in public fields, set directly or through the chaining setters,
 * and turns them into a NotificationCompat notification. show calls buildNotification, which makes
 * a fresh NotificationCompat.Builder from NotificationHelper.context on every call. show then
 * posts the result through NotificationHelper.notify under notificationId, so
 * NotificationHelper.init must have run first.
 */
package com.ixberia.libcore.notification.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ixberia.libcore.notification.NotificationHelper;

import java.util.List;

public class NotificationBuilder {
    protected NotificationCompat.Builder builder;
    public int iconRes;
    public int largeIconRes;
    public CharSequence title;
    public CharSequence text;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public int notificationId;

    public int defaults;
    public int priority;
    public int flags;
    public boolean soundEnabled;
    public boolean vibrateEnabled;
    public boolean lightEnabled;
    public int visibility;
    public boolean ongoing;
    public boolean highPriority;
    public boolean foregroundFlag;

    public List<NotificationAction> actions;

    public NotificationBuilder() {
        flags = Notification.FLAG_AUTO_CANCEL;
        // 0 is NotificationCompat.PRIORITY_DEFAULT.
        priority = 0;

        // Starting value for the bits ORed in by buildNotification. Because DEFAULT_LIGHTS is set
        // here, passing false for light to setDefaults does not remove lights.
        defaults = Notification.DEFAULT_LIGHTS;
        soundEnabled = true;
        vibrateEnabled = true;
        lightEnabled = true;

        visibility = -1; //NotificationCompat.VISIBILITY_SECRET;
        ongoing = false;
        foregroundFlag = false;
    }


    public NotificationBuilder setContent(int icon, CharSequence title, CharSequence text) {
        this.iconRes = icon;
        this.title = title;
        this.text = text;
        return this;
    }

    public void show() {
        this.buildNotification();
        Notification notification = this.builder.build();
        if (foregroundFlag) {
            // Assignment, not OR: every flag the builder set is replaced by
            // FLAG_FOREGROUND_SERVICE alone, including FLAG_AUTO_CANCEL from setAutoCancel(true).
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
        }
        NotificationHelper.notify(this.notificationId, notification);
    }

    public NotificationBuilder setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationBuilder setDefaults(boolean enableSound, boolean enableVibrate, boolean enableLight) {
        soundEnabled = enableSound;
        vibrateEnabled = enableVibrate;
        lightEnabled = enableLight;
        return this;
    }


    public void buildNotification() {
        builder = new NotificationCompat.Builder(NotificationHelper.context);
        builder.setContentIntent(this.contentIntent);
        // Resource ids are positive, so 0 means unset and the icon call is skipped.
        if (this.iconRes > 0) {
            builder.setSmallIcon(this.iconRes);
        }
        if (this.largeIconRes > 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(NotificationHelper.context.getResources(), this.largeIconRes);
            builder.setLargeIcon(bitmap);
        }
        builder.setContentTitle(this.title);

        if (!TextUtils.isEmpty(this.text)) {
            builder.setContentText(this.text);
        }

        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setPriority(this.priority);

        // ORs into the field itself, so bits stay set across repeated show calls. Example: with
        // sound and vibrate on, DEFAULT_LIGHTS 4 | DEFAULT_SOUND 1 | DEFAULT_VIBRATE 2 = 7.
        if (soundEnabled) {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }
        if (vibrateEnabled) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        if (lightEnabled) {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaults);


        // Actions are added in list order; a null or empty list adds none.
        if (actions != null && actions.size() > 0) {
            for (NotificationAction action : actions) {
                builder.addAction(action.iconRes, action.title, action.intent);
            }
        }

        // Repeats the earlier priority and defaults calls, and the later call wins, so
        // highPriority overrides both with PRIORITY_MAX and DEFAULT_ALL.
        if (highPriority) {
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            builder.setPriority(this.priority);
            builder.setDefaults(defaults);
        }

        builder.setOngoing(ongoing);

        builder.setFullScreenIntent(fullScreenIntent, true);

        builder.setVisibility(visibility);

    }

    /**
     * Plain holder for one action button's icon, label and tap intent.
     */
    public static class NotificationAction {
        public int iconRes;
        public CharSequence title;
        public PendingIntent intent;
    }
}
