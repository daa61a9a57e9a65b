package com.fenrivex.bamai.ui.measure

import android.util.Log
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * PPG signal processor based on the POS algorithm using
 * Overlap-Add Method
 * Bandpass filtering
 * Signal smoothing
 */
class PPGSignalProcessor {

    companion object {
        private const val TAG = "PPGSignalProcessor"
        private const val WINDOW_SIZE_SEC = 1.6 // 1.6 second sliding window
        private const val SAMPLE_RATE = 30.0 // 30 FPS
        private const val LOW_CUTOFF = 0.75 // Low cutoff frequency (0.75 Hz)
        private const val HIGH_CUTOFF = 3.0 // High cutoff frequency (3.0 Hz)
        private const val SIGNAL_BUFFER_SIZE = 300 // Signal buffer size for visualization
    }

    // Bandpass filter coefficients (2nd order filter)
    data class FilterCoefficients(
        val a0: Double, val a1: Double, val a2: Double,
        val b1: Double, val b2: Double
    )

    // POS algorithm state
    private val rgbBuffer = mutableListOf<DoubleArray>() // RGB buffer - stores [R,G,B] averages
    private val posSignalBuffer = mutableListOf<Double>() // Buffer to store POS signals for display
    
    // Window size of WINDOW_SIZE_SEC seconds
    private val windowSize: Int = (SAMPLE_RATE * WINDOW_SIZE_SEC).toInt()
    
    // Overlap-Add accumulation buffer
    private val overlapAddBuffer = mutableListOf<Double>()
    
    // Bandpass filter coefficients
    private val filterCoefficients: FilterCoefficients = calculateButterworthCoefficients()
    
    // Filter memory
    private var x1 = 0.0; private var x2 = 0.0
    private var y1 = 0.0; private var y2 = 0.0

    data class SignalStatistics(
        val mean: Double,
        val standardDeviation: Double,
        val variance: Double,
        val range: Double,
        val snr: Double,
        val sampleCount: Long
    )

    /**
     * Process camera frame using POS algorithm preprocessing
     * 
     * POS Algorithm Steps:
     * 1. Extract RGB averages from video frame
     * 2. Temporal normalization
     * 3. Projection to chrominance plane (pseudo-luminance and pseudo-chrominance)
     * 4. Alpha tuning for noise reduction
     * 5. Zero-mean centering
     * 6. Overlap-Add with sliding window
     */
    fun processSample(pixels: IntArray, width: Int, height: Int): Double {
        val rgbAvg = calculateRGBAverage(pixels, width, height)
        addToRGBBuffer(rgbAvg)
        
        // Apply POS algorithm preprocessing
        val posSignal = applyPOSAlgorithm()
        
        // Apply bandpass filtering
        val filteredSignal = if (posSignal != null) {
            // The filter runs only on real POS output. When POS returns null, 0.0 is passed on
            // without touching the filter memory.
            applyBandpassFilter(posSignal)
        } else {
            0.0
        }
        
        // Apply additional signal smoothing
        val smoothedSignal = applyAdditionalSmoothing(filteredSignal)
        
        addToPOSBuffer(smoothedSignal)
        
        return smoothedSignal
    }
    
    /**
     * Apply POS algorithm
     * Implements temporal normalization, projection, alpha tuning, centering and overlap-add
     */
    private fun applyPOSAlgorithm(): Double? {
        val currentIndex = rgbBuffer.size - 1
        // windowSize is 48 (30 × 1.6), so POS yields null until 48 frames are buffered.
        val windowStart = currentIndex - windowSize + 1
        
        if (windowStart < 0 || currentIndex >= rgbBuffer.size) {
            return null // Not enough data for complete window
        }
        
        // Ensure overlap-add buffer is large enough
        while (overlapAddBuffer.size <= currentIndex) {
            overlapAddBuffer.add(0.0)
        }
        
        val windowRgb = rgbBuffer.subList(windowStart, rgbBuffer.size)
        
        // 1. TEMPORAL NORMALIZATION (divide each channel by its window mean)
        val rMean = windowRgb.map { it[0] }.average()
        val gMean = windowRgb.map { it[1] }.average()
        val bMean = windowRgb.map { it[2] }.average()
        
        // Channel means lie in 0..255, so this only trips when a channel is zero across the whole
        // window.
        if (rMean <= 0 || gMean <= 0 || bMean <= 0) {
            return null // Avoid division by zero
        }
        
        val normalizedRgb = windowRgb.map { rgb ->
            doubleArrayOf(
                rgb[0] / rMean,
                rgb[1] / gMean,
                rgb[2] / bMean
            )
        }
        
        // 2. PROJECTION TO THE CHROMINANCE PLANE
        // P matrix = [[0, 1, -1], [-2, 1, 1]]
        val rgPlane = normalizedRgb.map { rgb -> rgb[1] - rgb[2] } // h1 = Gn - Bn
        val rbPlane = normalizedRgb.map { rgb -> -2 * rgb[0] + rgb[1] + rgb[2] } // h2 = -2*Rn + Gn + Bn
        
        // 3. ALPHA TUNING (S = h1 + (σ(h1)/σ(h2)) * h2)
        val rgStd = calculateStandardDeviation(rgPlane)
        val rbStd = calculateStandardDeviation(rbPlane)
        
        // For a full window rbStd is already clamped to at least 0.001. This threshold drops the
        // h2 term when it is flat, which leaves S equal to h1.
        val alpha = if (rbStd > 0.001) rgStd / rbStd else 0.0
        
        // Calculate pulse signal and apply Alpha Tuning
        val pulseSignal = rgPlane.zip(rbPlane) { rg, rb -> rg + alpha * rb } // p_signal = h1 + alpha * h2
        
        // 4. ZERO-MEAN CENTERING of the window's pulse signal
        val pulseMean = pulseSignal.average()
        val centeredSignal = pulseSignal.map { it - pulseMean }
        
        // 5. OVERLAP-ADD
        // H_m(t0 + t) = H_m(t0 + t) + p_win[i]
        for (i in centeredSignal.indices) {
            // Window samples map to rgbBuffer positions. Each position accumulates the centered
            // value from every window that covers it.
            val targetIndex = windowStart + i
            if (targetIndex < overlapAddBuffer.size) {
                overlapAddBuffer[targetIndex] += centeredSignal[i]
            }
        }
        
        return if (windowStart < overlapAddBuffer.size) {
            overlapAddBuffer[windowStart]
        } else {
            0.0
        }
    }
    
    /**
     * Calculate population standard deviation, clamped to at least 0.001
     */
    private fun calculateStandardDeviation(values: List<Double>): Double {
        // With fewer than two values the result is 0.0, not the 0.001 floor.
        if (values.isEmpty() || values.size == 1) return 0.0
        
        val mean = values.average()
        val variance = values.map { (it - mean).pow(2) }.average()
        
        // The floor keeps the later σ(h1)/σ(h2) ratio finite.
        return kotlin.math.sqrt(variance).coerceAtLeast(0.001)
    }

    /**
     * Calculate 2nd order bandpass filter coefficients
     * Frequency band: 0.75-3.0 Hz at 30 FPS
     */
    private fun calculateButterworthCoefficients(): FilterCoefficients {
        // tan(π·LOW_CUTOFF/SAMPLE_RATE) and tan(π·HIGH_CUTOFF/SAMPLE_RATE)
        val wL = kotlin.math.tan(0.07853981633974483)
        // wL ≈ 0.0787 and wH ≈ 0.3249, giving bw ≈ 0.2462 and w0² ≈ 0.0256.
        val wH = kotlin.math.tan(0.3141592653589793)
        
        val bw = wH - wL
        val w0Squared = wL * wH
        
        // Transform coefficients
        val denom = 1.0 + w0Squared
        val scaledBw = bw / denom
        val norm = 1.0 + scaledBw
        val b0 = scaledBw / norm
        val b1 = 0.0
        val b2 = -scaledBw / norm
        val a1 = (w0Squared - 1.0) * 2.0 / denom / norm
        val a2 = (1.0 - scaledBw) / norm
        
        // Feedforward terms go into a0..a2 and feedback terms into b1, b2, which is the order
        // applyBandpassFilter reads them in. Worked values: a0 ≈ 0.1936, a1 = 0, a2 ≈ -0.1936, b1
        // ≈ -1.5324, b2 ≈ 0.6128.
        return FilterCoefficients(b0, b1, b2, a1, a2)
    }
    
    /**
     * Apply bandpass filter to input signal
     */
    private fun applyBandpassFilter(input: Double): Double {
        // Difference equation y[n] = a0·x[n] + a1·x[n-1] + a2·x[n-2] - b1·y[n-1] - b2·y[n-2].
        val output = filterCoefficients.a0 * input + filterCoefficients.a1 * x1 + filterCoefficients.a2 * x2 -
                    filterCoefficients.b1 * y1 - filterCoefficients.b2 * y2
        
        // Filter memory.
        x2 = x1
        x1 = input
        y2 = y1
        y1 = output
        
        return output
    }

    /**
     * Calculate RGB averages from camera frame - POS algorithm input
     * Returns [R_avg, G_avg, B_avg] for POS processing
     */
    private fun calculateRGBAverage(pixels: IntArray, width: Int, height: Int): DoubleArray {
        // Long totals avoid Int overflow, since 255 × pixel count exceeds Int range above about
        // 8.4 million pixels.
        var totalR = 0L
        var totalG = 0L
        var totalB = 0L

        for (pixel in pixels) {
            // Pixels are packed ARGB ints. Alpha is ignored.
            val r = (pixel shr 16) and 0xFF
            val g = (pixel shr 8) and 0xFF
            val b = pixel and 0xFF
            
            totalR += r
            totalG += g
            totalB += b
        }

        // Divides by width*height rather than pixels.size, so the two must match. A zero-area
        // frame yields NaN or Infinity.
        val totalPixels = width * height
        return doubleArrayOf(
            totalR.toDouble() / totalPixels,
            totalG.toDouble() / totalPixels,
            totalB.toDouble() / totalPixels
        )
    }

    /**
     * Add RGB average to POS buffer 
     */
    private fun addToRGBBuffer(rgb: DoubleArray) {
        rgbBuffer.add(rgb)
        
        // Keep the buffer bounded
        if (rgbBuffer.size > SIGNAL_BUFFER_SIZE) {
            // Keeps at most 300 frames, about 10 seconds at 30 FPS.
            rgbBuffer.removeAt(0)
            // The overlap-add sums slide with it, so each index stays on its frame.
            if (overlapAddBuffer.isNotEmpty()) overlapAddBuffer.removeAt(0)
        }
    }

    /**
     * Add POS signal to display buffer
     */
    private fun addToPOSBuffer(signal: Double) {
        posSignalBuffer.add(signal)
        
        // Keep the buffer bounded
        if (posSignalBuffer.size > SIGNAL_BUFFER_SIZE) {
            posSignalBuffer.removeAt(0)
        }
    }

    // Moving-average smoothing state
    private val smoothingBuffer = mutableListOf<Double>()
    private val smoothingWindowSize = 3
    
    /**
     * Apply additional signal smoothing
     */
    private fun applyAdditionalSmoothing(input: Double): Double {
        // Add to smoothing buffer
        smoothingBuffer.add(input)
        // This is a 3-sample moving average. The first two outputs average only the samples seen
        // so far.
        if (smoothingBuffer.size > smoothingWindowSize) {
            smoothingBuffer.removeAt(0)
        }
        
        // Apply simple moving average
        val smoothed = smoothingBuffer.average()
        
        return smoothed
    }
    
    /**
     * Get processed POS signal buffer
     */
    fun getProcessedSignalBuffer(): List<Double> {
        return posSignalBuffer.toList()
    }
    
    /**
     * Get RGB signal buffer
     */
    fun getRGBSignalBuffer(): List<DoubleArray> {
        return rgbBuffer.toList()
    }
    
    /**
     * Check if enough samples are buffered for processing
     */
    fun isSignalQualityGood(): Boolean {
        // This checks sample counts only, not signal content.
        return posSignalBuffer.size >= windowSize && rgbBuffer.size >= windowSize
    }
    
    /**
     * Calculate signal statistics for monitoring
     */
    fun getSignalStatistics(): SignalStatistics {
        if (posSignalBuffer.isEmpty()) {
            return SignalStatistics(0.0, 0.0, 0.0, 0.0, 0.0, posSignalBuffer.size.toLong())
        }
        
        // Statistics cover at most the last 100 samples, while sampleCount reports the full buffer
        // size.
        val signal = posSignalBuffer.takeLast(100) // Last 100 samples
        val mean = signal.average()
        val variance = signal.map { (it - mean).pow(2) }.average()
        val stdDev = sqrt(variance)
        val range = (signal.maxOrNull() ?: 0.0) - (signal.minOrNull() ?: 0.0)
        
        // Calculate SNR equivalent (signal power / noise power) in dB
        val snr = if (variance > 0) 10 * kotlin.math.log10(mean * mean / variance) else 0.0
        
        return SignalStatistics(
            mean = mean,
            standardDeviation = stdDev,
            variance = variance,
            range = range,
            snr = snr,
            sampleCount = posSignalBuffer.size.toLong()
        )
    }
    
    /**
     * Reset processor for new measurement session
     */
    fun reset() {
        rgbBuffer.clear()
        posSignalBuffer.clear()
        smoothingBuffer.clear()
        // Also clears the overlap-add history, so indices restart with the next session.
        overlapAddBuffer.clear()
        
        // Reset filter memory
        x1 = 0.0
        x2 = 0.0
        y1 = 0.0
        y2 = 0.0
        
        Log.d(TAG, "POS PPG Signal processor reset")
    }
}
