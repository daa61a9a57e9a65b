/*
 * Orders peak records by ascending timestamp, so sorting with it lists peaks by time; equal
 * timestamps compare as equal.
 */
package com.fenrivex.bamai.ui.measure

class PulseWaveformAnalyzerRRIntervalComparator

constructor() : Comparator<WaveformDataManager.WaveformExportData.PeakInfo> {
    public override fun compare(
        a: WaveformDataManager.WaveformExportData.PeakInfo,
        b: WaveformDataManager.WaveformExportData.PeakInfo
    ): Int {
        return compareValues(a.timestamp, b.timestamp)
    }
}
