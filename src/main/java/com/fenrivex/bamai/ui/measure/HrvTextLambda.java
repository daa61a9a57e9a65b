/*
 * A Compose-style function of (Composer, changed flags) that captures a title, a value object, two
 * longs and a flags int and forwards them to one of three row or section functions. Kind 0 renders
 * an HRV quality-metric item, kind 1 a pulse data-overview item, and any other kind an HRV metric
 * section that takes a list.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class HrvTextLambda implements Function2 {
    /**
     * Must be a String for kinds 0 and 1 and a List for every other kind; a mismatch throws
     * ClassCastException when invoke runs.
     */
    public final Object value;

    public final long tint;

    public final String title;

    public final long profile;

    public final int kind;

    /**
     * The arguments run title, value, tint, profile, flags, kind; flags and kind are adjacent ints
     * that must not be swapped.
     */
    public HrvTextLambda(String str, Object obj, long j, long j2, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.value = obj;
        this.tint = j;
        this.profile = j2;
        this.flags = i;
    }

    public final int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object renderQualityMetrics;
        Object DataOverviewItemRestart;
        Object invokeQualityMetricItem;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Kind 2 and any other value outside 0 and 1 reach the List branch.
        switch (this.kind) {
            case 0:
                invokeQualityMetricItem = HRVResultDisplayKt.invokeQualityMetricItem(this.title, (String) this.value, this.tint, this.profile, this.flags, composer, intValue);
                return invokeQualityMetricItem;
            case 1:
                DataOverviewItemRestart = PulseAnalysisDisplayKt.DataOverviewItemRestart(this.title, (String) this.value, this.tint, this.profile, this.flags, composer, intValue);
                return DataOverviewItemRestart;
            default:
                renderQualityMetrics = HRVResultDisplayKt.invokeMetricSection(this.title, (List) this.value, this.tint, this.profile, this.flags, composer, intValue);
                return renderQualityMetrics;
        }
    }
}
