/*
 * Main page with an opaque status bar that puts the step and preview fragments in its two
 * containers and starts the step-counter service.
 */
package com.syvetor.yyw.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.step.main.StepMain1Fragment;
import com.syvetor.step.main.StepMainFragment;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.yyw.R;

/**
 * The main page: the day's steps over the wallpaper preview.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragments, so adding them again would
        // duplicate them.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.main_step, StepMainFragment.newInstance())
                    .add(R.id.main_preview, new StepMain1Fragment())
                    .commit();
        }
        // Runs on every creation; starting a service that is already running doesn't create a
        // second one.
        startService(new Intent(this, StepCounterService.class));
    }
}
