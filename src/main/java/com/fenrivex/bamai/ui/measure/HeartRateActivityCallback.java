/*
 * Adapts single-argument callbacks onto a heart-rate measuring activity. The selector chosen at
 * construction decides which static handler receives the activity and the argument, after the
 * argument is cast to the type that handler expects.
 */
package com.fenrivex.bamai.ui.measure;

import kotlin.jvm.functions.Function1;

public final class HeartRateActivityCallback implements Function1 {
    public final HeartRateMeasureActivity activity;
    public final int selector;

    public HeartRateActivityCallback(HeartRateMeasureActivity heartRateMeasureActivity, int i) {
        this.selector = i;
        this.activity = heartRateMeasureActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 expects a measurement result, 1 a progress Float and 2 a heartbeat type. Any
        // other value, such as 3 or 9, goes to the signal-quality handler, so a mismatched
        // argument throws ClassCastException.
        switch (selector) {
            case 0:
                HeartRateMeasurementResult result = (HeartRateMeasurementResult) obj;
                return HeartRateMeasureActivity.onMeasurementComplete(activity, result);
            case 1:
                float progress = (Float) obj;
                return HeartRateMeasureActivity.onMeasurementProgress(activity, progress);
            case 2:
                HeartRateDetector.HeartbeatType type = (HeartRateDetector.HeartbeatType) obj;
                return HeartRateMeasureActivity.onHeartbeatStateChanged(activity, type);
            default:
                SignalQualityAssessment.SignalQuality quality = (SignalQualityAssessment.SignalQuality) obj;
                return HeartRateMeasureActivity.postSignalQuality(activity, quality);
        }
    }
}
