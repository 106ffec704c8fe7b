/*
 * Keeps the app running as a foreground service that shows the notification supplied by
 * NotificationHelper. startHbService is the entry point and starts the service only when that
 * notification is not already shown in the status bar. Each start command sends start reports, and
 * sends extra reports when the configured switch is open. It then promotes the service to the
 * foreground with the helper's shared notification and id.
 */
package com.syvetor.yyw.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.syvetor.basis.model.NotificationConfig;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.OpenStateUtils;
import com.syvetor.yyw.notification.NotificationHelper;
import com.syvetor.yyw.report.ServiceReport;

public class HBService extends Service {

    /**
     * The null and -1 arguments go to isTopStatusShown as they are. Any exception from
     * startService is swallowed, including IllegalStateException for a background start on Android
     * 8+, so the caller gets no sign of failure.
     */
    public static void startHbService() {
        boolean showNotificationTopStatus = NotificationHelper.isTopStatusShown(null, -1, NotificationHelper.getInstance().getConfig().switchKey);
        if (!showNotificationTopStatus) {
            try {
                Intent i = new Intent(AppContextHolder.getContext(), HBService.class);
                AppContextHolder.getContext().startService(i);
            } catch (Exception e) {
                // start failures are ignored
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Notification notification = NotificationHelper.getInstance().getNotification();
        int notificationId = NotificationHelper.getInstance().getNotificationId();
        ServiceReport.reportStart(1);
        NotificationConfig configModel = NotificationHelper.getInstance().getConfig();
        // The enabled and status reports are sent only when OpenStateUtils says the switch named
        // by the config's switchKey is open. The start report is sent on every command.
        boolean isOpen = OpenStateUtils.isOpen(AppContextHolder.getContext(), configModel.switchKey);
        if (isOpen) {
            ServiceReport.reportEnabled(1);
            ServiceReport.reportStatus(1, "");
        }

        // The overload that takes a service type exists only from API 29.
        // FOREGROUND_SERVICE_TYPE_MANIFEST applies the types declared for this service in the
        // manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        } else {
            startForeground(notificationId, notification);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind. The service is used only through startService.
        return null;
    }
}
