/*
 * Robolectric tests of the step feature against a shadow step-counter sensor. step() feeds raw
 * counter readings to the registered listeners, and the tests check the main page's numbers, the
 * per-day baseline kept in SpUtils, and the preview's drawing.
 */
package com.syvetor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.basis.utils.SpUtils;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.wallpager.ReviewSurfaceView;
import com.syvetor.yyw.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Proxy;
import java.time.LocalDate;

/**
 * NATIVE graphics makes Canvas drawing reach real bitmap pixels, which the preview test reads
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    private ShadowSensorManager sensors;

    @Before
    public void setUp() {
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(sensor);
    }

    private void step(float counter) {
        // A single-value event, as a step counter reports it: the running count since the device
        // booted.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{counter}).build());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenShowsTheDaysStepsAsTheyChange() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(StepCounterService.class).create();
        TextView tvStep = controller.get().findViewById(R.id.tv_step);
        Activity activity = controller.get();
        step(1000);
        step(1012);
        step(1030);
        // The first reading, 1000, becomes the baseline, so 1030 − 1000 gives 30 steps.
        assertEquals("30", text(activity, R.id.tv_step));
        assertEquals("30", text(activity, R.id.total_step));
        assertEquals("0", text(activity, R.id.total_day));

        controller.destroy();
        step(1040);
        // After destroy the old view stays at 30 while the counter moves to 1040, so the page
        // stops following it.
        assertEquals("30", tvStep.getText().toString());
    }

    @Test
    public void newDayStartsFromNewBaselineAndRebootKeepsTheDaysSteps() {
        long today = LocalDate.now().toEpochDay();
        SpUtils sp = SpUtils.getInstance(app);
        // Stored state: counting began three days ago, and the last counted day was yesterday,
        // with baseline 200, 50 steps and 100 steps from earlier days.
        sp.putLong("step_first_day", today - 3);
        sp.putLong("step_day", today - 1);
        sp.putLong("step_baseline", 200);
        sp.putLong("step_today", 50);
        sp.putLong("step_past_total", 100);
        sp.apply();
        long[] seen = new long[3];
        StepCounterService.StepCounterManager.getCounter().setDataListener(data -> {
            seen[0] = data.getTotalStep();
            seen[1] = data.getUserIntervalDay();
        });
        StepCounterService.OnStepChangeListener listener = step -> seen[2] = step;
        StepCounterService.StepCounterManager.getCounter().addListener(listener);
        Robolectric.buildService(StepCounterService.class).create();

        step(500);
        // A new day: 500 becomes the baseline with 0 steps, yesterday's 50 joins the past total
        // for 100 + 50 = 150, and today − (today − 3) gives 3 days.
        assertEquals(0, seen[2]);
        assertEquals(150, seen[0]);
        assertEquals(3, seen[1]);
        step(520);
        assertEquals(20, seen[2]);
        // 5 is below the last reading, as when a reboot resets the counter; the day keeps its 20
        // and adds 5, so 25, and the total becomes 175.
        step(5);
        assertEquals(25, seen[2]);
        assertEquals(175, seen[0]);
        // The counter is reached statically, so the listener would otherwise outlive this test.
        StepCounterService.StepCounterManager.getCounter().removeListener(listener);
    }

    @Test
    public void previewSitsInItsContainerAndDrawsWhileDrawingIsOn() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.fl_container);
        assertTrue(container.getChildAt(0) instanceof ReviewSurfaceView);

        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(bitmap) : null);
        ReviewSurfaceView view = new ReviewSurfaceView(activity);
        view.setHolder(holder);
        assertEquals(0, bitmap.getPixel(1, 1));
        view.setDrawing(true);
        assertEquals(activity.getColor(R.color.wallpaper), bitmap.getPixel(1, 1));
        // Pixel (1, 1) gets the wallpaper colour, and the centre (20, 10) of the 40 × 20 bitmap
        // gets white.
        assertEquals(Color.WHITE, bitmap.getPixel(20, 10));
    }
}
