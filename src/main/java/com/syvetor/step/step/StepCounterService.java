/*
 * Service that listens to the step-counter sensor and, on each reading, rolls the stored day
 * forward, rebases after a reboot, saves the figures to SpUtils, then notifies. StepCounterManager
 * is the shared registry it reads. Change listeners get today's count; the one data listener gets
 * the total over all days and the days since the first reading.
 */
package com.syvetor.step.step;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.syvetor.basis.utils.SpUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Counts the day's steps from the step-counter sensor, which counts from the last boot.
 * Today's steps are the counter less the day's baseline, kept in SpUtils.
 */
public class StepCounterService extends Service implements SensorEventListener {
    private static final String KEY_FIRST_DAY = "step_first_day";
    private static final String KEY_DAY = "step_day";
    private static final String KEY_BASELINE = "step_baseline";
    private static final String KEY_TODAY = "step_today";
    private static final String KEY_PAST_TOTAL = "step_past_total";

    public interface OnStepChangeListener {
        void onStepChange(long step);
    }

    public interface OnStepDataListener {
        void onStepData(StepServiceData data);
    }

    /**
     * Registry the service reads on every sensor event; adding the same listener twice makes it
     * called twice per reading.
     */
    public static class StepCounterManager {
        private static final StepCounterManager counter = new StepCounterManager();
        private final List<OnStepChangeListener> listeners = new ArrayList<>();
        /**
         * Only one data listener at a time: setting another replaces it, and null turns it off.
         */
        private OnStepDataListener dataListener;

        public static StepCounterManager getCounter() {
            return counter;
        }

        public void addListener(OnStepChangeListener listener) {
            listeners.add(listener);
        }

        public void removeListener(OnStepChangeListener listener) {
            listeners.remove(listener);
        }

        public void setDataListener(OnStepDataListener listener) {
            dataListener = listener;
        }
    }

    private SensorManager sensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without a step-counter sensor the service stays up but never reports anything.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long counter = (long) event.values[0];
        long day = LocalDate.now().toEpochDay();
        SpUtils sp = SpUtils.getInstance(this);
        // On the very first reading these defaults make the baseline the current counter, so today
        // starts at 0.
        long firstDay = sp.getLong(KEY_FIRST_DAY, day);
        long baseline = sp.getLong(KEY_BASELINE, counter);
        long today = sp.getLong(KEY_TODAY, 0);
        long pastTotal = sp.getLong(KEY_PAST_TOTAL, 0);
        // The stored day defaults to today, so the first reading is not taken for a change of day.
        if (sp.getLong(KEY_DAY, day) != day) {
            // a new day starts from a new baseline
            pastTotal += today;
            // Example: yesterday ended at 3000 steps with pastTotal 7000; today's first reading
            // makes pastTotal 10000 and, with baseline set to this counter, today 0.
            today = 0;
            baseline = counter;
        } else if (counter - baseline < today) {
            // the counter restarted from 0 with a reboot: count on from the steps of today
            baseline = -today;
        }
        today = counter - baseline;
        // Writing the first day back fixes its default at the first reading ever seen.
        sp.putLong(KEY_FIRST_DAY, firstDay);
        sp.putLong(KEY_DAY, day);
        sp.putLong(KEY_BASELINE, baseline);
        sp.putLong(KEY_TODAY, today);
        sp.putLong(KEY_PAST_TOTAL, pastTotal);
        sp.apply();

        StepCounterManager manager = StepCounterManager.getCounter();
        // A copy is looped over so a listener may remove itself during its callback.
        for (OnStepChangeListener listener : new ArrayList<>(manager.listeners)) {
            listener.onStepChange(today);
        }
        if (manager.dataListener != null) {
            // Example: pastTotal 10000 plus today 520, with the first day three days back, gives
            // data of 10520 steps and 3 days.
            manager.dataListener.onStepData(new StepServiceData(pastTotal + today, day - firstDay));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Started only, never bound: binding returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
