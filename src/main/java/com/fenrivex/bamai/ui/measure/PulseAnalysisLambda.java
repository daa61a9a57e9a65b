/*
 * Holds a pulse analysis result, four long values and a changed-flags word so a result card can be
 * rendered again from only a Composer and an Integer. Selector 0 restarts the health suggestions
 * card and every other selector restarts the overall pulse type card.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PulseAnalysisLambda implements Function2 {
    public final PulseWaveformAnalyzer.PulseAnalysisResult result;
    public final long firstColor;
    public final long secondColor;
    public final long thirdColor;
    public final long fourthColor;
    public final int changedFlags;
    public final int selector;

    public PulseAnalysisLambda(PulseWaveformAnalyzer.PulseAnalysisResult pulseAnalysisResult, long j, long j2, long j3, long j4, int i, int i2) {
        this.selector = i2;
        this.result = pulseAnalysisResult;
        this.firstColor = j;
        this.secondColor = j2;
        this.thirdColor = j3;
        this.fourthColor = j4;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (selector) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Both targets get the stored flags and the invoke-time Integer as separate
                // arguments, the stored one first.
                return PulseAnalysisDisplayKt.HealthSuggestionsCardRestart(result, firstColor, secondColor, thirdColor, fourthColor, changedFlags, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int i2 = (Integer) obj2;
                return PulseAnalysisDisplayKt.OverallPulseTypeCardRestart(result, firstColor, secondColor, thirdColor, fourthColor, changedFlags, composer2, i2);
        }
    }
}
