/*
 * Captures a pulse analysis result, three long values and a changed-flags word, then re-renders
 * one analysis panel whenever invoked with a Composer and an Integer. Selector 0 restarts the
 * characteristics card and 1 the five-elements card. Any other value, such as 2, restarts the
 * confidence card.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PulseAnalysisPanelLambda implements Function2 {
    public final PulseWaveformAnalyzer.PulseAnalysisResult result;
    public final long firstColor;
    public final long secondColor;
    public final long thirdColor;
    public final int changedFlags;
    public final int selector;

    /**
     * The selector is the last constructor argument and the flags word comes just before it.
     * Swapping these two ints would select a different card without any error.
     */
    public PulseAnalysisPanelLambda(PulseWaveformAnalyzer.PulseAnalysisResult pulseAnalysisResult, long j, long j2, long j3, int i, int i2) {
        this.selector = i2;
        this.result = pulseAnalysisResult;
        this.firstColor = j;
        this.secondColor = j2;
        this.thirdColor = j3;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (selector) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return PulseAnalysisDisplayKt.PulseCharacteristicsCardRestart(result, firstColor, secondColor, thirdColor, changedFlags, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return PulseAnalysisDisplayKt.PulseFiveElementsCardRestart(result, firstColor, secondColor, thirdColor, changedFlags, composer2, intValue2);
            default:
                Composer composer3 = (Composer) obj;
                int i3 = (Integer) obj2;
                return PulseAnalysisDisplayKt.AnalysisConfidenceCardRestart(result, firstColor, secondColor, thirdColor, changedFlags, composer3, i3);
        }
    }
}
