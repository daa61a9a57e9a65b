/*
 * Captures a pulse result model and a changed-flags word so one of four cells can be rendered
 * again from a Composer and an Integer. Selector 0 renders the result card, 1 the head cell and 2
 * the diagnosis cell. Any other value renders the feature cell.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import com.fenrivex.bamai.data.PulseResultModel;

import kotlin.jvm.functions.Function2;

public final class PulseResultContentLambda implements Function2 {
    public final PulseResultModel model;
    public final int changedFlags;
    public final int selector;

    /**
     * The flags come before the selector, so new PulseResultContentLambda(model, 0, 2) selects the
     * diagnosis cell with flags 0.
     */
    public PulseResultContentLambda(PulseResultModel pulseResultModel, int i, int i2) {
        this.selector = i2;
        this.model = pulseResultModel;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                return HeartRateDataDisplayCardKt.renderPulseResultCard(this.model, this.changedFlags, composer, intValue);
            case 1:
                return PulseDetailActivityKt.renderPulseHeadCell(this.model, this.changedFlags, composer, intValue);
            case 2:
                return PulseDetailActivityKt.renderPulseDiagnoseCell(this.model, this.changedFlags, composer, intValue);
            default:
                return PulseDetailActivityKt.renderPulseFeatureCell(this.model, this.changedFlags, composer, intValue);
        }
    }
}
