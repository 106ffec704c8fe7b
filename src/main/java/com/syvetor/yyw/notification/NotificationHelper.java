/*
 * Per-application singleton around NotificationManager. It owns the "notification_top_status"
 * NotificationConfig and a DefaultNotificationHandler that builds the app's own notification and
 * its id; show() hands off to handler.prepare(). The static isTopStatusShown combines the user's
 * switch with the posted notifications, while createChannel, showNotification and cancel serve any
 * channel, tag and id.
 */
package com.syvetor.yyw.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.syvetor.basis.model.NotificationConfig;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.OpenStateUtils;
import com.syvetor.yyw.notification.channel.ChannelInfo;

/**
 * The app's ongoing status-bar notification, drawn by DefaultNotificationHandler.
 */
public class NotificationHelper {
    private static NotificationHelper instance;

    private final Application application;
    private final NotificationConfig config = new NotificationConfig("notification_top_status");
    final DefaultNotificationHandler handler = new DefaultNotificationHandler();

    private NotificationHelper(Application application) {
        this.application = application;
    }

    public static NotificationHelper getInstance() {
        return getInstance(AppContextHolder.getApplication());
    }

    public static synchronized NotificationHelper getInstance(Application application) {
        // Compared by reference: passing a different Application object builds a new helper and
        // drops the old one together with its handler.
        if (instance == null || instance.application != application) {
            instance = new NotificationHelper(application);
            instance.handler.init();
        }
        return instance;
    }

    /**
     * Whether the user's switch is open and the notification is on the status bar.
     *
     * @param id the notification's id, or -1 for the app's own
     */
    public static boolean isTopStatusShown(Context context, int id, String switchKey) {
        Context ctx = context == null ? AppContextHolder.getContext() : context;
        // Resolving -1 calls getInstance(), which may create the helper as a side effect.
        int notificationId = id == -1 ? getInstance().getNotificationId() : id;
        // The switch is checked first; when it is off, the posted notifications are never read.
        if (!OpenStateUtils.isOpen(ctx, switchKey)) {
            return false;
        }
        // Only ids are compared, so a notification posted under any tag with that id counts as
        // shown.
        for (StatusBarNotification notification : ctx.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (notification.getId() == notificationId) {
                return true;
            }
        }
        return false;
    }

    public NotificationConfig getConfig() {
        return config;
    }

    public Notification getNotification() {
        return handler.getNotification();
    }

    public int getNotificationId() {
        return handler.getNotificationId();
    }

    /**
     * The text the notification shows, "" for none.
     */
    public String getMessage() {
        CharSequence text = getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
        return text == null ? "" : text.toString();
    }

    public void show() {
        handler.prepare();
    }

    public void createChannel(ChannelInfo channelInfo, boolean silent, boolean highImportance) {
        NotificationChannel channel = new NotificationChannel(channelInfo.channelId, channelInfo.name,
                highImportance ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(channelInfo.description);
        // Sound and vibration are fixed when a channel is first created; a later call with an
        // existing id does not change them, so silence has to be chosen on first creation.
        if (silent) {
            channel.setSound(null, null);
            channel.enableVibration(false);
        }
        application.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    public void showNotification(String tag, int id, ChannelInfo channelInfo, Notification.Builder builder,
                                 boolean autoCancel, boolean onlyAlertOnce) {
        // Sets the channel id, auto-cancel and alert-once on the caller's own builder before
        // building it.
        builder.setChannelId(channelInfo.channelId).setAutoCancel(autoCancel).setOnlyAlertOnce(onlyAlertOnce);
        // Posting again with the same tag and id replaces the earlier notification.
        application.getSystemService(NotificationManager.class).notify(tag, id, builder.build());
    }

    public void cancel(String tag, int id) {
        // Removes only a notification posted with this exact tag and id pair.
        application.getSystemService(NotificationManager.class).cancel(tag, id);
    }
}
