/*
 * Covers the app's ongoing notification and what depends on it. NotificationHelper builds and
 * posts the notification through its handler, HBService goes foreground with it, and its content
 * intent opens a trampoline that either launches the app or routes inside it. Notifications are
 * looked up by the handler's tag together with the helper's notification id, so posted() returns
 * null once the notification is gone. setUp drains the activity and service starts left by
 * application startup, so each test sees only the starts it causes. The splash screen test checks
 * that the static start keeps a callback until the screen runs it on a resume.
 */
package com.syvetor.yyw.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.syvetor.yyw.R;
import com.syvetor.yyw.activity.MainActivity;
import com.syvetor.yyw.activity.ShowSplashScreenActivity;
import com.syvetor.yyw.service.HBService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Matches the tag the handler posts under: "1000" followed by DefaultNotificationHandler's
     * simple name.
     */
    private static final String TAG = "1000" + DefaultNotificationHandler.class.getSimpleName();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the notification manager, used to find posted notifications and the channels
     * created.
     */
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
    private NotificationHelper helper;

    @Before
    public void setUp() {
        helper = NotificationHelper.getInstance();
        shadowOf(app).clearNextStartedActivities();
        // Each call removes one queued service start, and the loop ends when the queue is empty.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the start began
        }
    }

    private Notification posted() {
        return notifications.getNotification(TAG, helper.getNotificationId());
    }

    @Test
    public void showPostsTheOngoingNotificationThatOpensTheTrampoline() {
        // Application startup has already created exactly one notification channel.
        assertEquals(1, notifications.getNotificationChannels().size());
        helper.show();
        Notification notification = posted();
        // The posted notification must be ongoing, use the first custom RemoteViews layout, and
        // have a content intent that targets the notification trampoline.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(notification.contentView instanceof YYWNotificationRemoteViews1);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(YYWNotificationPolytechnicActivity.class.getName(), intent.getComponent().getClassName());
        // each button gets its click before the padding call, whose hidden method name fails
        View view = LayoutInflater.from(app).inflate(R.layout.hh_yyw_notification_view_1, null);
        assertThrows(RuntimeException.class, () -> notification.contentView.reapply(app, view));
        for (int button : new int[]{R.id.iv_l_btn, R.id.iv_m_btn, R.id.iv_r_btn}) {
            assertTrue(view.findViewById(button).hasOnClickListeners());
        }

        // dismiss removes the notification posted under the same tag and id.
        helper.handler.dismiss();
        assertNull(posted());
    }

    @Test
    public void refreshRepostsAndRebuildsTheViewsAfterTenRefreshes() {
        RemoteViews first = helper.getNotification().contentView;
        // Eleven refresh calls, i from 0 through 10, keep reposting the RemoteViews first built by
        // getNotification; the twelfth call posts a new object.
        for (int i = 0; i <= 10; i++) {
            helper.handler.refresh();
        }
        assertSame(first, posted().contentView);
        helper.handler.refresh();
        assertNotSame(first, posted().contentView);
    }

    @Test
    public void hbServiceGoesForegroundWithTheNotificationOnlyWhenItIsNotShown() {
        HBService.startHbService();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(HBService.class.getName(), start.getComponent().getClassName());
        // Builds the service from the queued start intent, then runs onStartCommand with flags 0
        // and start id 1.
        ServiceController<HBService> service = Robolectric.buildService(HBService.class, start).create().startCommand(0, 1);
        // While the notification is not shown, the service goes foreground with the helper's
        // notification and id and logs service_enabled 1.
        assertEquals(helper.getNotificationId(), shadowOf(service.get()).getLastForegroundNotificationId());
        assertSame(helper.getNotification(), shadowOf(service.get()).getLastForegroundNotification());
        assertTrue(ShadowLog.getLogsForTag("StatsReporter").stream().anyMatch(l -> l.msg.equals("service_enabled 1")));

        // Once the helper has shown the notification, startHbService queues no service start at
        // all.
        helper.show();
        HBService.startHbService();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Builds the trampoline from the notification's content intent. For a hot start, a
     * MainActivity is set up first and its own queued starts are cleared, so only the trampoline's
     * starts remain.
     */
    private Activity click(boolean coldStart) {
        if (!coldStart) {
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(app).clearNextStartedActivities();
        }
        Intent intent = shadowOf(helper.getNotification().contentIntent).getSavedIntent();
        return Robolectric.buildActivity(YYWNotificationPolytechnicActivity.class, intent).setup().get();
    }

    @Test
    public void clickOnAColdStartOpensTheAppThroughItsLaunchIntent() {
        // With no MainActivity alive, the trampoline finishes, launches MainActivity with the
        // launcher category and logs "launch 1=".
        assertTrue(click(true).isFinishing());
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launched.getComponent().getClassName());
        assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(ShadowLog.getLogsForTag("StatsReporter").stream().anyMatch(l -> l.msg.equals("launch 1=")));
    }

    @Test
    public void clickOnAHotStartFindsNoRouteForItsHiddenPath() {
        // With MainActivity alive, the intent's route opens nothing, so the trampoline finishes
        // without starting any activity.
        assertTrue(click(false).isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void splashScreenRunsItsCallbackOnceOnResume() {
        List<String> calls = new ArrayList<>();
        // A plain host activity gives start a live activity to launch the splash screen from.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ShowSplashScreenActivity.start(host.get(), () -> calls.add("first"));
        assertEquals(ShowSplashScreenActivity.class.getName(),
                shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        host.destroy();
        // The host is destroyed and null is passed, so this start comes from the application
        // context, which requires FLAG_ACTIVITY_NEW_TASK.
        ShowSplashScreenActivity.start(null, () -> calls.add("second"));
        assertEquals(List.of("first"), calls);
        Intent fromApp = shadowOf(app).getNextStartedActivity();
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Two splash instances are resumed from the same intent, yet "second" is added only once,
        // so the callback is used up when it runs.
        assertTrue(Robolectric.buildActivity(ShowSplashScreenActivity.class, fromApp).setup().get().isFinishing());
        Robolectric.buildActivity(ShowSplashScreenActivity.class, fromApp).setup();
        assertEquals(List.of("first", "second"), calls);
    }
}
