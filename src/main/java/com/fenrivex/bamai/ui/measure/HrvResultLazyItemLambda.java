/*
 * A three-argument Compose-style function (receiver scope, Composer, changed flags) that captures
 * three longs and a result object and forwards them to one of five display functions picked by
 * kind. Kinds 0 to 2 treat the receiver as a LazyItemScope and put the result first. Kind 3 treats
 * it as a ColumnScope and puts profile first. Any other kind treats the result as a pulse analysis
 * result for PulseAnalysisDisplayKt. Two constructors fill the same fields from different argument
 * orders.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import java.io.Serializable;

import kotlin.jvm.functions.Function3;

public final class HrvResultLazyItemLambda implements Function3 {
    public final long profile;

    public final long secondary;

    /**
     * Typed Serializable so that it can hold either an HRVAnalyzer.HRVAnalysisResult for kinds 0
     * to 3 or a PulseWaveformAnalyzer.PulseAnalysisResult for the default kind; the cast happens
     * only in invoke.
     */
    public final Serializable result;

    public final long background;

    public final int kind;

    /**
     * The arguments run profile, result, background, secondary, kind, and this form accepts any
     * Serializable, including the pulse result that the default kind needs.
     */
    public HrvResultLazyItemLambda(long j, Serializable serializable, long j2, long j3, int i) {
        this.kind = i;
        this.profile = j;
        this.result = serializable;
        this.background = j2;
        this.secondary = j3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object renderMetricSection;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        switch (this.kind) {
            // In kinds 0, 1 and 2 the result is the first argument to the target, followed by
            // profile, background, secondary.
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                renderMetricSection = HRVResultDisplayKt.invokeProfessionalOverallItem((HRVAnalyzer.HRVAnalysisResult) this.result, this.profile, this.background, this.secondary, lazyItemScope, composer, intValue);
                return renderMetricSection;
            case 1:
                LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
                renderMetricSection = HRVResultDisplayKt.invokeDetailedMetricsItem((HRVAnalyzer.HRVAnalysisResult) this.result, this.profile, this.background, this.secondary, lazyItemScope2, composer, intValue);
                return renderMetricSection;
            case 2:
                LazyItemScope lazyItemScope3 = (LazyItemScope) obj;
                renderMetricSection = HRVResultDisplayKt.invokeDataQualityItem((HRVAnalyzer.HRVAnalysisResult) this.result, this.profile, this.background, this.secondary, lazyItemScope3, composer, intValue);
                return renderMetricSection;
            // Kind 3 puts profile ahead of the result and needs a ColumnScope receiver; a
            // LazyItemScope receiver would throw ClassCastException.
            case 3:
                ColumnScope columnScope = (ColumnScope) obj;
                renderMetricSection = HRVResultDisplayKt.invokeCoreMetricsContent(this.profile, (HRVAnalyzer.HRVAnalysisResult) this.result, this.background, this.secondary, columnScope, composer, intValue);
                return renderMetricSection;
            // Only this branch accepts a pulse result. If this kind is paired with an HRV result,
            // for example one stored by the second constructor, the cast throws
            // ClassCastException.
            default:
                ColumnScope columnScope2 = (ColumnScope) obj;
                renderMetricSection = PulseAnalysisDisplayKt.OverallPulseTypeCardContent(this.profile, (PulseWaveformAnalyzer.PulseAnalysisResult) this.result, this.background, this.secondary, columnScope2, composer, intValue);
                return renderMetricSection;
        }
    }

    /**
     * The arguments run result, profile, background, secondary, kind, and the parameter type
     * limits this form to HRV results, so it suits kinds 0 to 3 only.
     */
    public HrvResultLazyItemLambda(HRVAnalyzer.HRVAnalysisResult hRVAnalysisResult, long j, long j2, long j3, int i) {
        this.kind = i;
        this.result = hRVAnalysisResult;
        this.profile = j;
        this.background = j2;
        this.secondary = j3;
    }
}
