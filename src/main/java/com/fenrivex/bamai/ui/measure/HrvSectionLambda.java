/*
 * A Compose-style function of (Composer, changed flags) that captures a data object, three longs
 * and a flags int and forwards them to a card function picked by kind. Kinds 0 to 2 go to
 * HRVResultDisplayKt cards, each expecting a different data type, and any other kind goes to the
 * waveform overview card in PulseAnalysisDisplayKt.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

public final class HrvSectionLambda implements Function2 {
    public final long profile;

    public final long primary;

    /**
     * The runtime type must follow kind: HRVAnalysisResult for 0, DataQuality for 1, HRVAssessment
     * for 2, and WaveformExportData otherwise. A mismatch throws ClassCastException only when
     * invoke runs.
     */
    public final Serializable data;

    /**
     * The captured flags are passed before the composer, separately from the incoming int, which
     * every target receives last.
     */
    public final int flags;

    public final long secondary;

    public final int kind;

    /**
     * The arguments run data, profile, primary, secondary, flags, kind, and every target takes
     * data, profile, primary, secondary, flags in that order.
     */
    public HrvSectionLambda(Serializable serializable, long j, long j2, long j3, int i, int i2) {
        this.kind = i2;
        this.data = serializable;
        this.profile = j;
        this.primary = j2;
        this.secondary = j3;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object invokeClinicalInterpretationCard;
        Object renderDataOverview;
        Object renderMetricSection;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Kind 3 and any value outside 0 to 2, negative ones included, end up in the waveform
        // branch.
        switch (this.kind) {
            case 0:
                invokeClinicalInterpretationCard = HRVResultDisplayKt.invokeDetailedMetricsCard((HRVAnalyzer.HRVAnalysisResult) this.data, this.profile, this.primary, this.secondary, this.flags, composer, intValue);
                return invokeClinicalInterpretationCard;
            case 1:
                renderDataOverview = HRVResultDisplayKt.invokeDataQualityReportCard((HRVAnalyzer.DataQuality) this.data, this.profile, this.primary, this.secondary, this.flags, composer, intValue);
                return renderDataOverview;
            case 2:
                renderMetricSection = HRVResultDisplayKt.invokeProfessionalOverallCard((HRVAnalyzer.HRVAssessment) this.data, this.profile, this.primary, this.secondary, this.flags, composer, intValue);
                return renderMetricSection;
            default:
                renderMetricSection = PulseAnalysisDisplayKt.WaveformOverviewCardRestart((WaveformDataManager.WaveformExportData) this.data, this.profile, this.primary, this.secondary, this.flags, composer, intValue);
                return renderMetricSection;
        }
    }
}
