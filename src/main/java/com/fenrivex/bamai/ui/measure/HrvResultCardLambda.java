/*
 * A Compose-style function of (Composer, changed flags) that captures an HRV analysis result, four
 * longs and a flags int and forwards them to one of two HRVResultDisplayKt card functions. Kind 0
 * renders the clinical-interpretation card and any other kind renders the core-metrics overview.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class HrvResultCardLambda implements Function2 {
    public final long profile;

    public final HRVAnalyzer.HRVAnalysisResult result;

    public final long primary;

    public final long secondary;

    public final long interpretation;

    public final int kind;

    /**
     * The arguments run result, primary, secondary, interpretation, profile, flags, kind. The last
     * two are both ints, so putting them in the wrong order still compiles.
     */
    public HrvResultCardLambda(HRVAnalyzer.HRVAnalysisResult hRVAnalysisResult, long j, long j2, long j3, long j4, int i, int i2) {
        this.kind = i2;
        this.result = hRVAnalysisResult;
        this.primary = j;
        this.secondary = j2;
        this.interpretation = j3;
        this.profile = j4;
        this.flags = i;
    }

    public final int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object invokeClinicalInterpretationCard;
        Object invokeCoreMetricsOverview;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // The captured flags and the incoming int are separate arguments: the first is
                // fixed when this object is built and the second comes from the composer's call.
                invokeClinicalInterpretationCard = HRVResultDisplayKt.invokeClinicalInterpretationCard(this.result, this.primary, this.secondary, this.interpretation, this.profile, this.flags, composer, intValue);
                return invokeClinicalInterpretationCard;
            default:
                invokeCoreMetricsOverview = HRVResultDisplayKt.invokeCoreMetricsOverview(this.result, this.primary, this.secondary, this.interpretation, this.profile, this.flags, composer, intValue);
                return invokeCoreMetricsOverview;
        }
    }
}
