package com.fenrivex.bamai.ui.measure

import android.util.Log
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Калькулятор временных метрик вариабельности сердечного ритма (HRV)
 */
class TimedomainHRV {

    companion object {
        private const val TAG = "TimedomainHRV"
    }

    /**
     * Результаты расчета временных метрик HRV
     */
    data class TimedomainMetrics(
        // Базовые статистические метрики
        val meanNN: Double,         // Среднее значение NN интервалов (мс)
        val sdNN: Double,           // Стандартное отклонение NN (мс)
        val medianNN: Double,       // Медианное значение NN (мс)
        val madNN: Double,          // Медиана абсолютных отклонений (мс)
        val cvNN: Double,           // Коэффициент вариации NN (%)
        val iqrNN: Double,          // Межквартильный размах NN (мс)

        // Диапазонные метрики
        val minNN: Double,          // Минимальный NN интервал (мс)
        val maxNN: Double,          // Максимальный NN интервал (мс)
        val rangeNN: Double,        // Диапазон NN интервалов (мс)

        // Метрики успешных различий
        val rmssd: Double,          // Квадратный корень из среднего квадрата разностей (мс)
        val sdsd: Double,           // Стандартное отклонение разностей (мс)
        val pnn50: Double,          // Процент разностей > 50мс (%)
        val pnn20: Double,          // Процент разностей > 20мс (%)
        val cvsd: Double,           // Коэффициент вариации RMSSD (%)
        val tinn: Double,           // Triangular Interpolation of NN intervals (мс)
        val hti: Double,            // HRV triangular index
        val prc20NN: Double,        // 20-я процентиль NN (мс)
        val prc80NN: Double,        // 80-я процентиль NN (мс)
        val sdrmssd: Double         // Отношение SDNN/RMSSD
    ):  Serializable

    /**
     * Рассчитать все временные метрики HRV
     * @param intervals список NN интервалов (мс)
     * @return детальные метрики HRV
     */
    fun calculate(intervals: List<Double>): TimedomainMetrics {
        // Empty input returns all zeros instead of the NaN that average() would produce.
        if (intervals.isEmpty()) return createEmptyMetrics()

        Log.d(TAG, "Calculating time-domain HRV for ${intervals.size} intervals")

        // === БАЗОВЫЕ СТАТИСТИЧЕСКИЕ МЕТРИКИ ===
        val mean = intervals.average()
        val sd = calculateStandardDeviation(intervals)
        val median = calculateMedian(intervals)
        val mad = calculateMAD(intervals, median)
        // The mean > 0 guard avoids dividing by zero and yields 0 for a zero or negative mean.
        // cvsd below uses the same guard.
        val cv = if (mean > 0) (sd / mean) * 100 else 0.0
        val iqr = calculateIQR(intervals)

        // === ДИАПАЗОННЫЕ МЕТРИКИ ===
        val min = intervals.minOrNull() ?: 0.0
        val max = intervals.maxOrNull() ?: 0.0
        val range = max - min

        // === МЕТРИКИ УСПЕШНЫХ РАЗЛИЧИЙ ===
        val successiveDifferences = calculateSuccessiveDifferences(intervals)
        val rmssd = calculateRMSSD(successiveDifferences)
        val sdsd = calculateStandardDeviation(successiveDifferences)

        // pNN метрики
        val pnn50 = calculatePNNx(successiveDifferences, 50.0)
        val pnn20 = calculatePNNx(successiveDifferences, 20.0)

        val cvsd = if (mean > 0) (rmssd / mean) * 100 else 0.0


        // Stored as sdrmssd. Stays 0 when rmssd is 0, meaning every successive interval was
        // identical or there was only one interval.
        val rmssdSpectral = if (rmssd > 0) (sd / rmssd) else 0.0
        // TINN и HTI (продвинутые метрики)
        val tinn = calculateTINN(intervals)
        val hti = calculateHTI(intervals)

        // Процентили
        val sortedIntervals = intervals.sorted()
        val prc20NN = calculatePercentile(sortedIntervals, 20.0)
        val prc80NN = calculatePercentile(sortedIntervals, 80.0)

        return TimedomainMetrics(
            meanNN = mean,
            sdNN = sd,
            medianNN = median,
            madNN = mad,
            cvNN = cv,
            iqrNN = iqr,
            minNN = min,
            maxNN = max,
            rangeNN = range,
            rmssd = rmssd,
            sdsd = sdsd,
            pnn50 = pnn50,
            pnn20 = pnn20,
            cvsd = cvsd,
            tinn = tinn,
            hti = hti,
            prc20NN = prc20NN,
            prc80NN = prc80NN,
            sdrmssd = rmssdSpectral
        )
    }

    /**
     * Рассчитать стандартное отклонение
     */
    private fun calculateStandardDeviation(values: List<Double>): Double {
        // Population standard deviation: squared deviations are divided by n, not n-1. Fewer than
        // two values give 0, which also makes sdsd 0 when there is at most one difference.
        if (values.size < 2) return 0.0

        val mean = values.average()
        val variance = values.map { (it - mean).pow(2) }.average()
        return sqrt(variance)
    }

    /**
     * Рассчитать медиану
     */
    private fun calculateMedian(values: List<Double>): Double {
        if (values.isEmpty()) return 0.0

        val sorted = values.sorted()
        val size = sorted.size

        // An even count averages the two middle values. For example, [600, 700, 800, 900] gives
        // 750.
        return if (size % 2 == 0) {
            (sorted[size / 2 - 1] + sorted[size / 2]) / 2.0
        } else {
            sorted[size / 2]
        }
    }

    /**
     * Рассчитать медиану абсолютных отклонений (MAD)
     */
    private fun calculateMAD(values: List<Double>, median: Double): Double {
        if (values.isEmpty()) return 0.0

        val absoluteDeviations = values.map { abs(it - median) }
        return calculateMedian(absoluteDeviations)
    }

    /**
     * Рассчитать межквартильный размах (IQR)
     */
    private fun calculateIQR(values: List<Double>): Double {
        if (values.isEmpty()) return 0.0

        val sorted = values.sorted()
        val q1 = calculatePercentile(sorted, 25.0)
        val q3 = calculatePercentile(sorted, 75.0)
        return q3 - q1
    }

    /**
     * Рассчитать разности последовательных интервалов
     */
    private fun calculateSuccessiveDifferences(intervals: List<Double>): List<Double> {
        if (intervals.size < 2) return emptyList()

        // Differences keep their sign, so sdsd below is the spread of the signed differences,
        // and pNNx compares their magnitudes. Fewer than two intervals give an empty list,
        // which zeroes rmssd, sdsd, pnn50, pnn20 and cvsd.
        return (1 until intervals.size).map { i ->
            intervals[i] - intervals[i - 1]
        }
    }

    /**
     * Рассчитать RMSSD (Root Mean Square of Successive Differences)
     */
    private fun calculateRMSSD(differences: List<Double>): Double {
        if (differences.isEmpty()) return 0.0

        val squaredDiffs = differences.map { it.pow(2) }
        return sqrt(squaredDiffs.average())
    }

    /**
     * Рассчитать pNNx - процент разностей превышающих x мс
     */
    private fun calculatePNNx(differences: List<Double>, threshold: Double): Double {
        if (differences.isEmpty()) return 0.0

        // Strictly greater, so a difference of exactly 50 ms does not count toward pnn50.
        val count = differences.count { abs(it) > threshold }
        return (count.toDouble() / differences.size) * 100.0
    }

    /**
     * Рассчитать TINN (Triangular Interpolation)
     */
    private fun calculateTINN(intervals: List<Double>): Double {
        // Below 20 intervals the histogram is considered too sparse, and 0 is returned.
        if (intervals.size < 20) return 0.0

        val minVal = intervals.minOrNull() ?: return 0.0
        val maxVal = intervals.maxOrNull() ?: return 0.0
        val range = maxVal - minVal

        // Identical intervals have no spread to bin.
        if (range <= 0) return 0.0

        // Интервалы шириной 1/128 сек = 7.8125 мс
        val binWidth = 7.8125
        // Truncated, so the maximum interval maps exactly to index numBins. This is why the
        // histogram holds numBins + 1 slots. A range of 100 ms gives 12 bins and 13 slots.
        val numBins = (range / binWidth).toInt()

        // Строим гистограмму
        val histogram = IntArray(numBins + 1)
        intervals.forEach { interval ->
            val binIndex = ((interval - minVal) / binWidth).toInt().coerceIn(0, numBins)
            histogram[binIndex]++
        }

        val maxBinCount = histogram.maxOrNull() ?: 0
        if (maxBinCount == 0) return 0.0

        // Оценка TINN: число непустых бинов, умноженное на ширину бина
        val nonZeroBins = histogram.count { it > 0 }
        // The estimate counts occupied bins rather than fitting a triangle. For example, 5
        // non-empty bins give 5 * 7.8125 = 39.0625 ms.
        return nonZeroBins * binWidth
    }

    /**
     * Рассчитать HTI (HRV triangular index)
     */
    private fun calculateHTI(intervals: List<Double>): Double {
        if (intervals.size < 20) return 0.0

        val minVal = intervals.minOrNull() ?: return 0.0
        val maxVal = intervals.maxOrNull() ?: return 0.0
        val range = maxVal - minVal

        if (range <= 0) return 0.0

        val binWidth = 7.8125 // мс
        val numBins = (range / binWidth).toInt()

        // Строим гистограмму
        val histogram = IntArray(numBins + 1)
        intervals.forEach { interval ->
            val binIndex = ((interval - minVal) / binWidth).toInt().coerceIn(0, numBins)
            histogram[binIndex]++
        }

        val maxBinCount = histogram.maxOrNull() ?: return 0.0

        // HTI = общее количество интервалов / количество в самом высоком бине
        return if (maxBinCount > 0) {
            // For example, 60 intervals with 12 in the tallest bin give an HTI of 5.0.
            intervals.size.toDouble() / maxBinCount
        } else 0.0
    }

    /**
     * Рассчитать процентиль
     */
    private fun calculatePercentile(sortedValues: List<Double>, percentile: Double): Double {
        // Requires ascending input. Callers pass a list they have already sorted.
        if (sortedValues.isEmpty()) return 0.0

        // Linear interpolation between the closest ranks. With 5 values at the 20th percentile,
        // the index is 0.8, so the result is 0.2 * v0 + 0.8 * v1.
        val index = (percentile / 100.0) * (sortedValues.size - 1)
        val lowerIndex = floor(index).toInt()
        val upperIndex = ceil(index).toInt()

        return if (lowerIndex == upperIndex) {
            sortedValues[lowerIndex]
        } else {
            val weight = index - lowerIndex
            sortedValues[lowerIndex] * (1 - weight) + sortedValues[upperIndex] * weight
        }
    }

    /**
     * Создать пустые метрики при отсутствии данных
     */
    private fun createEmptyMetrics(): TimedomainMetrics {
        return TimedomainMetrics(
            meanNN = 0.0, sdNN = 0.0, medianNN = 0.0, madNN = 0.0, cvNN = 0.0, iqrNN = 0.0,
            minNN = 0.0, maxNN = 0.0, rangeNN = 0.0,
            rmssd = 0.0, sdsd = 0.0, pnn50 = 0.0, pnn20 = 0.0, cvsd = 0.0,
            tinn = 0.0, hti = 0.0, prc20NN = 0.0, prc80NN = 0.0, sdrmssd = 0.0
        )
    }
}
