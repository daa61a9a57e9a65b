/*
 * Binds a pulse result model to a composable cell body, drawing each cell from the same model.
 * Selector 0 draws the diagnosis cell content and every other selector draws the feature cell
 * content.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import com.fenrivex.bamai.data.PulseResultModel;

import kotlin.jvm.functions.Function2;

public final class PulseResultComposable implements Function2 {
    public final PulseResultModel model;
    public final int selector;

    public PulseResultComposable(PulseResultModel pulseResultModel, int i) {
        this.selector = i;
        this.model = pulseResultModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        Composer composer = (Composer) obj;
        // Unboxing needs a non-null Integer as the second argument.
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                return PulseDetailActivityKt.diagnoseCellContent(this.model, composer, intValue);
            default:
                return PulseDetailActivityKt.featureCellContent(this.model, composer, intValue);
        }
    }
}
