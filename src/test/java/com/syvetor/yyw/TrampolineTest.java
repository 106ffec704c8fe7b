/*
 * Exercises the app's trampoline activities, which take a click from a widget or shortcut, do one
 * piece of work and finish, together with the ActionRouter they forward to. Each test starts with
 * an empty queue of started activities, and nextStarted reads that queue in order while checking
 * the target class. Statistics are verified through the log lines written under the StatsReporter
 * tag. Refresh events are counted by registering this instance on the default EventBus for part of
 * one test. A TestServer is opened wherever a trampoline makes a server call, so that the call has
 * somewhere to land.
 */
package com.syvetor.yyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.syvetor.basis.router.ActionRouter;
import com.syvetor.TestServer;
import com.syvetor.yyw.activity.MainActivity;
import com.syvetor.yyw.activity.RedPocketReceivedActivity;
import com.syvetor.yyw.activity.YYWTransparentActivity;
import com.syvetor.yyw.deskcomponent.BaseAppWidgetProvider;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;
import com.syvetor.yyw.deskcomponent.WidgetPolytechnicActivity;
import com.syvetor.yyw.event.RefreshEvent;
import com.syvetor.yyw.shortcut.ShortcutPolytechnicActivity;
import com.syvetor.yyw.shortcut.UninstallActivity;
import com.syvetor.yyw.tracking.WidgetStats;
import com.syvetor.yyw.wallpager.WallpaperHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
public class TrampolineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Incremented by onRefresh only while this instance is registered on the EventBus.
     */
    private int refreshEvents;

    @Before
    public void setUp() {
        // Starts left queued by application startup would otherwise be the first ones that
        // nextStarted takes.
        shadowOf(app).clearNextStartedActivities();
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        refreshEvents++;
    }

    /**
     * True once any StatsReporter log line equals the message exactly; it serves as a polling
     * condition for TestServer.await because the line may be logged later than the triggering
     * call.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("StatsReporter").stream().anyMatch(l -> l.msg.equals(message));
    }

    /**
     * Takes the oldest queued activity start and fails unless it targets cls; on an empty queue
     * the intent is null and getComponent throws instead of the assertion failing.
     */
    private Intent nextStarted(Class<?> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void widgetRefreshClickPostsRefreshsWidgetsAndTracksTheFetchedConfig() throws Exception {
        try (TestServer ignored = new TestServer("{}")) {
            // Creates a widget instance of the 4x1 provider so its RemoteViews can be inflated and
            // clicked as on a home screen.
            int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(RechargeAppWidgetProvider4x1.class, R.layout.widget_recharge_4x1);
            shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_refresh).performClick();
            Intent click = nextStarted(WidgetPolytechnicActivity.class);
            // The refresh button's intent targets the trampoline and carries the provider's
            // refreshAction.
            assertEquals(BaseAppWidgetProvider.refreshAction, click.getAction());

            // Registered only around the trampoline run, so refreshEvents counts the posts of this
            // run alone.
            EventBus.getDefault().register(this);
            Activity trampoline = Robolectric.buildActivity(WidgetPolytechnicActivity.class, click).setup().get();
            // The trampoline finishes within its own setup.
            assertTrue(trampoline.isFinishing());
            // Waits for the "stats 1" report before unregistering, so the refresh post has been
            // delivered and counted.
            TestServer.await(() -> logged("stats 1"));
            EventBus.getDefault().unregister(this);
            assertEquals(1, refreshEvents);
            assertTrue(WidgetStats.hotStart);
        }
    }

    @Test
    public void widgetOpenAppClickTracksAndOpensTheAppOnAColdStart() {
        // An intent with an empty action is handled as the open-app click. With no MainActivity
        // alive it counts as a cold start: it logs widget_click=cold and launches the app with the
        // launcher category.
        Robolectric.buildActivity(WidgetPolytechnicActivity.class, new Intent("")).setup();
        TestServer.await(() -> logged("widget_click=cold"));
        Intent launched = nextStarted(MainActivity.class);
        assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));

        // Once MainActivity exists, the same click opens nothing; the looper is idled so that any
        // posted start would have been queued, and the queue stays empty.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(WidgetPolytechnicActivity.class, new Intent("")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void widgetPublicCallsRouteTheirActionsAndToastAMissingScanApp() {
        // Neither static call queues an activity start here.
        WidgetPolytechnicActivity.goToBigWheel();
        WidgetPolytechnicActivity.goToGetRedPocket();
        assertNull(shadowOf(app).getNextStartedActivity());
        // A JSON action whose path equals RedPocketReceivedActivity's page path opens that
        // activity; text that is not JSON starts nothing and does not throw.
        ActionRouter.getInstance().dispatch("{\"path\":\"" + RedPocketReceivedActivity.Companion.getPagePath() + "\"}");
        nextStarted(RedPocketReceivedActivity.class);
        ActionRouter.getInstance().dispatch("not json");
        assertNull(shadowOf(app).getNextStartedActivity());

        // With no scanning app available in the test environment, the call shows a short toast.
        WidgetPolytechnicActivity.goToScanPage(app);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void uninstallShortcutSendsItsRequestThenOpensTheUninstallPage() throws Exception {
        try (TestServer server = new TestServer("{}")) {
            // An UninstallActivity that is already open must be finished when the shortcut opens a
            // new one.
            Activity open = Robolectric.buildActivity(UninstallActivity.class).setup().get();
            // The shortcut first posts one request to the server. Only after that answer does it
            // start the uninstall page from itself, with UNINSTALL_ENTER_TYPE set, and then it
            // finishes.
            Activity shortcut = Robolectric.buildActivity(ShortcutPolytechnicActivity.class, new Intent("")).setup().get();
            TestServer.await(() -> shadowOf(shortcut).peekNextStartedActivity() != null);
            Intent page = shadowOf(shortcut).getNextStartedActivity();
            assertEquals(UninstallActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.hasExtra(UninstallActivity.UNINSTALL_ENTER_TYPE));
            assertTrue(open.isFinishing());
            assertTrue(shortcut.isFinishing());
            assertEquals(1, server.server.requests.size());

            // An intent with no action at all still makes the shortcut finish.
            Activity noAction = Robolectric.buildActivity(ShortcutPolytechnicActivity.class, new Intent()).setup().get();
            TestServer.await(noAction::isFinishing);
        }
    }

    @Test
    public void transparentActivityInjectsItsTypeAndFinishes() {
        // The extra put here ends up in the activity's type field, and the activity finishes
        // during setup.
        Intent intent = new Intent(app, YYWTransparentActivity.class).putExtra("", "wallpaper");
        YYWTransparentActivity activity = Robolectric.buildActivity(YYWTransparentActivity.class, intent).setup().get();
        assertEquals("wallpaper", activity.type);
        assertTrue(activity.isFinishing());
        // Launching with type wallpaper sets no wallpaper by itself; the system bitmap appears
        // only once WallpaperHelper.apply runs.
        ShadowWallpaperManager wallpaper = shadowOf(WallpaperManager.getInstance(app));
        assertNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));
        WallpaperHelper.Companion.getInstance().apply();
        assertNotNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
