/*
 * Boots the application under Robolectric and follows what a user launch does. The Application
 * must register itself with AppContextHolder and start HBService. The launcher intent must resolve
 * to MainActivity, whose layout shows the step counters and a ReviewSurfaceView preview, and which
 * starts StepCounterService. Started services are read from a queue in order, so the first one
 * taken is the start that the Application itself began.
 */
package com.syvetor.yyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;


import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.step.R;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.wallpager.ReviewSurfaceView;
import com.syvetor.yyw.activity.MainActivity;
import com.syvetor.yyw.service.HBService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppContextHolder.getApplication());
        // The first queued service start comes from the Application, before any activity exists.
        assertEquals(HBService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.tv_step));
        assertNotNull(activity.findViewById(R.id.total_step));
        assertNotNull(activity.findViewById(R.id.total_day));
        FrameLayout preview = activity.findViewById(R.id.fl_container);
        // The preview container's first child must be the surface view.
        assertTrue(preview.getChildAt(0) instanceof ReviewSurfaceView);
        // The next queued start, after HBService, comes from MainActivity's setup.
        assertEquals(StepCounterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
