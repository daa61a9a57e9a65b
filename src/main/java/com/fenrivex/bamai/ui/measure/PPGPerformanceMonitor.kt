/*
 * Collects in-memory statistics about PPG frame processing: per-frame durations, JVM heap use,
 * heart-rate error against optional reference readings, and three error counters. Callers start a
 * session, which clears every field through reset. They then feed samples through the monitor and
 * record methods, and end the session to get a PerformanceReport built from the accumulated state,
 * or call getRealTimeMetrics at any point for a lighter snapshot. Because isEnabled is the
 * constant false, every public method returns at its first line, and the two result methods hand
 * back their empty() values.
 */
package com.fenrivex.bamai.ui.measure

import android.util.Log
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Performance monitoring for PPG algorithm optimization
 * 
 * Tracks:
 * - Frame processing times
 * - Heart rate estimation accuracy
 * - Memory usage patterns
 * - Signal processing error counts
 */
class PPGPerformanceMonitor {
    
    /**
     * isEnabled is a fixed private val, so it is the only switch; each public method checks it
     * before reading or changing any field.
     */
    companion object {
        private const val TAG = "PPGPerformanceMonitor"
        
        // Performance monitoring is disabled
        private val isEnabled = false
    }
    
    // Performance metrics tracking
    private var totalFramesProcessed = 0L
    /**
     * Sum of all reported frame durations in milliseconds; both the average frame time and the FPS
     * figure are derived from it.
     */
    private var totalProcessingTime = 0L
    private var maxProcessingTime = 0L
    /**
     * Starts at Long.MAX_VALUE so the first frame always replaces it; the report turns an
     * untouched sentinel into 0.
     */
    private var minProcessingTime = Long.MAX_VALUE
    private var peakMemoryUsage = 0L
    /**
     * Whole-byte running mean of used heap, kept together with memoryMeasurements as its sample
     * count.
     */
    private var averageMemoryUsage = 0L
    private var memoryMeasurements = 0
    
    // Accuracy tracking
    private val heartRateAccuracyHistory = mutableListOf<AccuracyMeasurement>()
    
    // Error tracking
    private var signalQualityErrors = 0
    private var peakDetectionErrors = 0
    private var heartRateValidationErrors = 0
    
    /**
     * Monitor frame processing time
     */
    fun monitorFrameProcessing(processingTimeMs: Long) {
        if (!isEnabled) return
        
        // A negative duration is not rejected and would lower the total and the minimum.
        totalFramesProcessed++
        totalProcessingTime += processingTimeMs
        
        if (processingTimeMs > maxProcessingTime) {
            maxProcessingTime = processingTimeMs
        }
        
        if (processingTimeMs < minProcessingTime) {
            minProcessingTime = processingTimeMs
        }
        
        // Log performance warning for slow frames (>50ms)
        if (processingTimeMs > 50) {
            Log.w(TAG, "Frame processing took ${processingTimeMs}ms (may affect real-time performance)")
        }
    }
    
    /**
     * Monitor memory usage patterns
     */
    fun monitorMemoryUsage() {
        if (!isEnabled) return
        
        val runtime = Runtime.getRuntime()
        // Heap currently in use, in bytes: memory the runtime has claimed minus the part of it
        // that is still free.
        val usedMemory = runtime.totalMemory() - runtime.freeMemory()
        
        if (usedMemory > peakMemoryUsage) {
            peakMemoryUsage = usedMemory
        }
        
        // Update running average
        averageMemoryUsage = ((averageMemoryUsage * memoryMeasurements + usedMemory) / (memoryMeasurements + 1))
        // The count must rise only after the averaging line, which weights the old mean by the old
        // count; e.g. mean 100, count 2, new sample 103 gives (200 + 103) / 3 = 101 after Long
        // division truncates.
        memoryMeasurements++
        
        // Log high memory usage warning (>80% of max memory)
        val memoryUsagePercent = usedMemory.toDouble() / runtime.maxMemory()
        // Measured against maxMemory, the heap ceiling, not against the currently claimed heap, so
        // 0.8 means 80 percent of the most the heap can grow to.
        if (memoryUsagePercent > 0.8) {
            Log.w(TAG, "High memory usage detected: ${(memoryUsagePercent * 100).toInt()}%")
        }
    }
    
    /**
     * Record heart rate measurement accuracy
     */
    fun recordHeartRateAccuracy(measuredRate: Int, referenceRate: Int? = null) {
        if (!isEnabled) return
        
        // The error is the absolute difference and is null when no reference is given; e.g.
        // measured 78 against reference 72 gives 6.
        val measurement = AccuracyMeasurement(
            measuredRate = measuredRate,
            referenceRate = referenceRate,
            timestamp = System.currentTimeMillis(),
            error = referenceRate?.let { abs(measuredRate - it) }
        )
        
        heartRateAccuracyHistory.add(measurement)
        
        // Keep only recent measurements (last 100)
        if (heartRateAccuracyHistory.size > 100) {
            // Drops the oldest entry so the list stays a window of the latest 100 readings in
            // arrival order.
            heartRateAccuracyHistory.removeAt(0)
        }
    }
    
    /**
     * Record signal quality processing errors
     */
    fun recordSignalQualityError() {
        if (!isEnabled) return
        signalQualityErrors++
    }
    
    /**
     * Record peak detection algorithm errors
     */
    fun recordPeakDetectionError() {
        if (!isEnabled) return
        peakDetectionErrors++
    }
    
    /**
     * Record heart rate validation errors
     */
    fun recordHeartRateValidationError() {
        if (!isEnabled) return
        heartRateValidationErrors++
    }
    
    /**
     * Start monitoring session
     */
    fun startMonitoringSession() {
        // Sessions are marked only by this reset, so monitor calls made without a start add to
        // whatever totals remain from earlier.
        if (!isEnabled) return
        
        // Reset all metrics
        reset()
        
        Log.d(TAG, "Performance monitoring session started")
    }
    
    /**
     * End monitoring session and generate report
     */
    fun endMonitoringSession(): PerformanceReport {
        if (!isEnabled) return PerformanceReport.empty()
        
        val report = generatePerformanceReport()
        
        // Log performance summary
        Log.d(TAG, "Performance monitoring session ended")
        // The whole multi-line report from PerformanceReport.toString is logged at info level
        // before it is returned.
        Log.i(TAG, report.toString())
        
        return report
    }
    
    /**
     * Get real-time performance metrics
     */
    fun getRealTimeMetrics(): RealTimeMetrics {
        if (!isEnabled) return RealTimeMetrics.empty()
        
        val avgProcessingTime = if (totalFramesProcessed > 0) {
            totalProcessingTime.toDouble() / totalFramesProcessed
        } else {
            0.0
        }
        
        // This is throughput over processing time only, not wall-clock frame rate; e.g. 10 frames
        // taking 200 ms in total give 10 * 1000 / 200 = 50.0.
        val currentFPS = if (totalProcessingTime > 0) {
            (totalFramesProcessed * 1000.0) / totalProcessingTime
        } else {
            0.0
        }
        
        return RealTimeMetrics(
            averageProcessingTime = avgProcessingTime,
            currentFPS = currentFPS,
            framesProcessed = totalFramesProcessed,
            memoryUsage = averageMemoryUsage
        )
    }
    
    /**
     * Repeats the average and FPS formulas of getRealTimeMetrics and adds the extremes, memory,
     * accuracy and error figures from the same fields.
     */
    private fun generatePerformanceReport(): PerformanceReport {
        val avgProcessingTime = if (totalFramesProcessed > 0) {
            totalProcessingTime.toDouble() / totalFramesProcessed
        } else {
            0.0
        }
        
        val avgFPS = if (totalProcessingTime > 0) {
            (totalFramesProcessed * 1000.0) / totalProcessingTime
        } else {
            0.0
        }
        
        val accuracyStats = calculateAccuracyStatistics()
        
        // minProcessingTime is reported as 0 when no frame has been recorded.
        return PerformanceReport(
            totalFramesProcessed = totalFramesProcessed,
            averageProcessingTime = avgProcessingTime,
            maxProcessingTime = maxProcessingTime,
            minProcessingTime = if (minProcessingTime == Long.MAX_VALUE) 0 else minProcessingTime,
            averageFPS = avgFPS,
            peakMemoryUsage = peakMemoryUsage,
            averageMemoryUsage = averageMemoryUsage,
            accuracyStatistics = accuracyStats,
            errorCounts = ErrorCounts(
                signalQualityErrors = signalQualityErrors,
                peakDetectionErrors = peakDetectionErrors,
                heartRateValidationErrors = heartRateValidationErrors
            )
        )
    }
    
    private fun calculateAccuracyStatistics(): AccuracyStatistics {
        // With no readings at all every figure, including totalMeasurements, is zero.
        if (heartRateAccuracyHistory.isEmpty()) {
            return AccuracyStatistics.empty()
        }
        
        val validMeasurements = heartRateAccuracyHistory.filter { it.error != null }
        // Readings exist but none carried a reference, so only the total count is reported.
        if (validMeasurements.isEmpty()) {
            return AccuracyStatistics(
                totalMeasurements = heartRateAccuracyHistory.size,
                validMeasurements = 0,
                averageError = 0.0,
                maxError = 0,
                minError = 0,
                standardDeviation = 0.0
            )
        }
        
        // All entries here are non-null after the filter; mapNotNull just unwraps them to Int.
        val errors = validMeasurements.mapNotNull { it.error }
        val avgError = errors.average()
        val maxError = errors.maxOrNull() ?: 0
        val minError = errors.minOrNull() ?: 0
        
        // Calculate standard deviation
        val variance = errors.map { (it - avgError).pow(2) }.average()
        // Population standard deviation, dividing by the count rather than count minus one; e.g.
        // errors 2 and 4 give mean 3, variance 1, deviation 1.0.
        val stdDev = sqrt(variance)
        
        return AccuracyStatistics(
            totalMeasurements = heartRateAccuracyHistory.size,
            validMeasurements = validMeasurements.size,
            averageError = avgError,
            maxError = maxError,
            minError = minError,
            standardDeviation = stdDev
        )
    }
    
    /**
     * Restores every field to its initial value, including the Long.MAX_VALUE sentinel, and
     * empties the accuracy window.
     */
    private fun reset() {
        totalFramesProcessed = 0L
        totalProcessingTime = 0L
        maxProcessingTime = 0L
        minProcessingTime = Long.MAX_VALUE
        peakMemoryUsage = 0L
        averageMemoryUsage = 0L
        memoryMeasurements = 0
        heartRateAccuracyHistory.clear()
        signalQualityErrors = 0
        peakDetectionErrors = 0
        heartRateValidationErrors = 0
    }
    
    // Data classes for performance monitoring
    data class AccuracyMeasurement(
        val measuredRate: Int,
        val referenceRate: Int?,
        val timestamp: Long,
        val error: Int?
    )
    
    /**
     * Error figures are in BPM; averageError and standardDeviation cover only readings that had a
     * reference.
     */
    data class AccuracyStatistics(
        val totalMeasurements: Int,
        val validMeasurements: Int,
        val averageError: Double,
        val maxError: Int,
        val minError: Int,
        val standardDeviation: Double
    ) {
        companion object {
            fun empty() = AccuracyStatistics(0, 0, 0.0, 0, 0, 0.0)
        }
    }
    
    data class ErrorCounts(
        val signalQualityErrors: Int,
        val peakDetectionErrors: Int,
        val heartRateValidationErrors: Int
    ) {
        /**
         * Computed on each read from the three counters rather than stored, so copies made with
         * changed counts stay consistent.
         */
        val totalErrors: Int
            get() = signalQualityErrors + peakDetectionErrors + heartRateValidationErrors
    }
    
    /**
     * Times are in milliseconds and memory figures in bytes; toString converts memory to
     * megabytes.
     */
    data class PerformanceReport(
        val totalFramesProcessed: Long,
        val averageProcessingTime: Double,
        val maxProcessingTime: Long,
        val minProcessingTime: Long,
        val averageFPS: Double,
        val peakMemoryUsage: Long,
        val averageMemoryUsage: Long,
        val accuracyStatistics: AccuracyStatistics,
        val errorCounts: ErrorCounts
    ) {
        companion object {
            fun empty() = PerformanceReport(
                totalFramesProcessed = 0L,
                averageProcessingTime = 0.0,
                maxProcessingTime = 0L,
                minProcessingTime = 0L,
                averageFPS = 0.0,
                peakMemoryUsage = 0L,
                averageMemoryUsage = 0L,
                accuracyStatistics = AccuracyStatistics.empty(),
                errorCounts = ErrorCounts(0, 0, 0)
            )
        }
        
        /**
         * Memory lines use Long division, so values truncate to whole megabytes; e.g. 157,286,400
         * bytes prints as 150MB.
         */
        override fun toString(): String {
            return """
                PPG Algorithm Performance Report:
                ================================
                Frames Processed: $totalFramesProcessed
                Average Processing Time: ${"%.2f".format(averageProcessingTime)}ms
                Max Processing Time: ${maxProcessingTime}ms
                Min Processing Time: ${minProcessingTime}ms
                Average FPS: ${"%.1f".format(averageFPS)}
                Peak Memory Usage: ${peakMemoryUsage / 1024 / 1024}MB
                Average Memory Usage: ${averageMemoryUsage / 1024 / 1024}MB
                
                Accuracy Statistics:
                - Total Measurements: ${accuracyStatistics.totalMeasurements}
                - Valid Measurements: ${accuracyStatistics.validMeasurements}
                - Average Error: ${"%.1f".format(accuracyStatistics.averageError)} BPM
                - Max Error: ${accuracyStatistics.maxError} BPM
                - Min Error: ${accuracyStatistics.minError} BPM
                - Standard Deviation: ${"%.2f".format(accuracyStatistics.standardDeviation)}
                
                Error Counts:
                - Signal Quality Errors: ${errorCounts.signalQualityErrors}
                - Peak Detection Errors: ${errorCounts.peakDetectionErrors}
                - Heart Rate Validation Errors: ${errorCounts.heartRateValidationErrors}
                - Total Errors: ${errorCounts.totalErrors}
            """.trimIndent()
        }
    }
    
    data class RealTimeMetrics(
        val averageProcessingTime: Double,
        val currentFPS: Double,
        val framesProcessed: Long,
        val memoryUsage: Long
    ) {
        companion object {
            /**
             * All-zero metrics returned while monitoring is switched off.
             */
            fun empty() = RealTimeMetrics(0.0, 0.0, 0L, 0L)
        }
    }
}
