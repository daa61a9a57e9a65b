/*
 * Computes frequency-domain heart-rate-variability measures from a list of RR intervals, treating
 * them directly as samples spaced 1/samplingRate seconds apart with no interpolation. calculate
 * checks the length and builds a power spectrum through calculatePSD. That spectrum is either a
 * Welch average of overlapping segments or one periodogram, and both paths mean-center,
 * Hanning-window and transform the data with a direct DFT. It then sums power over five fixed
 * bands and finds the LF and HF peaks. No state is kept between calls; only the companion's
 * constant band table is shared.
 */
package com.fenrivex.bamai.ui.measure

import android.util.Log
import java.io.Serializable
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Frequency-domain HRV features.
 */
class FrequencyHRV {

    companion object {
        private const val TAG = "FrequencyHRV"

        // Frequency bands (Hz)
        private val ULF_BAND: Pair<Double, Double> = Pair(0.0, 0.0033)    // Ultra-Low Frequency
        /**
         * Bands are contiguous. The 0 Hz bin falls in ULF, and bins above 0.5 Hz belong to no
         * band.
         */
        private val VLF_BAND: Pair<Double, Double> = Pair(0.0033, 0.04)   // Very-Low Frequency
        private val LF_BAND: Pair<Double, Double> = Pair(0.04, 0.15)      // Low Frequency
        private val HF_BAND: Pair<Double, Double> = Pair(0.15, 0.4)       // High Frequency
        private val VHF_BAND: Pair<Double, Double> = Pair(0.4, 0.5)       // Very-High Frequency
    }

    /**
     * Frequency-domain metrics.
     */
    data class FrequencyMetrics(
        val ulf: Double,            // Ultra-Low Frequency power
        val vlf: Double,            // Very-Low Frequency power
        val lf: Double,             // Low Frequency power
        val hf: Double,             // High Frequency power
        val vhf: Double,            // Very-High Frequency power
        val totalPower: Double,     // Total spectral power
        val lfNorm: Double,         // LF in normalized units (%)
        val hfNorm: Double,         // HF in normalized units (%)
        val lfhfRatio: Double,      // LF/HF ratio
        val lnHF: Double,           // Natural logarithm of HF
        val peakLF: Double,         // Peak frequency in LF band (Hz)
        val peakHF: Double          // Peak frequency in HF band (Hz)
    ) : Serializable

    /**
     * Power spectral density container.
     */
    data class PowerSpectralDensity(
        val frequencies: List<Double>, // frequency points (Hz)
        val powers: List<Double>       // power values
    )

    /**
     * Calculate frequency-domain HRV metrics from RR intervals.
     *
     * @param intervals RR intervals
     * @param samplingRate Sampling rate (Hz), default 4
     * @param method PSD estimation method ("welch" or "periodogram")
     * @return FrequencyMetrics object
     */
    fun calculate(
        intervals: List<Double>,
        samplingRate: Int = 4,
        method: String = "welch"
    ): FrequencyMetrics {
        /**
         * Fewer than 50 intervals gives all-zero metrics, which callers cannot tell apart from a
         * real all-zero spectrum.
         */
        if (intervals.size < 50) {
            Log.w(TAG, "Insufficient data for frequency analysis: ${intervals.size} points")
            return createEmptyMetrics()
        }

        Log.d(TAG, "Calculating frequency-domain HRV for ${intervals.size} intervals")

        val psd = calculatePSD(intervals, samplingRate, method)

        if (psd.frequencies.isEmpty() || psd.powers.isEmpty()) {
            Log.w(TAG, "Failed to calculate PSD")
            return createEmptyMetrics()
        }

        val ulf = calculateBandPower(psd, ULF_BAND.first, ULF_BAND.second)
        val vlf = calculateBandPower(psd, VLF_BAND.first, VLF_BAND.second)
        val lf = calculateBandPower(psd, LF_BAND.first, LF_BAND.second)
        val hf = calculateBandPower(psd, HF_BAND.first, HF_BAND.second)
        val vhf = calculateBandPower(psd, VHF_BAND.first, VHF_BAND.second)

        /**
         * Only bins up to 0.5 Hz count toward the total. At the default rate of 4 the spectrum
         * runs to nearly 2 Hz, so higher bins are excluded.
         */
        val totalPower = ulf + vlf + lf + hf + vhf

        val lfhf = lf + hf
        /**
         * Example: lf = 300 and hf = 100 give lfNorm 75, hfNorm 25 and a ratio of 3. VLF and ULF
         * are left out of the normalization.
         */
        val lfNorm = if (lfhf > 0) lf / lfhf * 100 else 0.0
        val hfNorm = if (lfhf > 0) hf / lfhf * 100 else 0.0

        val lfhfRatio = if (hf > 0) lf / hf else 0.0
        /**
         * The natural log is negative when hf is below 1, and the value is set to 0.0 when hf is
         * zero.
         */
        val lnhf = if (hf > 0) ln(hf) else 0.0

        val peakLF = findPeakFrequency(psd, LF_BAND.first, LF_BAND.second)
        val peakHF = findPeakFrequency(psd, HF_BAND.first, HF_BAND.second)

        return FrequencyMetrics(
            ulf, vlf, lf, hf, vhf,
            totalPower, lfNorm, hfNorm,
            lfhfRatio, lnhf, peakLF, peakHF
        )
    }

    /**
     * Calculate power spectral density.
     */
    private fun calculatePSD(
        intervals: List<Double>,
        samplingRate: Int,
        method: String
    ): PowerSpectralDensity {
        // Any method string other than "periodogram" falls through to Welch.
        if (method == "welch") {
            return welchPSD(intervals, samplingRate)
        } else if (method == "periodogram") {
            return periodogramPSD(intervals, samplingRate)
        }
        return welchPSD(intervals, samplingRate)
    }

    /**
     * Welch's method for PSD estimation.
     */
    private fun welchPSD(intervals: List<Double>, samplingRate: Int): PowerSpectralDensity {
        // Segments hold a quarter of the data, capped at 256, and overlap by half. Example: 200
        // intervals give length 50 and overlap 25, with starts at 0, 25, …, 150, which is seven
        // segments. With 1200 intervals the cap of 256 applies and the overlap is 128.
        val segmentLength = 256.coerceAtMost(intervals.size / 4)
        val overlap = segmentLength / 2

        // A segment shorter than 8 points, which happens with fewer than 32 intervals, is replaced
        // by one periodogram over all the data.
        if (segmentLength < 8) {
            return periodogramPSD(intervals, samplingRate)
        }

        val frequencies = ArrayList<Double>()
        val powers = ArrayList<Double>()

        // Example: at a rate of 4 with length 50, bins are 0.08 Hz apart, from 0 to 1.92 Hz. LF
        // then holds only the 0.08 bin, and HF holds 0.16, 0.24 and 0.32.
        val freqResolution = samplingRate.toDouble() / segmentLength
        val nFreqAll = segmentLength / 2
        for (i in 0 until nFreqAll) {
            frequencies.add(i * freqResolution)
            powers.add(0.0)
        }

        var numSegments = 0
        var start = 0
        while (start + segmentLength <= intervals.size) {
            val segment = intervals.subList(start, start + segmentLength)
            val segmentPSD = computeSegmentPSD(segment, samplingRate)

            // Each segment spectrum has segmentLength/2 values, the same as nFreqAll, so indices
            // line up bin for bin.
            for (i in segmentPSD.indices) {
                if (i < powers.size) {
                    powers[i] = powers[i] + segmentPSD[i]
                }
            }

            numSegments++
            start += segmentLength - overlap
        }

        // Averaging across segments divides by their count. Any list big enough to reach here
        // yields at least one segment, because the segment length is at most a quarter of the
        // data.
        if (numSegments > 0) {
            for (i in powers.indices) {
                powers[i] = powers[i] / numSegments
            }
        }

        return PowerSpectralDensity(frequencies, powers)
    }

    /**
     * Periodogram based PSD estimation.
     */
    private fun periodogramPSD(intervals: List<Double>, samplingRate: Int): PowerSpectralDensity {
        val (frequencies, powers) = computeSegmentPSDWithFreqs(intervals, samplingRate)
        return PowerSpectralDensity(frequencies, powers)
    }

    /**
     * Compute PSD for a single segment.
     */
    private fun computeSegmentPSD(segment: List<Double>, samplingRate: Int): List<Double> {
        // Power per bin is |X|²/(samplingRate·n) after mean removal and windowing. This scaling
        // must match computeSegmentPSDWithFreqs so that both methods give comparable band powers.
        val n = segment.size

        val mean = segment.average()
        val centered = ArrayList<Double>(segment.size)
        for (v in segment) {
            centered.add(v - mean)
        }

        val windowed = applyHanningWindow(centered)

        val fft = simpleFFT(windowed)

        val powers = ArrayList<Double>(fft.size)
        for (f in fft) {
            powers.add(Math.pow(f, 2.0) / (samplingRate * n))
        }

        // simpleFFT already returns n/2 magnitudes, so this keeps all of them.
        return powers.take(n / 2)
    }

    /**
     * Compute PSD with frequency array.
     */
    private fun computeSegmentPSDWithFreqs(
        segment: List<Double>,
        samplingRate: Int
    ): Pair<List<Double>, List<Double>> {
        // These are the same centering, windowing, DFT and scaling steps as computeSegmentPSD,
        // plus a frequency axis of i·samplingRate/n. Changes to one should be mirrored in the
        // other.
        val n = segment.size

        val mean = segment.average()
        val centered = ArrayList<Double>(segment.size)
        for (v in segment) {
            centered.add(v - mean)
        }

        val windowed = applyHanningWindow(centered)

        val fft = simpleFFT(windowed)

        val powers = ArrayList<Double>(fft.size)
        for (f in fft) {
            powers.add(Math.pow(f, 2.0) / (samplingRate * n))
        }

        val nFreq = n / 2
        val frequencies = ArrayList<Double>(nFreq)
        for (i in 0 until nFreq) {
            frequencies.add(i.toDouble() * samplingRate / n)
        }

        return Pair(frequencies, powers.take(nFreq))
    }

    /**
     * Simple DFT returning the magnitudes of the first half of the spectrum.
     */
    private fun simpleFFT(data: List<Double>): List<Double> {
        // This is a direct O(n²) DFT that keeps magnitudes only and drops phase. At n = 256 it
        // evaluates 128 × 256 cosine and sine pairs per segment.
        val n = data.size
        val magnitudes = ArrayList<Double>()

        val nFreq = n / 2
        for (k in 0 until nFreq) {
            var real = 0.0
            var imag = 0.0

            val nData = data.size
            for (j in 0 until nData) {
                // Bin k corresponds to k·samplingRate/n Hz. The sum stops below n/2, so the
                // Nyquist bin is never produced.
                val angle = -2.0 * PI * k * j / n
                real += data[j] * cos(angle)
                imag += data[j] * sin(angle)
            }

            val magnitude = sqrt(real * real + imag * imag)
            magnitudes.add(magnitude)
        }

        return magnitudes
    }

    /**
     * Apply Hanning window.
     */
    private fun applyHanningWindow(data: List<Double>): List<Double> {
        val n = data.size
        val windowed = ArrayList<Double>(data.size)
        for (i in data.indices) {
            // The weight is 0 at both ends and 1 at the center. At least two points are needed,
            // since n − 1 is the divisor.
            val w = 0.5 * (1 - cos(2 * PI * i / (n - 1)))
            windowed.add(data[i] * w)
        }
        return windowed
    }

    /**
     * Calculate power in a frequency band as a sum of power times frequency step.
     */
    private fun calculateBandPower(
        psd: PowerSpectralDensity,
        lowFreq: Double,
        highFreq: Double
    ): Double {
        var power = 0.0
        // The bin width is taken from the first two frequencies, which assumes uniform spacing. A
        // single-bin spectrum uses a width of 1.0.
        val df = if (psd.frequencies.size > 1) {
            psd.frequencies[1] - psd.frequencies[0]
        } else {
            1.0
        }

        for (i in psd.frequencies.indices) {
            val freq = psd.frequencies[i]
            // Both band edges are inclusive, so a bin lying exactly on a shared edge adds to both
            // neighbouring bands.
            if (freq >= lowFreq && freq <= highFreq) {
                power += psd.powers[i] * df
            }
        }

        return power
    }

    /**
     * Find peak frequency in a band.
     */
    private fun findPeakFrequency(psd: PowerSpectralDensity, lowFreq: Double, highFreq: Double): Double {
        // Starting at zero means a band with no positive power reports a peak of 0.0 Hz. The
        // strict comparison keeps the lower frequency on ties.
        var maxPower = 0.0
        var peakFreq = 0.0

        for (i in psd.frequencies.indices) {
            val freq = psd.frequencies[i]
            if (freq >= lowFreq && freq <= highFreq && psd.powers[i] > maxPower) {
                maxPower = psd.powers[i]
                peakFreq = freq
            }
        }

        return peakFreq
    }

    /**
     * Create empty metrics object.
     */
    private fun createEmptyMetrics(): FrequencyMetrics {
        // Twelve zeros fill every field in declaration order.
        return FrequencyMetrics(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
    }
}
