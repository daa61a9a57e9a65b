/*
 * A three-argument Compose-style function of (LazyItemScope receiver, Composer, changed flags)
 * that captures an HRV analysis result and four longs and forwards them to one of two
 * HRVResultDisplayKt item functions. Kind 0 renders the core-metrics item and any other kind
 * renders the clinical-interpretation item, with the same argument order in both.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class HrvLazyItemLambda implements Function3 {
    public final HRVAnalyzer.HRVAnalysisResult result;

    public final long primary;

    public final long secondary;

    public final long background;

    public final long profile;

    public final int kind;

    /**
     * The arguments run result, primary, secondary, background, profile, kind; the four longs
     * share one type, so their order must be kept by hand.
     */
    public HrvLazyItemLambda(HRVAnalyzer.HRVAnalysisResult hRVAnalysisResult, long j, long j2, long j3, long j4, int i) {
        this.kind = i;
        this.result = hRVAnalysisResult;
        this.primary = j;
        this.secondary = j2;
        this.background = j3;
        this.profile = j4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object invokeCoreMetricsItem;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        switch (this.kind) {
            case 0:
                // The receiver is cast to LazyItemScope inline, so this object only works as item
                // content inside a lazy list.
                invokeCoreMetricsItem = HRVResultDisplayKt.invokeCoreMetricsItem(this.result, this.primary, this.secondary, this.background, this.profile, (LazyItemScope) obj, composer, intValue);
                return invokeCoreMetricsItem;
            default:
                invokeCoreMetricsItem = HRVResultDisplayKt.invokeClinicalInterpretationItem(this.result, this.primary, this.secondary, this.background, this.profile, (LazyItemScope) obj, composer, intValue);
                return invokeCoreMetricsItem;
        }
    }
}
