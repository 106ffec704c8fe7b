/*
 * Walks through the live wallpaper permission flow run by WallPagerCheckPermissionActivity and the
 * overlay check run by CanDrawOverlaysPermissionActivity. Each callback is recorded by name into
 * calls, so the order can be compared. start first serves a config through a short-lived
 * TestServer and stores it, then calls checkPermission and builds the activity from the intent
 * that call queued. The main looper is advanced with idleFor to fire delayed steps at chosen
 * times. The cases cover a timed return to the app, a chooser result ending the flow, a wallpaper
 * that is already set, and overlay grant and denial.
 */
package com.syvetor.yyw.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.syvetor.TestServer;
import com.syvetor.wallpager.LiveWallpaperService;
import com.syvetor.yyw.activity.MainActivity;
import com.syvetor.yyw.event.wallpaper.RejectWallpaperEvent;
import com.syvetor.yyw.state.PermissionRequestState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * The config is fetched while the server is up and kept after it closes; the callback appends
     * one word per method, so calls records the exact order.
     */
    private Activity start(String config, boolean needStorage) throws Exception {
        try (TestServer ignored = new TestServer(config)) {
            assertTrue(TestServer.fetchConfig());
        }
        WallPagerCheckPermissionActivity.checkPermission(needStorage, new WallPagerCheckPermissionActivity.PermissionCallback() {
            public void onFlowStart() { calls.add("flow"); }
            public void onWallpaperMissing() { calls.add("missing"); }
            public void onWallpaperReady() { calls.add("ready"); }
            public void onResumed() { calls.add("resumed"); }
            public void onPreCheck() { calls.add("precheck"); }
            public void onWallpaperSetResult() { calls.add("set"); }
        });
        return Robolectric.buildActivity(WallPagerCheckPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void configTimersShowTheAppPageThenGoOnWithTheFlow() throws Exception {
        // The served config supplies the timers. Setup reports precheck, then resumed. After 500
        // ms, MainActivity is started with CLEAR_TOP; 500 ms later the flow reports flow and
        // missing and finishes.
        Activity activity = start("{\"dragBackShow\":[500,100],\"delayReject\":[1000,1]}", false);
        assertEquals(List.of("precheck", "resumed"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestServer.await(activity::isFinishing);
        assertEquals(List.of("precheck", "resumed", "flow", "missing"), calls);
        // A late chooser result, arriving after the flow has ended, adds no further callback.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(4, calls.size());
    }

    @Test
    public void chooserResultEndsTheFlowWithoutTimers() throws Exception {
        // An empty config sets no timers, and storage is needed here.
        Activity activity = start("{}", true);
        // the storage request's permission array is empty in the code: Android refuses it
        assertThrows(IllegalArgumentException.class, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)));
        // After the storage step, the live wallpaper chooser is started for result. Ten idle
        // seconds fire nothing; only the chooser's result adds flow and missing and finishes the
        // activity.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("precheck", "resumed"), calls);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(List.of("precheck", "resumed", "flow", "missing"), calls);
    }

    @Test
    public void setWallpaperAnswersAtOnceAndARejectGoesOnWithTheFlow() throws Exception {
        // Setting the app's own LiveWallpaperService beforehand makes setup report set instead of
        // precheck.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, LiveWallpaperService.class));
        Activity activity = start("{}", false);
        assertEquals(List.of("set", "resumed"), calls);
        // Posting RejectWallpaperEvent on the default EventBus moves the flow on: within 300 ms it
        // reports flow and ready and finishes.
        EventBus.getDefault().post(new RejectWallpaperEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestServer.await(activity::isFinishing);
        assertEquals(List.of("set", "resumed", "flow", "ready"), calls);
    }

    @Test
    public void overlayCheckAnswersBySettingsCanDrawOverlays() {
        // Each round queues the overlay activity, which marks PermissionRequestState.requesting
        // and starts a settings screen for result. The outcome follows canDrawOverlays at the
        // moment the result arrives, not the result code, since both rounds return RESULT_OK.
        for (boolean can : new boolean[]{true, false}) {
            CanDrawOverlaysPermissionActivity.checkPermission(new CanDrawOverlaysPermissionActivity.PermissionCallback() {
                public void onGranted() { calls.add("granted"); }
                public void onDenied() { calls.add("denied"); }
            });
            Activity activity = Robolectric.buildActivity(CanDrawOverlaysPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            assertTrue(PermissionRequestState.requesting);
            ShadowSettings.setCanDrawOverlays(can);
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            assertTrue(activity.isFinishing());
        }
        assertEquals(List.of("granted", "denied"), calls);
    }
}
