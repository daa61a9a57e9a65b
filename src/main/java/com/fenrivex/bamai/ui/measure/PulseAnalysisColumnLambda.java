/*
 * Builds the body of a column card from a pulse analysis result and two long values. The resulting
 * function takes a ColumnScope, a Composer and an Integer. The selector chooses health suggestions
 * (0), five-elements content (1) or confidence content (any other value, such as 2).
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class PulseAnalysisColumnLambda implements Function3 {
    public final PulseWaveformAnalyzer.PulseAnalysisResult result;
    public final long firstColor;
    public final long secondColor;
    public final int selector;

    /**
     * Constructor order is first long, result, second long, then selector. Every branch forwards
     * the stored values in that order, ahead of the three invoke arguments.
     */
    public PulseAnalysisColumnLambda(long j, PulseWaveformAnalyzer.PulseAnalysisResult pulseAnalysisResult, long j2, int i) {
        this.selector = i;
        this.firstColor = j;
        this.result = pulseAnalysisResult;
        this.secondColor = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (selector) {
            case 0:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                return PulseAnalysisDisplayKt.HealthSuggestionsCardContent(firstColor, result, secondColor, columnScope, composer, intValue);
            case 1:
                ColumnScope columnScope2 = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int i5 = (Integer) obj3;
                return PulseAnalysisDisplayKt.PulseFiveElementsCardContent(firstColor, result, secondColor, columnScope2, composer2, i5);
            default:
                ColumnScope columnScope3 = (ColumnScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                return PulseAnalysisDisplayKt.AnalysisConfidenceCardContent(firstColor, result, secondColor, columnScope3, composer3, intValue2);
        }
    }
}
