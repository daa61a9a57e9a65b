/*
 * Binds a heart-rate activity to a no-argument action. Selector 0 finishes the activity, 1 runs
 * the start countdown, and any other value runs the stop-measurement path.
 */
package com.fenrivex.bamai.ui.measure;

import kotlin.jvm.functions.Function0;

public final class HeartRateActivityThunk implements Function0 {
    public final HeartRateMeasureActivity activity;
    public final int selector;

    public HeartRateActivityThunk(HeartRateMeasureActivity heartRateMeasureActivity, int i) {
        this.selector = i;
        this.activity = heartRateMeasureActivity;
    }

    @Override
    public final Object invoke() {
        // The activity is passed explicitly because each handler is static.
        switch (selector) {
            case 0:
                return HeartRateMeasureActivity.finishActivity(activity);
            case 1:
                return HeartRateMeasureActivity.runStartCountdown(activity);
            default:
                return HeartRateMeasureActivity.runStopMeasurement(activity);
        }
    }
}
