/*
 * Turns a heart-rate activity into a Compose content function taking a Composer and an Integer.
 * Selector 0 renders the screen content and every other selector renders the root.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class HeartRateActivityComposable implements Function2 {
    public final HeartRateMeasureActivity activity;
    public final int selector;

    public HeartRateActivityComposable(HeartRateMeasureActivity heartRateMeasureActivity, int i) {
        this.selector = i;
        this.activity = heartRateMeasureActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        Composer composer = (Composer) obj;
        // Unboxing here requires the second argument to be a non-null Integer.
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                return HeartRateMeasureActivity.renderScreenContent(activity, composer, intValue);
            default:
                return HeartRateMeasureActivity.renderRoot(activity, composer, intValue);
        }
    }
}
