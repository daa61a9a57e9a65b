package com.fenrivex.bamai.ui.measure

import android.util.Log
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Processes RR intervals for HRV calculation
 * Includes artifact correction, interpolation, and signal conditioning
 */
class IntervalProcessor {

    companion object {
        private const val TAG = "IntervalProcessor"
        private const val MIN_RR_INTERVAL = 300.0  // 300ms = 200 bpm
        private const val MAX_RR_INTERVAL = 2000.0  // 2000ms = 30 bpm
        private const val ARTIFACT_THRESHOLD = 0.2  // 20% deviation threshold
    }

    /**
     * The three lists are parallel and share one index.
     */
    data class RRIntervals(
        val intervals: List<Double>,
        val timestamps: List<Long>,
        val quality: List<Double>,
        val samplingRate: Double = 30.0
    )

    /**
     * Timestamps here are in seconds.
     */
    data class ProcessedIntervals(
        val intervals: List<Double>,
        val timestamps: List<Double>,
        val interpolatedRate: Int,
        val artifactCount: Int,
        val qualityScore: Double
    )

    /**
     * Extract RR intervals from detected peaks
     * @param peaks List of peak measurements from POSPeakDetector
     * @return RRIntervals object with intervals in milliseconds
     */
    fun extractRRIntervals(peaks: List<POSPeakDetector.SignalMeasurement>): RRIntervals {
        /**
         * Fewer than two peaks gives empty lists, which later score 0.0 quality.
         */
        if (peaks.size < 2) {
            return RRIntervals(emptyList(), emptyList(), emptyList())
        }

        val intervals = mutableListOf<Double>()
        val timestamps = mutableListOf<Long>()
        val quality = mutableListOf<Double>()

        for (i in 1 until peaks.size) {
            // Interval is in the timestamps' unit. processIntervals divides by 1000, so
            // milliseconds are expected.
            val interval = (peaks[i].timestamp - peaks[i-1].timestamp).toDouble()

            // Validate interval
            val isValid = assessIntervalQuality(interval, intervals.lastOrNull())

            intervals.add(interval)
            timestamps.add(peaks[i].timestamp)
            // This holds a score, not a flag: 1.0, 0.5, 0.3 or 0.15 when both penalties apply.
            quality.add(isValid)
        }

        Log.d(TAG, "Extracted ${intervals.size} RR intervals")
        return RRIntervals(intervals, timestamps, quality)
    }

    /**
     * Process RR intervals: detect and correct artifacts, interpolate, and condition
     * @param rrIntervals Raw RR intervals
     * @param correctArtifacts Whether to correct ectopic/missed beats
     * @param interpolate Whether to interpolate to uniform spacing
     * @param interpolationRate Hz for interpolation (default 4Hz for HRV)
     * @param detrend Whether to remove linear trend
     * @return ProcessedIntervals ready for HRV calculation
     */
    fun processIntervals(
        rrIntervals: RRIntervals,
        correctArtifacts: Boolean = true,
        interpolate: Boolean = true,
        interpolationRate: Int = 4,
        detrend: Boolean = true
    ): ProcessedIntervals {
        var intervals = rrIntervals.intervals.toMutableList()
        // Each timestamp marks the later peak of its interval.
        var timestamps = rrIntervals.timestamps.map { it / 1000.0 }.toMutableList() // Convert to seconds
        var artifactCount = 0

        // Step 1: Artifact correction
        if (correctArtifacts) {
            val corrected = correctArtifacts(intervals)
            intervals = corrected.first.toMutableList()
            artifactCount = corrected.second
        }

        // Step 2: Interpolation to uniform spacing
        var processedIntervals = intervals.toList()
        var processedTimestamps = timestamps.toList()
        // The returned rate equals interpolationRate even when interpolation is skipped.
        var samplingRate = interpolationRate

        // Correction keeps the list length, so corrected intervals still pair one-to-one with
        // timestamps.
        if (interpolate && intervals.size >= 3) {
            val interpolated = interpolateIntervals(
                intervals, timestamps, interpolationRate
            )
            processedIntervals = interpolated.intervals
            processedTimestamps = interpolated.timestamps
            samplingRate = interpolated.samplingRate
        }

        // Step 3: Detrend (remove linear trend)
        if (detrend && processedIntervals.size >= 10) {
            processedIntervals = detrendSignal(processedIntervals)
        }

        // Step 4: Calculate overall quality score
        val qualityScore = calculateOverallQuality(
            rrIntervals.quality, artifactCount, intervals.size
        )

        Log.d(TAG, "Processed intervals: ${processedIntervals.size}, artifacts: $artifactCount, quality: $qualityScore")

        return ProcessedIntervals(
            intervals = processedIntervals,
            timestamps = processedTimestamps,
            interpolatedRate = samplingRate,
            artifactCount = artifactCount,
            qualityScore = qualityScore
        )
    }

    /**
     * Assess interval quality
     */
    private fun assessIntervalQuality(
        interval: Double,
        previousInterval: Double?
    ): Double {
        var quality = 1.0

        // Check physiological range
        if (interval < MIN_RR_INTERVAL || interval > MAX_RR_INTERVAL) {
            quality *= 0.3
        }

        // Check consistency with previous interval
        previousInterval?.let { prev ->
            val deviation = abs(interval - prev) / prev
            if (deviation > ARTIFACT_THRESHOLD) {
                quality *= 0.5
            }
        }

        return quality
    }

    /**
     * Correct artifacts in RR intervals using local median filtering
     * Returns corrected intervals and count of corrections made
     */
    private fun correctArtifacts(intervals: List<Double>): Pair<List<Double>, Int> {
        if (intervals.size < 3) return Pair(intervals, 0)

        val corrected = intervals.toMutableList()
        var artifactCount = 0
        val windowSize = min(5, intervals.size)

        // Endpoints are never corrected. Medians and replacements read the original list, so a
        // correction never feeds later windows, and a neighbouring artifact still enters the
        // average.
        for (i in 1 until intervals.size - 1) {
            // Calculate local median
            val startIdx = max(0, i - windowSize / 2)
            val endIdx = min(intervals.size, i + windowSize / 2 + 1)
            val window = intervals.subList(startIdx, endIdx)
            // For an even window (4 values at i = 1), this takes the upper of the two middle
            // values.
            val median = window.sorted()[window.size / 2]

            // Check if current interval is an artifact
            val deviation = abs(intervals[i] - median) / median
            if (deviation > ARTIFACT_THRESHOLD) {
                // Replace with interpolation from neighbors
                val interpolated = (intervals[i - 1] + intervals[i + 1]) / 2.0
                corrected[i] = interpolated
                artifactCount++
                Log.d(TAG, "Corrected artifact at index $i: ${intervals[i]} -> $interpolated")
            }
        }

        return Pair(corrected, artifactCount)
    }

    /**
     * Interpolate intervals to uniform sampling rate
     */
    private fun interpolateIntervals(
        intervals: List<Double>,
        timestamps: List<Double>,
        targetRate: Int
    ): InterpolatedData {
        if (intervals.size < 2) {
            return InterpolatedData(intervals, timestamps, targetRate)
        }

        val startTime = timestamps.first()
        val endTime = timestamps.last()
        val duration = endTime - startTime

        // Calculate number of samples at target rate
        val numSamples = (duration * targetRate).toInt()
        // With one sample the spacing would divide by zero, so raw intervals and timestamps are
        // returned.
        if (numSamples < 2) {
            return InterpolatedData(intervals, timestamps, targetRate)
        }

        // Create uniform timestamps
        val uniformTimestamps = (0 until numSamples).map { i ->
            startTime + i * duration / (numSamples - 1)
        }

        // Linear interpolation at each uniform timestamp
        val interpolatedIntervals = uniformTimestamps.map { t ->
            interpolateValue(t, timestamps, intervals)
        }

        return InterpolatedData(interpolatedIntervals, uniformTimestamps, targetRate)
    }

    /**
     * Linear interpolation at a specific time point
     */
    private fun interpolateValue(
        t: Double,
        times: List<Double>,
        values: List<Double>
    ): Double {
        // Assumes times ascend. The linear scan costs O(n) per output sample.
        if (t <= times.first()) return values.first()
        if (t >= times.last()) return values.last()

        // Find surrounding points
        for (i in 0 until times.size - 1) {
            if (t >= times[i] && t <= times[i + 1]) {
                val alpha = (t - times[i]) / (times[i + 1] - times[i])
                return values[i] + alpha * (values[i + 1] - values[i])
            }
        }

        return values.last()
    }

    /**
     * Remove linear trend from signal using least squares
     */
    private fun detrendSignal(signal: List<Double>): List<Double> {
        if (signal.size < 10) return signal

        val n = signal.size
        val x = (0 until n).map { it.toDouble() }

        // Calculate slope and intercept using least squares
        val sumX = x.sum()
        val sumY = signal.sum()

        val xy = x.zip(signal) { xi, yi -> xi * yi }
        val xx = x.map { it * it }

        val slope = (xy.sum() * n - sumX * sumY) / (xx.sum() * n - sumX * sumX)
        val intercept = (sumY - slope * sumX) / n

        // Remove trend
        return signal.mapIndexed { i, y ->
            y - (slope * i + intercept - intercept)  // Keep DC component
        }
    }

    /**
     * Calculate overall quality score for the interval sequence
     */
    private fun calculateOverallQuality(
        individualQualities: List<Double>,
        artifactCount: Int,
        totalIntervals: Int
    ): Double {
        if (individualQualities.isEmpty()) return 0.0

        val avgQuality = individualQualities.average()
        // Each corrected interval costs up to half its share. Quality 0.8 with 2 corrections in 20
        // gives 0.8 * 0.95 = 0.76. A non-empty quality list means totalIntervals is never zero
        // here.
        val artifactPenalty = 1.0 - (artifactCount.toDouble() / totalIntervals) * 0.5

        return (avgQuality * artifactPenalty).coerceIn(0.0, 1.0)
    }

    /**
     * Data class for interpolation result
     */
    data class InterpolatedData(
        val intervals: List<Double>,
        val timestamps: List<Double>,
        val samplingRate: Int
    )
}
