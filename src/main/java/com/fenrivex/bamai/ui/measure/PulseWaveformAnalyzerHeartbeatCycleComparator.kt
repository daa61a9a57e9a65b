/*
 * Orders peak records by ascending index, so sorting with it puts peaks in sample order; equal
 * indices compare as equal.
 */
package com.fenrivex.bamai.ui.measure

class PulseWaveformAnalyzerHeartbeatCycleComparator

constructor() : Comparator<WaveformDataManager.WaveformExportData.PeakInfo> {
    public override fun compare(
        a: WaveformDataManager.WaveformExportData.PeakInfo,
        b: WaveformDataManager.WaveformExportData.PeakInfo
    ): Int {
        return compareValues(a.index, b.index)
    }
}
