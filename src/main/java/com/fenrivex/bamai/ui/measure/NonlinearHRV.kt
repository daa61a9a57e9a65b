/*
 * Computes a set of nonlinear variability measures from one list of intervals: Poincaré spreads,
 * sample and approximate entropy, short- and long-range detrended fluctuation exponents, a
 * recurrence rate and a longest-line length. The public calculate is the only entry point. It
 * checks the length once, then runs each measure independently over the same list and packs the
 * results into one serializable record. The helpers share three primitives: a population standard
 * deviation that sets the match tolerances, a template comparison, and a least-squares slope. The
 * class holds no state, so calls do not depend on each other.
 */
package com.fenrivex.bamai.ui.measure

import android.util.Log
import java.io.Serializable
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.pow

class NonlinearHRV {

    /**
     * Implements java.io.Serializable, so the whole result can be written with Java serialization;
     * every field is a Double.
     */
    data class NonlinearMetrics(
        val sd1: Double,
        val sd2: Double,
        val sd1sd2Ratio: Double,
        val ellipseArea: Double,
        val sampleEntropy: Double,
        val approximateEntropy: Double,
        val dfa1: Double,
        val dfa2: Double,
        val dfaRatio: Double,
        val recurrenceRate: Double,
        val lmax: Double
    ) : Serializable

    companion object {
        private const val TAG = "NonlinearHRV"
    }

    fun calculate(intervals: List<Double>): NonlinearMetrics {
        // Fewer than 20 points returns all zeros. Some measures need more: dfa1 needs at least 32
        // points and dfa2 at least 128, and below that they stay 0.0.
        if (intervals.size < 20) {
            Log.w(TAG, "Insufficient data for nonlinear analysis: ${intervals.size} points")
            return createEmptyMetrics()
        }

        Log.d(TAG, "Calculating nonlinear HRV for ${intervals.size} intervals")

        val sd1 = calculateSD1(intervals)
        // sd1 is passed in because SD2 is derived from it; it must come from the same list.
        val sd2 = calculateSD2(intervals, sd1)
        val sd1sd2Ratio = if (sd2 > 0) sd1 / sd2 else 0.0
        val ellipseArea = PI * sd1 * sd2
        val sampleEntropy = calculateSampleEntropy(intervals)
        val approximateEntropy = calculateApproximateEntropy(intervals)
        val dfa1 = calculateDFA(intervals, 4, 16)
        val dfa2 = calculateDFA(intervals, 16, 64)
        val dfaRatio = if (dfa2 > 0) dfa1 / dfa2 else 0.0
        val recurrenceRate = calculateRecurrenceRate(intervals)
        val lmax = calculateLmax(intervals)

        return NonlinearMetrics(
            sd1 = sd1,
            sd2 = sd2,
            sd1sd2Ratio = sd1sd2Ratio,
            ellipseArea = ellipseArea,
            sampleEntropy = sampleEntropy,
            approximateEntropy = approximateEntropy,
            dfa1 = dfa1,
            dfa2 = dfa2,
            dfaRatio = dfaRatio,
            recurrenceRate = recurrenceRate,
            lmax = lmax
        )
    }

    /**
     * Takes the root mean square of successive differences and divides by √2. Example: for 800,
     * 810, 800 the differences are ±10, the mean square is 100, and the result is √50 ≈ 7.07.
     */
    private fun calculateSD1(rrIntervals: List<Double>): Double {
        if (rrIntervals.size < 2) return 0.0

        val successiveDifferences = rrIntervals.zipWithNext { a, b -> b - a }
        val squaredDifferences = successiveDifferences.map { it.pow(2) }
        val meanSquaredDifferences = squaredDifferences.average()
        return kotlin.math.sqrt(meanSquaredDifferences / 2.0)
    }

    private fun calculateSD2(rrIntervals: List<Double>, sd1: Double): Double {
        if (rrIntervals.size < 2) return 0.0

        val mean = rrIntervals.average()
        val squaredDifferences = rrIntervals.map { (it - mean).pow(2) }
        val variance = squaredDifferences.average()
        val standardDeviation = kotlin.math.sqrt(variance)
        // SD2² = 2·SD² − SD1², where SD is the population deviation. Rounding can make this
        // slightly negative, so it is clamped to zero before the square root.
        val sd2Squared = 2 * standardDeviation.pow(2) - sd1.pow(2)
        return kotlin.math.sqrt(sd2Squared.coerceAtLeast(0.0))
    }

    private fun calculateSampleEntropy(data: List<Double>, m: Int = 2, r: Double = 0.2): Double {
        if (data.size < m + 1) return 0.0

        val std = calculateStandardDeviation(data)
        val tolerance = r * std
        val n = data.size
        var ca = 0
        var cb = 0

        // Only starts below n−m are compared, and each unordered pair is counted once. cb counts
        // m-length matches. ca counts the pairs that still match at length m+1, and the j bound
        // keeps index j+m inside the list.
        for (i in 0 until n - m) {
            for (j in i + 1 until n - m) {
                if (isMatch(data, i, j, m, tolerance)) {
                    cb++
                    if (j < n - m - 1 && isMatch(data, i, j, m + 1, tolerance)) {
                        ca++
                    }
                }
            }
        }

        // ca only grows inside the cb branch, so ca > 0 implies cb > 0. Example: cb = 50 and ca =
        // 20 gives −ln(0.4) ≈ 0.916.
        return if (ca > 0) {
            -ln(ca.toDouble() / cb)
        } else {
            0.0
        }
    }

    private fun calculateApproximateEntropy(data: List<Double>, m: Int = 2, r: Double = 0.2): Double {
        if (data.size < m + 1) return 0.0

        val n = data.size
        val std = calculateStandardDeviation(data)
        val tolerance = r * std

        fun phi(m: Int): Double {
            var sum = 0.0
            for (i in 0 until n - m + 1) {
                var count = 0
                // j includes i itself, so count is at least 1 and the logarithm is always defined.
                for (j in 0 until n - m + 1) {
                    if (isMatch(data, i, j, m, tolerance)) count++
                }
                if (count > 0) {
                    sum += ln(count.toDouble() / (n - m + 1))
                }
            }
            return sum / (n - m + 1)
        }

        return phi(m) - phi(m + 1)
    }

    private fun calculateDFA(data: List<Double>, minBox: Int, maxBox: Int): Double {
        if (data.size < maxBox * 2) return 0.0

        val mean = data.average()
        val cumulativeSum = mutableListOf<Double>()
        var sum = 0.0

        // Builds the integrated profile: the running sum of deviations from the mean.
        data.forEach { value ->
            sum += value - mean
            cumulativeSum.add(sum)
        }

        val boxSizes = mutableListOf<Int>()
        val fluctuations = mutableListOf<Double>()

        var boxSize = minBox
        // Box sizes must also stay below a quarter of the length. With 40 points and minBox 4, the
        // sizes are 4, 5, 6, 7, 8 and 9, and 10 stops the loop.
        while (boxSize <= maxBox && boxSize < data.size / 4) {
            val fluctuation = calculateFluctuation(cumulativeSum, boxSize)
            // Zero fluctuations are skipped because their logarithm would be negative infinity.
            if (fluctuation > 0) {
                boxSizes.add(boxSize)
                fluctuations.add(fluctuation)
            }
            // Grow the box by about 20%, but by at least one so small boxes still advance
            boxSize = maxOf(boxSize + 1, (boxSize * 1.2).toInt())
        }

        // The exponent is the least-squares slope of ln F against ln box size. It needs at least
        // three usable sizes.
        return if (boxSizes.size >= 3) {
            val logBoxSizes = boxSizes.map { kotlin.math.ln(it.toDouble()) }
            val logFluctuations = fluctuations.map { kotlin.math.ln(it) }
            calculateSlope(logBoxSizes, logFluctuations)
        } else {
            0.0
        }
    }

    private fun calculateFluctuation(cumulativeSum: List<Double>, boxSize: Int): Double {
        val n = cumulativeSum.size
        var sumSqr = 0.0
        var count = 0

        // The windows do not overlap and are always full-length, and any tail shorter than a box
        // is dropped. Example: with n = 40 and box 9, the windows start at 0, 9, 18 and 27, and
        // points 36 to 39 are unused.
        for (i in 0 until n - boxSize + 1 step boxSize) {
            val boxData = cumulativeSum.subList(i, min(i + boxSize, n))
            if (boxData.size >= 3) {
                val detrended = calculateLinearTrendVariance(boxData)
                sumSqr += detrended
                count++
            }
        }

        return if (count > 0) {
            // Returns the root of the mean residual variance across the boxes.
            kotlin.math.sqrt(sumSqr / count)
        } else {
            0.0
        }
    }

    /**
     * Fits a line against the indices 0..n−1 and returns the mean squared residual, dividing by n
     * rather than n−1.
     */
    private fun calculateLinearTrendVariance(data: List<Double>): Double {
        val n = data.size
        if (n < 2) return 0.0

        val x = (0 until n).map { it.toDouble() }
        val slope = calculateSlope(x, data)
        val intercept = data.average() - slope * x.average()

        var variance = 0.0
        for (i in data.indices) {
            val predicted = slope * i + intercept
            variance += (data[i] - predicted).pow(2)
        }

        return variance / n
    }

    private fun calculateRecurrenceRate(data: List<Double>): Double {
        if (data.size < 10) return 0.0

        val std = calculateStandardDeviation(data)
        val tolerance = std * 0.1
        val n = data.size
        var recurrences = 0

        for (i in 0 until n) {
            for (j in i + 1 until n) {
                // The comparison is strict, so constant data has a zero tolerance and yields no
                // recurrences. With n = 20 there are 190 pairs.
                if (kotlin.math.abs(data[i] - data[j]) < tolerance) {
                    recurrences++
                }
            }
        }

        val totalPairs = n * (n - 1) / 2
        return if (totalPairs > 0) {
            recurrences.toDouble() / totalPairs
        } else {
            0.0
        }
    }

    private fun calculateLmax(data: List<Double>): Double {
        if (data.size < 5) return 0.0

        val std = calculateStandardDeviation(data)
        val tolerance = std * 0.1
        var maxLine = 0

        // Each start i counts how many immediately following values stay within tolerance of
        // data[i]. The first miss ends the run, and the result is the longest run including its
        // start.
        for (i in 0 until data.size - 2) {
            var currentLine = 1
            for (j in i + 1 until data.size) {
                if (kotlin.math.abs(data[i] - data[j]) < tolerance) {
                    currentLine++
                } else {
                    break
                }
            }
            maxLine = maxOf(maxLine, currentLine)
        }

        return maxLine.toDouble()
    }

    /**
     * This is the ordinary least-squares slope. It returns 0.0 on a length mismatch, on fewer than
     * two points, or when every x is equal, because then the denominator is zero.
     */
    private fun calculateSlope(x: List<Double>, y: List<Double>): Double {
        if (x.size != y.size || x.size < 2) return 0.0

        val n = x.size
        val xSum = x.sum()
        val ySum = y.sum()

        val xySum = x.zip(y) { xi, yi -> xi * yi }.sum()
        val xSquaredSum = x.map { it.pow(2) }.sum()

        val denominator = xSquaredSum * n - xSum.pow(2)
        return if (denominator != 0.0) {
            (xySum * n - xSum * ySum) / denominator
        } else {
            0.0
        }
    }

    /**
     * This is the population deviation, dividing by n. It is 0.0 below two points.
     */
    private fun calculateStandardDeviation(data: List<Double>): Double {
        if (data.size < 2) return 0.0

        val mean = data.average()
        val squaredDifferences = data.map { (it - mean).pow(2) }
        val variance = squaredDifferences.average()
        return kotlin.math.sqrt(variance)
    }

    private fun createEmptyMetrics(): NonlinearMetrics {
        // Zero is also what several measures return on their own for degenerate input, so a zero
        // field does not by itself show that the length check failed.
        return NonlinearMetrics(
            sd1 = 0.0,
            sd2 = 0.0,
            sd1sd2Ratio = 0.0,
            ellipseArea = 0.0,
            sampleEntropy = 0.0,
            approximateEntropy = 0.0,
            dfa1 = 0.0,
            dfa2 = 0.0,
            dfaRatio = 0.0,
            recurrenceRate = 0.0,
            lmax = 0.0
        )
    }

    // True when the m-length templates starting at i and j stay within the tolerance
    private fun isMatch(data: List<Double>, i: Int, j: Int, m: Int, tolerance: Double): Boolean {
        // All m positions must be within tolerance, and a difference exactly equal to the
        // tolerance still matches. Callers must keep i+m−1 and j+m−1 inside the list.
        for (k in 0 until m) {
            if (kotlin.math.abs(data[i + k] - data[j + k]) > tolerance) {
                return false
            }
        }
        return true
    }
}
