/*
 * Fills the fragment layout's fl_container with a ReviewSurfaceView built in code each time the
 * view is created, and switches it to drawing mode.
 */
package com.syvetor.step.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.wallpager.ReviewSurfaceView;

/**
 * 主界面
 */
@Route(path = "/step/main/StepMain1Fragment")
public class StepMain1Fragment extends LayoutBaseFragment {

    @Override
    protected int layoutResID() {
        return R.layout.fragment_step_main_1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FrameLayout flContainer = view.findViewById(R.id.fl_container);

        // Each call to onViewCreated builds a new instance, so a recreated view never reuses the
        // surface view of the previous one.
        ReviewSurfaceView reviewSurfaceView = new ReviewSurfaceView(getContext());

        flContainer.addView(reviewSurfaceView);
        // Drawing is switched on only after the view is attached to the container, and the view is
        // then handed its own SurfaceHolder.
        reviewSurfaceView.setDrawing(true);
        reviewSurfaceView.setHolder(reviewSurfaceView.getHolder());
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        Utils.getApp().toString();
    }
}
