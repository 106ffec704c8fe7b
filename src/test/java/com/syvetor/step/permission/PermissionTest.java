/*
 * Robolectric tests of the permission flows. Each test triggers a tip, a dialog or a check page,
 * and startedActivity builds whatever page the code started. Callbacks append to calls. JUnit
 * makes a new instance per test, so each test starts with an empty list, and the order of the
 * entries is part of what is checked.
 */
package com.syvetor.step.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.syvetor.basis.permission.standard.GZPermissionTipActivity;
import com.syvetor.basis.permission.standard.PermissionTipDialog;
import com.syvetor.basis.permission.standard.PermissionTipScheduler;
import com.syvetor.basis.utils.SpUtils;
import com.syvetor.step.R;
import com.syvetor.step.location.dialog.WeatherAgainPermissionDialog;
import com.syvetor.step.location.dialog.WeatherRequestPermissionDialog;
import com.syvetor.wallpager.LiveWallpaperService;
import com.syvetor.wifi.permission.WiFiCheckPermissionActivity;
import com.syvetor.yyw.permission.CanDrawOverlaysPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /** Runs what the code posted and opens the activity it started. */
    private <T extends Activity> T startedActivity(Class<T> cls) {
        // Idling first runs anything queued on the main looper, so a start posted there has
        // happened before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built with the started intent so the page sees its extras; setup runs it through create,
        // start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private Activity host() {
        // A plain resumed activity to host dialogs.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void tipShowsItsTextAndClosesOnCancelOrOutsideTouch() {
        PermissionTipScheduler scheduler = new PermissionTipScheduler();
        scheduler.showTip("Steps need the sensor");
        GZPermissionTipActivity tip = startedActivity(GZPermissionTipActivity.class);
        assertEquals("Steps need the sensor", ((TextView) tip.findViewById(R.id.text)).getText().toString());
        // Cancelling the pending show also finishes a tip already on screen.
        scheduler.cancelPendingShow();
        assertTrue(tip.isFinishing());

        scheduler.showTip("again");
        tip = startedActivity(GZPermissionTipActivity.class);
        // An ACTION_OUTSIDE touch at (0, 0) stands for a touch beyond the tip's window.
        tip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(tip.isFinishing());
    }

    @Test
    public void tipDialogRunsConfirmOnAgreeAndRejectOnDisagree() {
        PermissionTipDialog dialog = new PermissionTipDialog(host());
        dialog.showPermissionTip("Title", "Desc", () -> calls.add("confirm"), () -> calls.add("reject"));
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Desc", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // Agree runs confirm and dismisses; the same dialog is then shown again to test disagree.
        dialog.findViewById(R.id.agree).performClick();
        assertFalse(dialog.isShowing());
        dialog.showPermissionTip("Title", "Desc", () -> calls.add("confirm"), () -> calls.add("reject"));
        dialog.findViewById(R.id.disagree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm", "reject"), calls);
    }

    /**
     * Shared recorder for the must-check flow, appending prepare, granted or denied in call order.
     */
    private final MustCheckPermissionActivity.MustCheckPermissionCallback mustCallback =
            new MustCheckPermissionActivity.MustCheckPermissionCallback() {
                public void onPrepare() { calls.add("prepare"); }
                public void onGranted() { calls.add("granted"); }
                public void onDenied() { calls.add("denied"); }
            };

    @Test
    public void mustCheckGrantsAndRecordsTheStoragePermission() {
        MustCheckPermissionActivity.checkPermission(mustCallback);
        // The page answers and finishes during setup, before any user step.
        assertTrue(startedActivity(MustCheckPermissionActivity.class).isFinishing());
        assertEquals(List.of("prepare", "granted"), calls);
        // The static callback is cleared once answered, so the page holds no caller after the
        // flow.
        assertNull(MustCheckPermissionActivity.permissionCallback);
        // The grant is also logged under the StatisticsHelper tag.
        assertTrue(ShadowLog.getLogsForTag("StatisticsHelper").stream().anyMatch(l -> l.msg.equals("storage_permission true")));
    }

    @Test
    public void mustCheckDeniesWithoutAskingWithin24HoursOfADenial() {
        // the denial time's key is a hidden string, which decodes to ""
        SpUtils sp = SpUtils.getInstance(app);
        // 23 h, or 82,800,000 ms, before now lies inside the 24-hour window, so the page denies
        // without asking.
        sp.putLong("", System.currentTimeMillis() - 23 * 3600 * 1000L);
        sp.apply();
        MustCheckPermissionActivity.checkPermission(mustCallback);
        assertTrue(startedActivity(MustCheckPermissionActivity.class).isFinishing());
        assertEquals(List.of("prepare", "denied"), calls);

        // 25 h back lies outside the window, so the page asks again and reports the grant.
        sp.putLong("", System.currentTimeMillis() - 25 * 3600 * 1000L);
        sp.apply();
        // Cleared so the second run is checked on its own.
        calls.clear();
        MustCheckPermissionActivity.checkPermission(mustCallback);
        startedActivity(MustCheckPermissionActivity.class);
        assertEquals(List.of("prepare", "granted"), calls);
    }

    @Test
    public void locationActivityGrants() {
        LocationPermissionActivity.checkPermission(false, new LocationPermissionActivity.LocationPermissionCallback() {
            public void onGranted() { calls.add("granted"); }
            public void onDenied() { calls.add("denied"); }
        });
        // Granted and finished during setup; onDenied is never called.
        assertTrue(startedActivity(LocationPermissionActivity.class).isFinishing());
        assertEquals(List.of("granted"), calls);
    }

    @Test
    public void againDialogOpensOrCancels() {
        WeatherAgainPermissionDialog.OpenPermissionCallback callback = new WeatherAgainPermissionDialog.OpenPermissionCallback() {
            public void onOpen() { calls.add("open"); }
            public void onCancel() { calls.add("cancel"); }
        };
        Activity host = host();
        new WeatherAgainPermissionDialog(host, false, callback).show();
        // getLatestDialog gives the dialog that the show above opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.open_tv).performClick();
        // Open runs onOpen and dismisses the dialog.
        assertFalse(dialog.isShowing());
        new WeatherAgainPermissionDialog(host, false, callback).show();
        // A new dialog, since the first was dismissed; cancel records "cancel" after "open".
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        assertEquals(List.of("open", "cancel"), calls);
    }

    @Test
    public void requestDialogStopsAtItsHiddenTitleColour() {
        // Color.parseColor("") of the hidden title colour throws before the buttons get their listeners
        WeatherRequestPermissionDialog dialog = new WeatherRequestPermissionDialog(host(), null);
        assertThrows(StringIndexOutOfBoundsException.class, dialog::show);
    }

    @Test
    public void bodySensorsAndWifiLocationAreGranted() {
        BodySensorsCheckPermissionActivity.requestBodySensorsPermission(new BodySensorsCheckPermissionActivity.PermissionCallback() {
            public void onGranted() { calls.add("body"); }
            public void onDenied() { calls.add("body denied"); }
        });
        WiFiCheckPermissionActivity.requestLocationPermission(new WiFiCheckPermissionActivity.PermissionCallback() {
            public void onGranted() { calls.add("wifi"); }
            public void onDenied() { calls.add("wifi denied"); }
        });
        // Both answers arrive during the request calls themselves, without idling the looper, and
        // in call order.
        assertEquals(List.of("body", "wifi"), calls);
        // Neither request opened a page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Runs one wallpaper check; setIt decides whether the app's own live wallpaper is set before
     * the chooser answers.
     */
    private void checkWallpaper(boolean setIt) throws Exception {
        WallPagerReviewCheckPermissionActivity.checkPermission(new WallPagerReviewCheckPermissionActivity.WallPagerReviewPermissionCallback() {
            public void onGranted() { calls.add("granted"); }
            public void onDenied() { calls.add("denied"); }
        });
        Activity activity = startedActivity(WallPagerReviewCheckPermissionActivity.class);
        // The page opens the system live-wallpaper chooser for a result, pointed at the app's own
        // LiveWallpaperService.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName own = new ComponentName(app, LiveWallpaperService.class);
        assertEquals(own, chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        if (setIt) {
            // the user picks it in the system chooser
            shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
            WallpaperManager.getInstance(app).setWallpaperComponent(own);
        }
        // RESULT_OK comes back in both runs, so grant or denial is decided by whether the app's
        // wallpaper is set, not by the result code.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperReviewGrantsOnlyWhenTheOwnWallpaperIsSet() throws Exception {
        // Order matters: the component set in the second run stays set, so the unset case has to
        // come first.
        checkWallpaper(false);
        checkWallpaper(true);
        assertEquals(List.of("denied", "granted"), calls);
    }

    @Test
    public void pagesRecreatedAfterTheProcessDiedFinishWithNobodyToAnswer() {
        // the system brings a page back, but its static callback is gone with the old process
        BodySensorsCheckPermissionActivity.sPermissionCallback = null;
        LocationPermissionActivity.permissionCallback = null;
        for (Class<? extends Activity> page : List.of(BodySensorsCheckPermissionActivity.class, LocationPermissionActivity.class,
                WallPagerReviewCheckPermissionActivity.class, WiFiCheckPermissionActivity.class, CanDrawOverlaysPermissionActivity.class)) {
            // The page's simple name is the failure message, so a failing page is named.
            assertTrue(page.getSimpleName(), Robolectric.buildActivity(page).setup().get().isFinishing());
        }
    }
}
