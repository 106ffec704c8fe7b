/*
 * Notification layout base: subclasses implement refreshPadding, and update only forwards to it,
 * adapting the ResultCallback into a Callback through a method reference.
 */
package com.syvetor.yyw.notification;

import android.widget.RemoteViews;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.callback.ResultCallback;

public abstract class IYYWNotificationRemoteViews extends RemoteViews {

    public IYYWNotificationRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    public abstract void refreshPadding(Callback<String> callback);

    public void update(ResultCallback<String> callback) {
        refreshPadding(callback::onResult);
    }
}
