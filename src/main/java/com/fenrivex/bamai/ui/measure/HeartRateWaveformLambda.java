/*
 * A Compose-style function of (Composer, changed flags) that captures a list of points, a
 * signal-quality value and an int and passes them to a waveform-stats function in
 * HeartRateWaveformViewKt. Kind 0 selects recomposeWaveformStatsOnUpdate and any other kind
 * selects recomposeWaveformStats, with the same arguments in both.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class HeartRateWaveformLambda implements Function2 {
    public final List points;

    public final SignalQualityAssessment.SignalQuality quality;

    public final int height;

    public final int kind;

    /**
     * The arguments run points, quality, height, kind, in the same order the targets take them.
     */
    public HeartRateWaveformLambda(List list, SignalQualityAssessment.SignalQuality signalQuality, int i, int i2) {
        this.kind = i2;
        this.points = list;
        this.quality = signalQuality;
        this.height = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object recomposeWaveformStatsOnUpdate;
        Object recomposeWaveformStats2;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The two branches differ only in which function they call, so whatever the points list
        // holds is passed on as it is, without checks.
        switch (this.kind) {
            case 0:
                recomposeWaveformStatsOnUpdate = HeartRateWaveformViewKt.recomposeWaveformStatsOnUpdate(this.points, this.quality, this.height, composer, intValue);
                return recomposeWaveformStatsOnUpdate;
            default:
                recomposeWaveformStats2 = HeartRateWaveformViewKt.recomposeWaveformStats(this.points, this.quality, this.height, composer, intValue);
                return recomposeWaveformStats2;
        }
    }
}
