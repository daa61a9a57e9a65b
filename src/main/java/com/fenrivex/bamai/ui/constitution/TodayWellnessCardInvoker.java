/*
 * A Compose-style function of (Composer, changed flags) that captures a boolean and two ints and
 * forwards them with the composer and flags to TodayWellnessCardKt.recomposeSolarTermSection,
 * returning its result.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class TodayWellnessCardInvoker implements Function2 {
    public final boolean visible;

    /**
     * The constructor takes index, total, visible, but the call passes visible, index, total; the
     * two ints must stay in the same order as the call expects.
     */
    public TodayWellnessCardInvoker(int i, int i2, boolean z) {
        this.visible = z;
        this.index = i;
        this.total = i2;
    }

    public final int index;
    public final int total;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        Object recomposeSolarTermSection = TodayWellnessCardKt.recomposeSolarTermSection(this.visible, this.index, this.total, composer, intValue);
        return recomposeSolarTermSection;
    }
}
