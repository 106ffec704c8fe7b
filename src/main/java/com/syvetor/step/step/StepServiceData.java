package com.syvetor.step.step;

public class StepServiceData {
    private final long totalStep;
    private final long userIntervalDay;

    StepServiceData(long totalStep, long userIntervalDay) {
        this.totalStep = totalStep;
        this.userIntervalDay = userIntervalDay;
    }

    /**
     * Steps counted over every day of use.
     */
    public long getTotalStep() {
        return totalStep;
    }

    /**
     * Days since the first use.
     */
    public long getUserIntervalDay() {
        return userIntervalDay;
    }
}
