/*
 * A three-argument Compose-style function of (ColumnScope receiver, Composer, changed flags) that
 * captures two longs and a data object and forwards them to a content function picked by kind.
 * Kind 0 sends the data as an HRV data-quality report, kind 1 as an HRV assessment, and any other
 * kind as waveform export data for the pulse display, and each returns the target's result.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import java.io.Serializable;

import kotlin.jvm.functions.Function3;

public final class AnalysisDataLambda implements Function3 {
    public final long interpretation;

    /**
     * The runtime type must match kind: HRVAnalyzer.DataQuality for 0, HRVAnalyzer.HRVAssessment
     * for 1, and WaveformDataManager.WaveformExportData otherwise. A mismatch only throws
     * ClassCastException when invoke runs, not when the object is built.
     */
    public final Serializable data;

    public final long accent;

    public final int kind;

    /**
     * The arguments run interpretation, data, accent, kind, and each target receives them in that
     * same order.
     */
    public AnalysisDataLambda(long j, Serializable serializable, long j2, int i) {
        this.kind = i;
        this.interpretation = j;
        this.data = serializable;
        this.accent = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object renderDataOverview;
        // The receiver scope arrives first and is cast inside each branch, while the composer and
        // the flags come in as the second and third arguments.
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        switch (this.kind) {
            case 0:
                ColumnScope columnScope = (ColumnScope) obj;
                renderDataOverview = HRVResultDisplayKt.invokeDataQualityReportContent(this.interpretation, (HRVAnalyzer.DataQuality) this.data, this.accent, columnScope, composer, intValue);
                return renderDataOverview;
            case 1:
                ColumnScope columnScope2 = (ColumnScope) obj;
                renderDataOverview = HRVResultDisplayKt.invokeProfessionalOverallContent(this.interpretation, (HRVAnalyzer.HRVAssessment) this.data, this.accent, columnScope2, composer, intValue);
                return renderDataOverview;
            default:
                ColumnScope columnScope3 = (ColumnScope) obj;
                renderDataOverview = PulseAnalysisDisplayKt.renderDataOverview(this.interpretation, (WaveformDataManager.WaveformExportData) this.data, this.accent, columnScope3, composer, intValue);
                return renderDataOverview;
        }
    }
}
