/*
 * A three-argument Compose-style function of (ColumnScope receiver, Composer, changed flags) that
 * captures two longs and an HRV analysis result and forwards them to one of two HRVResultDisplayKt
 * content functions. Kind 0 renders the detailed-metrics content and any other kind renders the
 * clinical-interpretation content.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class HrvColumnLambda implements Function3 {
    public final long tint;

    public final long background;

    public final HRVAnalyzer.HRVAnalysisResult result;

    public final int kind;

    /**
     * The arguments run tint, result, background, kind, and both targets take tint, result,
     * background in that same order.
     */
    public HrvColumnLambda(long j, HRVAnalyzer.HRVAnalysisResult hRVAnalysisResult, long j2, int i) {
        this.kind = i;
        this.tint = j;
        this.result = hRVAnalysisResult;
        this.background = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object invokeDetailedMetricsContent;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        switch (this.kind) {
            case 0:
                // The receiver must be a ColumnScope; a different scope type throws
                // ClassCastException here.
                ColumnScope columnScope = (ColumnScope) obj;
                invokeDetailedMetricsContent = HRVResultDisplayKt.invokeDetailedMetricsContent(this.tint, this.result, this.background, columnScope, composer, intValue);
                return invokeDetailedMetricsContent;
            default:
                ColumnScope columnScope2 = (ColumnScope) obj;
                invokeDetailedMetricsContent = HRVResultDisplayKt.invokeClinicalInterpretationContent(this.tint, this.result, this.background, columnScope2, composer, intValue);
                return invokeDetailedMetricsContent;
        }
    }
}
