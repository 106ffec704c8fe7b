/*
 * Builds, posts and cancels one ongoing, silent notification whose body is a custom remote view.
 * init builds the shared Notification.Builder once, with a tap intent that opens
 * YYWNotificationPolytechnicActivity. It then attaches the remote views, sets the channel id on
 * Android O and later, and calls release to create the channel. prepare, which refresh simply
 * calls, runs init, asks the remote views to update and posts from the update callback through
 * NotificationHelper under a fixed tag and id. getNotification reads the builder, so init or
 * prepare must have run first or it is still null.
 */
package com.syvetor.yyw.notification;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.constants.BasisConstants;
import com.syvetor.yyw.notification.channel.ChannelInfo;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.R;

public class DefaultNotificationHandler implements NotificationHandler {
    static final String intentAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String primaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String tertiaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String notificationTag = BasisConstants.NOTIFICATION_PREFIX + DefaultNotificationHandler.class.getSimpleName();
    /**
     * Integer.parseInt needs NOTIFICATION_PREFIX to be a numeric string, or class initialisation
     * fails with NumberFormatException; the sum may overflow and wrap, but stays the same value
     * for every call, so dismiss cancels what prepare posted.
     */
    private static final int notificationId = DefaultNotificationHandler.class.getSimpleName().hashCode() + Integer.parseInt(BasisConstants.NOTIFICATION_PREFIX);
    private static final int maxRefreshCount = 10;

    private final ChannelInfo channelInfo = new ChannelInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    private Notification.Builder builder;
    private IYYWNotificationRemoteViews remoteViews;
    private boolean initialized = false;

    /**
     * Counts completed content updates; after eleven callbacks it is 11, so the twelfth prepare
     * call rebuilds the views and starts counting from zero again.
     */
    private int refreshCount;

    private void updateContent(final ResultCallback<String> callback) {
        // When no views exist the callback never runs, so nothing is posted and refreshCount does
        // not grow.
        if (remoteViews != null) remoteViews.update(callback);
    }

    /**
     * Needs builder to exist; it is called from init after the builder is built, and from prepare
     * only after init.
     */
    private void setupRemoteViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }

        remoteViews = new YYWNotificationRemoteViews1(AppContextHolder.getApplication());
        // Calling setContent again replaces the views object the builder used before.
        builder.setContent(remoteViews);
    }

    @Override
    public void release() {
        NotificationHelper.getInstance(AppContextHolder.getApplication()).createChannel(channelInfo, true, true);
    }

    @Override
    public void prepare() {
        init();

        // Rebuild the remote views once they have been updated too often
        if (refreshCount > maxRefreshCount) {
            remoteViews = null;
            refreshCount = 0;
            setupRemoteViews();
        }

        updateContent(new ResultCallback<String>() {
            @Override
            public void onResult(String value) {
                refreshCount++;

                // These are set again on each post so every update stays ongoing and silent, with
                // a fresh timestamp.
                builder.setVibrate(new long[]{0L});
                builder.setSound(null);
                builder.setOngoing(true);
                builder.setDefaults(Notification.FLAG_FOREGROUND_SERVICE);
                builder.setWhen(System.currentTimeMillis());
                builder.setShowWhen(true);

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Posting again under the same tag and id replaces the current notification
                // instead of adding a new one.
                NotificationHelper.getInstance(AppContextHolder.getApplication()).showNotification(notificationTag, notificationId, channelInfo, builder, false, true);
            }
        });
    }

    public Notification getNotification() {
        return builder.build();
    }

    public int getNotificationId() {
        return notificationId;
    }

    @Override
    public ChannelInfo getConfig() {
        return channelInfo;
    }

    @Override
    public void dismiss() {
        NotificationHelper.getInstance(AppContextHolder.getApplication()).cancel(notificationTag, notificationId);
    }

    @Override
    public void refresh() {
        prepare();
    }

    @Override
    public void init() {
        if (initialized) {
            return;
        }

        // The flag is set before any building, so later init calls, including the one at the start
        // of each prepare, return at once.
        initialized = true;
        // PendingIntent
        Intent intent = new Intent(intentAction);
        intent.setClass(AppContextHolder.getApplication(), YYWNotificationPolytechnicActivity.class);
        Application application = AppContextHolder.getApplication();
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused with its extras updated.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder = new Notification.Builder(AppContextHolder.getApplication())
                .setDefaults(Notification.FLAG_FOREGROUND_SERVICE)
                .setSmallIcon(R.drawable.business_app_icon_small)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setPriority(Notification.PRIORITY_HIGH).setCategory(StringDecoder.decode(new byte[]{}, new byte[]{})).setVibrate(new long[]{0L})
                .setLights(Color.TRANSPARENT, 0x00000000, 0x00000000)
                .setSound(null)
                .setOngoing(true)
                .setContentIntent(resultPendingIntent);

        setupRemoteViews();

        // On Android O and later a notification without a channel id cannot be shown, so the
        // channel from channelInfo is attached here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId(channelInfo.channelId);

        // Creates the notification channel through NotificationHelper before anything is posted.
        release();
    }
}
