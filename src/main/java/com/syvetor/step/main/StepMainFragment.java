/*
 * Shows the live step count and the accumulated totals from the shared step counter. When the view
 * is created, it registers a step listener that writes the current count into tvStep. It also sets
 * a data listener that writes the total steps and the interval days. onDestroyView unregisters
 * both, so the counter no longer calls into views that have been torn down.
 */
package com.syvetor.step.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.step.R;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.step.step.StepServiceData;
import com.syvetor.vipgift.StringDecoder;

/**
 * 主界面
 */
@Route(path = "/step/main/StepMainFragment")
public class StepMainFragment extends LayoutBaseFragment {

    private TextView tvStep;
    private TextView tvTotalStep;
    private TextView tvTotalDay;
    private StepCounterService.OnStepChangeListener onStepCounterListener;

    /**
     * The arguments bundle is empty; the factory only ensures the fragment carries a non-null
     * arguments bundle.
     */
    public static StepMainFragment newInstance() {
        Bundle args = new Bundle();
        StepMainFragment fragment = new StepMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutResID() {
        return R.layout.fragment_step_main;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The exact listener instance stored in onViewCreated is passed here; a freshly created
        // lambda would not match the registered one.
        StepCounterService.StepCounterManager.getCounter().removeListener(onStepCounterListener);
        // Passing null clears whatever data listener the counter currently holds.
        StepCounterService.StepCounterManager.getCounter().setDataListener(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStep = view.findViewById(R.id.tv_step);
        tvTotalStep = view.findViewById(R.id.total_step);
        tvTotalDay = view.findViewById(R.id.total_day);
        // The listener is kept in a field so that onDestroyView can remove this same object later.
        onStepCounterListener = step -> tvStep.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + step);
        StepCounterService.StepCounterManager.getCounter().addListener(onStepCounterListener);
        StepCounterService.StepCounterManager.getCounter().setDataListener((StepServiceData data) -> {
            // Both values pass through String.valueOf, so setText receives text rather than a
            // number, which TextView would treat as a resource id.
            tvTotalStep.setText(String.valueOf(data.getTotalStep()));
            tvTotalDay.setText(String.valueOf(data.getUserIntervalDay()));
        });

    }
}
