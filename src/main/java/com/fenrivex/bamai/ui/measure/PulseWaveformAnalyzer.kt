/*
 * Turns a recorded pulse waveform's peak list into a traditional pulse classification, with a
 * confidence value, descriptive lines and advice. The main path runs analyzePulse, then
 * calculateRRIntervals (peak indices to millisecond intervals), then applyStabilityFilters
 * (outlier, continuity, median and stability layers), then calculateHRVMetrics (quality-gated
 * SDNN, RMSSD, pNN50, CVNN and triangular index), then analyzeBasedOnHRV, which maps the metrics
 * to five pulse dimensions and one overall PulseType. A second family of methods works on
 * heartbeat cycles cut out of processedData between consecutive peaks, and scores their amplitude,
 * timing and waveform shape. The class keeps no mutable state, so each call depends only on its
 * arguments. Every failed gate in analyzePulse returns the same fixed low-confidence result
 * instead of throwing.
 */
package com.fenrivex.bamai.ui.measure

import android.util.Log
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 脉象波形分析器
 * 基于波形数据分析脉象特征，支持复合脉象识别
 */
class PulseWaveformAnalyzer {

    companion object {
        private const val TAG = "PulseWaveformAnalyzer"

        // 脉象分析阈值
        private const val STRONG_PULSE_AMPLITUDE_THRESHOLD = 0.6
        private const val WEAK_PULSE_AMPLITUDE_THRESHOLD = 0.2
        private const val RHYTHM_REGULARITY_THRESHOLD = 0.1
        private const val MIN_CYCLES_FOR_ANALYSIS = 3
    }

    /**
     * 自适应中值滤波
     * 根据数据量动态调整滤波窗口大小
     */
    private fun adaptiveMedianFilter(intervals: List<Double>): List<Double> {
        // Fewer than six intervals return the input list itself. Six to nine use a window of 3,
        // and ten or more use a window of 5. Example: 8 intervals give window 3, so each output is
        // the median of an element and its direct neighbours.
        val windowSize = when {
            intervals.size >= 10 -> 5  // 数据量充足时使用大窗口
            intervals.size >= 6 -> 3   // 数据量中等时使用小窗口
            else -> return intervals  // 数据量不足时不滤波
        }
        return medianFilter(intervals, windowSize)
    }

    /**
     * 基于HRV指标的脉象分析
     */
    private fun analyzeBasedOnHRV(
        hrv: HRVMetrics,
        rrIntervals: List<Double>,
        waveformData: WaveformDataManager.WaveformExportData,
        age: Int = 40  // 默认年龄40岁，用于年龄修正
    ): PulseAnalysisResult {
        // 应用年龄修正到单个值
        val ageCorrection = when {
            // The factor steps down with age: under 30 keeps 1.0, 30 to 49 gives 0.9, 50 to 64
            // gives 0.8, and 65 or over gives 0.7. It scales only SDNN and RMSSD below. CVNN,
            // pNN50 and the triangular index are used without it.
            age < 30 -> 1.0
            age < 50 -> 0.9
            age < 65 -> 0.8
            else -> 0.7
        }

        Log.d(TAG, "Age correction applied: age=$age, correction=$ageCorrection")

        // 1. 脉率分析 - 基于平均心率
        val avgHeartRate = 60000.0 / hrv.meanNN
        // meanNN is in milliseconds, so 60000/meanNN is beats per minute: 800 ms gives 75 bpm,
        // which is NORMAL. The bounds are exclusive, so exactly 100 bpm (600 ms) stays NORMAL and
        // exactly 120 bpm (500 ms) is FAST. meanNN is non-zero here because analyzePulse rejects
        // the all-zero metrics first.
        val pulseRate = when {
            avgHeartRate < 60 -> PulseRate.SLOW
            avgHeartRate > 120 -> PulseRate.VERY_FAST
            avgHeartRate > 100 -> PulseRate.FAST
            else -> PulseRate.NORMAL
        }

        Log.d(TAG, "Heart rate analysis: avgHeartRate=${avgHeartRate}bpm, pulseRate=${pulseRate.description}")

        // 2. 脉力分析 - 基于SDNN（整体变异性）并应用年龄修正
        val adjustedSdnn = hrv.sdnn * ageCorrection
        // Example: an SDNN of 27 ms at age 55 becomes 21.6, which is NORMAL. At age 25 it stays
        // 27, also NORMAL. An SDNN of 70 at age 25 is VERY_STRONG. Adjusted values from 20 up to
        // 45 inclusive fall to NORMAL. SDNN arrives already clamped to 5..100 ms, so the adjusted
        // value lies between 3.5 and 100.
        val pulseStrength = when {
            adjustedSdnn < 20 -> PulseStrength.WEAK
            adjustedSdnn > 45 && adjustedSdnn < 65 -> PulseStrength.STRONG
            adjustedSdnn > 65 -> PulseStrength.VERY_STRONG  // >65为洪脉
            else -> PulseStrength.NORMAL
        }

        Log.d(TAG, "HRV analysis: original SDNN=${hrv.sdnn}, adjusted SDNN=${adjustedSdnn}, strength=${pulseStrength.description}")

        // 3. 脉律分析 - 基于RMSSD和pNN50的组合判断
        val adjustedRmssd = hrv.rmssd * ageCorrection
        // An adjusted RMSSD below 12 marks REGULAR whatever pNN50 is. The clamped floor of 5 can
        // drop to 3.5 with the oldest age factor. CHAOTIC needs RMSSD of at least 12 and cvnn
        // above 12. This path never yields INTERMITTENT.
        val pulseRhythm = when {
            hrv.pnn50 < 2 && adjustedRmssd < 12 -> PulseRhythm.REGULAR  // 同时满足低pNN50和低RMSSD
            adjustedRmssd < 12 -> PulseRhythm.REGULAR  // 单独低RMSSD亦判为规整
            hrv.cvnn > 12 -> PulseRhythm.CHAOTIC  // 变异系数超过12%
            else -> PulseRhythm.REGULAR
        }

        // 4. 脉形分析 - 基于CVNN
        val pulseForm = when {
            // CVNN is SDNN over meanNN in percent. For example, 27 ms over 800 ms is about 3.4%,
            // which lies in the middle band and gives ROUND. The bounds are exclusive, so exactly
            // 3 or exactly 8 is also ROUND.
            hrv.cvnn < 3 -> PulseForm.ROUGH     // 变异性过低视为涩脉
            hrv.cvnn > 8 -> PulseForm.SMOOTH    // 变异性较高视为滑脉
            else -> PulseForm.ROUND              // 3-8为缓脉（正常范围）
        }

        // 5. 脉象强度分析 - 基于三角指数
        val pulseIntensity = when {
            // calculateHRVMetrics computes the triangular index as meanNN/SDNN, which equals
            // 100/CVNN. So an index below 10 means CVNN above 10%, and an index above 20 means
            // CVNN below 5%. With the 3.4% example the index is about 29.6, which gives STRONG.
            hrv.triangularIndex < 10 -> PulseIntensity.WEAK    // 微脉
            hrv.triangularIndex > 20 -> PulseIntensity.STRONG  // >20为洪脉
            else -> PulseIntensity.NORMAL                      // 10-20为平脉
        }

        // 6. 综合脉象类型判断 - 基于五个要素的组合分析（年龄修正后）
        val overallType = determineHRVBasedPulseType(
            adjustedSdnn, adjustedRmssd, hrv.cvnn, pulseRate, pulseStrength, pulseRhythm
        )

        Log.d(TAG, "Pulse type determination: ${overallType.description} (CVNN=${hrv.cvnn}%, adjusted SDNN=$adjustedSdnn, adjusted RMSSD=$adjustedRmssd)")

        // 7. 计算置信度
        val confidence = calculateHRVBasedConfidence(hrv, rrIntervals.size, waveformData.statistics)

        // 8. 生成特征描述
        val characteristics = generateHRVBasedCharacteristics(hrv, pulseRate, pulseStrength, pulseRhythm, pulseForm, pulseIntensity)

        // 9. 生成建议
        val suggestions = generateHRVBasedSuggestions(hrv, overallType)

        // 10. 判断是否复合脉象
        val isCompoundPulse = overallType != PulseType.NORMAL

        // isCompoundPulse is true for every overall type except NORMAL. overallType is judged from
        // the age-adjusted SDNN and RMSSD plus the raw CVNN. pulseForm and pulseIntensity are
        // reported in the result but are not passed into that decision.
        return PulseAnalysisResult(
            pulseRate = pulseRate,
            pulseStrength = pulseStrength,
            pulseRhythm = pulseRhythm,
            pulseForm = pulseForm,
            pulseIntensity = pulseIntensity,
            overallType = overallType,
            confidence = confidence,
            characteristics = characteristics,
            suggestions = suggestions,
            isCompoundPulse = isCompoundPulse
        )
    }

    /**
     * 分析脉形（波形平滑度、尖锐度）
     */
    private fun analyzePulseForm(cycles: List<HeartbeatCycle>): PulseForm {
        // Empty input, or an average waveform that comes back empty, defaults to ROUND. Only
        // smoothness decides the result; sharpness appears only in the log line.
        if (cycles.isEmpty()) return PulseForm.ROUND

        // 计算平均波形
        val averageWaveform = calculateAverageWaveform(cycles)
        if (averageWaveform.isEmpty()) return PulseForm.ROUND

        // 计算波形的平滑度
        val smoothness = calculateWaveformSmoothness(averageWaveform)
        val sharpness = calculateWaveformSharpness(averageWaveform)

        Log.d(TAG, "Pulse form analysis: smoothness=$smoothness, sharpness=$sharpness")

        // Example: a smoothness of 0.95 gives SMOOTH and 0.2 gives ROUGH. Anything from 0.3 to 0.9
        // inclusive gives ROUND.
        val result = when {
            smoothness > 0.9 -> PulseForm.SMOOTH    // 滑脉
            smoothness < 0.3 -> PulseForm.ROUGH     // 涩脉：粗糙不光滑
            else -> PulseForm.ROUND                 // 缓脉
        }

        Log.d(TAG, "Pulse form result: ${result.description}")
        return result
    }

    /**
     * 分析脉象强度（位置、宽度）
     */
    private fun analyzePulseIntensity(cycles: List<HeartbeatCycle>): PulseIntensity {
        // Divides the mean peak-to-valley amplitude by the mean peak value. Cycles with peak 1.0
        // and valley 0.5 give 0.5, which is NORMAL; a valley of 0.2 gives 0.8, which is STRONG. An
        // empty list averages to NaN, which fails both comparisons and yields NORMAL.
        val avgAmplitude = cycles.map { it.amplitude }.average()
        val maxAmplitude = cycles.map { it.peakValue }.average()

        val intensityRatio = avgAmplitude / maxAmplitude

        return when {
            intensityRatio < 0.3 -> PulseIntensity.WEAK    // 微脉
            intensityRatio > 0.7 -> PulseIntensity.STRONG  // 洪脉
            else -> PulseIntensity.NORMAL                  // 平脉
        }
    }

    /**
     * 分析脉率
     */
    private fun analyzePulseRate(cycles: List<HeartbeatCycle>): PulseRate {
        // Each cycle's heartRate is 60 over its duration in seconds, so cycles of 0.8 s average to
        // 75 bpm. The thresholds are the same exclusive ones used on the HRV path. An empty list
        // gives NaN and falls to NORMAL.
        val avgHeartRate = cycles.map { it.heartRate }.average()

        return when {
            avgHeartRate < 60 -> PulseRate.SLOW
            avgHeartRate > 120 -> PulseRate.VERY_FAST
            avgHeartRate > 100 -> PulseRate.FAST
            else -> PulseRate.NORMAL
        }
    }

    /**
     * 分析脉律
     */
    private fun analyzePulseRhythm(cycles: List<HeartbeatCycle>): PulseRhythm {
        // Uses the population coefficient of variation of cycle durations. Example: durations 0.8,
        // 0.9 and 0.7 have mean 0.8 and standard deviation about 0.082, so cv is about 0.102. That
        // is not below 0.1, so the result is IRREGULAR. An empty list yields NaN, which fails
        // every comparison and lands in CHAOTIC.
        val intervals = cycles.map { it.duration }
        val meanInterval = intervals.average()
        val variance = intervals.map { (it - meanInterval).pow(2) }.average()
        val cv = sqrt(variance) / meanInterval

        return when {
            cv < 0.1 -> PulseRhythm.REGULAR      // 规律
            cv < 0.2 -> PulseRhythm.IRREGULAR    // 不规律
            cv < 0.4 -> PulseRhythm.INTERMITTENT // 间歇
            else -> PulseRhythm.CHAOTIC          // 混乱无序
        }
    }

    /**
     * 分析脉力（强度）
     */
    private fun analyzePulseStrength(cycles: List<HeartbeatCycle>): PulseStrength {
        // The checks run in order, so absolute amplitude wins over variability: a mean of 0.9 is
        // STRONG even with a high CV. Example: amplitudes 0.4, 0.4, 0.4 give CV 0 with mean 0.4,
        // so the fourth rule makes them STRONG. Amplitudes 0.2 and 0.6 give mean 0.4 and CV
        // exactly 0.5, which is not above 0.5, so they are NORMAL. A mean of zero or below gives
        // CV 0.
        if (cycles.isEmpty()) return PulseStrength.NORMAL

        val amplitudes = cycles.map { it.amplitude }
        val avgAmplitude = amplitudes.average()
        val maxAmplitude = amplitudes.maxOrNull() ?: 0.0
        val minAmplitude = amplitudes.minOrNull() ?: 0.0
        val amplitudeVariability = amplitudes.map { (it - avgAmplitude).pow(2.0) }.average()
        val amplitudeCV = if (avgAmplitude > 0) sqrt(amplitudeVariability) / avgAmplitude else 0.0

        Log.d(TAG, "Pulse strength analysis: avgAmplitude=$avgAmplitude, maxAmplitude=$maxAmplitude, CV=$amplitudeCV")

        val result = when {
            // 幅度分析为主，变异性为辅
            avgAmplitude < 0.1 -> PulseStrength.WEAK       // 幅度很小肯定是弱脉
            avgAmplitude > 0.8 -> PulseStrength.STRONG     // 幅度很大肯定是强脉
            amplitudeCV > 0.5 -> PulseStrength.WEAK        // 高变异性才考虑弱脉
            amplitudeCV < 0.1 && avgAmplitude > 0.3 -> PulseStrength.STRONG  // 低变异性+足够幅度：强脉
            else -> PulseStrength.NORMAL                   // 默认平脉
        }

        Log.d(TAG, "Pulse strength result: ${result.description}")
        return result
    }



    /**
     * 生成特征描述
     */
    private fun generateCharacteristics(
        rate: PulseRate,
        strength: PulseStrength,
        rhythm: PulseRhythm,
        form: PulseForm,
        intensity: PulseIntensity
    ): List<String> {
        // Returns five lines in a fixed order: rate with its range text, then strength, rhythm,
        // form and intensity.
        return listOf(
            "脉率：${rate.description}（${rate.range}）",
            "脉力：${strength.description}",
            "脉律：${rhythm.description}",
            "脉形：${form.description}",
            "脉象强度：${intensity.description}"
        )
    }

    /**
     * 生成健康建议
     */
    private fun generateHealthSuggestions(
        overallType: PulseType,
        rate: PulseRate,
        strength: PulseStrength,
        rhythm: PulseRhythm
    ): List<String> {
        // Only overallType chooses the advice. Each listed type adds two lines and NORMAL adds
        // one. IRREGULAR_WEAK has no case of its own, so it reaches the else line.
        val suggestions = mutableListOf<String>()

        when (overallType) {
            PulseType.NORMAL -> {
                suggestions.add("脉象正常，继续保持良好的生活习惯")
            }

            PulseType.WEAK_SLOW -> {  // 虚迟脉 - 虚证
                suggestions.addAll(
                    listOf(
                        "注意保暖，避免受寒",
                        "适当温补，增强阳气"
                    )
                )
            }

            PulseType.STRONG_SLOW -> {  // 洪迟脉 - 寒实证
                suggestions.addAll(
                    listOf(
                        "温阳散寒，适当运动",
                        "避免生冷食物"
                    )
                )
            }

            PulseType.WEAK_FAST -> {  // 虚数脉 - 阴虚内热
                suggestions.addAll(
                    listOf(
                        "滋阴降火，清热养阴",
                        "避免熬夜，保持充足睡眠"
                    )
                )
            }

            PulseType.SLIPPERY_FAST -> {  // 滑数脉 - 痰热内盛
                suggestions.addAll(
                    listOf(
                        "清热化痰，健脾利湿",
                        "少食油腻甜腻食物"
                    )
                )
            }

            PulseType.STRONG_FAST -> {  // 洪数脉 - 实热证
                suggestions.addAll(
                    listOf(
                        "清热泻火，保持心情平静",
                        "注意清淡饮食，少食辛辣"
                    )
                )
            }

            PulseType.WEAK_IRREGULAR -> {  // 虚结脉 - 心气不足
                suggestions.addAll(
                    listOf(
                        "补气养心，调理心律",
                        "建议就医检查心脏功能"
                    )
                )
            }

            PulseType.IRREGULAR_SLOW -> {  // 结脉 - 心气不足
                suggestions.addAll(
                    listOf(
                        "补气养心，调理心律",
                        "适当运动，增强心功能"
                    )
                )
            }

            PulseType.IRREGULAR_FAST -> {  // 促脉 - 心悸
                suggestions.addAll(
                    listOf(
                        "建议就医检查心律",
                        "保持规律作息，避免熬夜"
                    )
                )
            }

            PulseType.ROUGH_WEAK -> {  // 涩弱脉 - 血虚血瘀
                suggestions.addAll(
                    listOf(
                        "补血活血，调理气血",
                        "多食黑芝麻、核桃等"
                    )
                )
            }

            PulseType.ROUGH_SLOW -> {  // 涩迟脉 - 血瘀寒凝
                suggestions.addAll(
                    listOf(
                        "活血温阳，化瘀散寒",
                        "适当按摩，促进血液循环"
                    )
                )
            }

            PulseType.SLIPPERY_STRONG -> {  // 滑实脉 - 痰湿壅盛
                suggestions.addAll(
                    listOf(
                        "化痰利湿，健脾和胃",
                        "清淡饮食，适量运动"
                    )
                )
            }

            PulseType.THIN_WEAK -> {  // 细弱脉 - 血虚
                suggestions.addAll(
                    listOf(
                        "补血调理，增强体质",
                        "多食红枣、桂圆等补血食物"
                    )
                )
            }

            PulseType.THIN_FAST -> {  // 细数脉 - 阴虚火旺
                suggestions.addAll(
                    listOf(
                        "滋阴清热，养血安神",
                        "避免辛辣刺激食物"
                    )
                )
            }

            PulseType.DEEP_WEAK -> {  // 沉弱脉 - 肾阳虚
                suggestions.addAll(
                    listOf(
                        "温肾助阳，补益精气",
                        "注意腰膝保暖"
                    )
                )
            }

            PulseType.SLIPPERY_NORMAL -> {  // 滑脉 - 痰湿或妊娠
                suggestions.addAll(
                    listOf(
                        "可能怀孕或痰湿体质",
                        "建议进一步检查"
                    )
                )
            }

            else -> {
                suggestions.add("建议咨询专业中医师进行详细诊断")
            }
        }

        return suggestions
    }

    /**
     * 分析脉象波形数据
     */
    fun analyzePulse(waveformData: WaveformDataManager.WaveformExportData, age: Int = 40): PulseAnalysisResult {
        // Entry point, with three gates: at least 5 raw peaks, at least 4 stable RR intervals,
        // then usable HRV metrics. Each failure returns the fixed low-confidence result instead of
        // throwing.
        Log.d(TAG, "Starting HRV-based pulse analysis...")
        Log.d(TAG, "Analyzing pulse with ${waveformData.processedData.size} data points, ${waveformData.peaks.size} peaks")

        // 验证是否有足够的峰值数据进行分析
        if (waveformData.peaks.size < 5) {
            Log.d(TAG, "Insufficient peaks for HRV analysis: only ${waveformData.peaks.size} peaks")
            return createInsufficientDataResult()
        }

        // 计算RR间期
        val rrIntervals = calculateRRIntervals(waveformData.peaks)
        // This count is taken after confidence filtering, range checking and every stability
        // layer, so it can be far below the number of peaks.
        Log.d(TAG, "Calculated ${rrIntervals.size} RR intervals")

        // 验证RR间期数量
        if (rrIntervals.size < 4) {
            // Four intervals pass this gate, but calculateHRVMetrics needs five. Exactly four
            // intervals therefore end in the all-zero metrics branch below.
            Log.d(TAG, "Insufficient RR intervals: only ${rrIntervals.size} intervals")
            return createInsufficientDataResult()
        }

        // 计算HRV指标
        val hrv = calculateHRVMetrics(rrIntervals)
        Log.d(TAG, "HRV metrics: SDNN=${hrv.sdnn}, RMSSD=${hrv.rmssd}, pNN50=${hrv.pnn50}")
        // All-zero metrics mean the intervals were not usable (fewer than five, or a failed
        // quality check).
        if (hrv.meanNN == 0.0) {
            return createInsufficientDataResult()
        }

        // 基于HRV的脉象分析
        val analysisResult = analyzeBasedOnHRV(hrv, rrIntervals, waveformData, age)

        Log.d(TAG, "HRV-based pulse analysis completed: ${analysisResult.overallType.description}, confidence: ${analysisResult.confidence}")
        return analysisResult
    }

    /**
     * 提取心跳周期
     */
    private fun extractHeartbeatCycles(waveformData: WaveformDataManager.WaveformExportData): List<HeartbeatCycle> {
        // Each pair of consecutive index-sorted peaks bounds one cycle. The cycle's samples run
        // from the first peak's index inclusive to the second's exclusive, so neighbouring cycles
        // share no sample. Duration comes from the peak timestamps in milliseconds, not from the
        // sample count.
        val cycles = mutableListOf<HeartbeatCycle>()
        val peaks = waveformData.peaks.sortedBy { it.index }
        val data = waveformData.processedData

        Log.d(TAG, "Extracting cycles from ${peaks.size} peaks and ${data.size} data points")

        if (peaks.isEmpty()) {
            Log.d(TAG, "No peaks available for cycle extraction")
            return cycles
        }

        for (i in 0 until peaks.size - 1) {
            val startPeak = peaks[i]
            val endPeak = peaks[i + 1]

            Log.d(TAG, "Processing peak pair $i: start=${startPeak.index}, end=${endPeak.index}")

            // 验证峰值索引的有效性
            if (startPeak.index >= data.size || endPeak.index >= data.size || endPeak.index <= startPeak.index) {
                // Pairs that point past processedData, or whose indices are equal after sorting
                // (duplicate peaks), are skipped without adding a cycle.
                Log.d(TAG, "Invalid peak indices: start=${startPeak.index}, end=${endPeak.index}, data size=${data.size}")
                continue
            }

            // 提取周期波形数据
            val cycleData = data.subList(startPeak.index, endPeak.index)
            val duration = (endPeak.timestamp - startPeak.timestamp) / 1000.0 // 转换为秒

            Log.d(TAG, "Cycle $i: duration=${duration}s, data points=${cycleData.size}")

            // The duration bounds are exclusive. 0.3 s is 200 bpm and 2.0 s is 30 bpm, so cycles
            // of exactly those lengths are rejected. Example: timestamps 1000 and 1800 give 0.8 s,
            // which is kept.
            if (cycleData.isNotEmpty() && duration > 0.3 && duration < 2.0) { // 合理的心跳间隔 (30-200 BPM)
                cycles.add(
                    HeartbeatCycle(
                        startIndex = startPeak.index,
                        endIndex = endPeak.index,
                        duration = duration,
                        waveformData = cycleData,
                        peakValue = cycleData.maxOrNull() ?: 0.0,
                        valleyValue = cycleData.minOrNull() ?: 0.0,
                        timestamp = startPeak.timestamp
                    )
                )
                Log.d(TAG, "Added cycle $i with duration ${duration}s")
            } else {
                Log.d(TAG, "Rejected cycle $i: duration=${duration}s, data points=${cycleData.size}")
            }
        }

        Log.d(TAG, "Extracted ${cycles.size} valid heartbeat cycles")
        return cycles
    }

    /**
     * 计算平均波形
     */
    private fun calculateAverageWaveform(cycles: List<HeartbeatCycle>): List<Double> {
        // The template length is the most frequent sample count. On a tie, maxByOrNull keeps the
        // first maximal entry, which is the length seen first. Only cycles within two samples of
        // that length are averaged, point by point.
        if (cycles.isEmpty()) return emptyList()

        // 找到最常见的周期长度
        val cycleLengths = cycles.map { it.waveformData.size }
        val mostCommonLength = cycleLengths.groupingBy { it }.eachCount().maxByOrNull { it.value }?.key ?: return emptyList()

        // 选择长度接近的周期
        val validCycles = cycles.filter {
            kotlin.math.abs(it.waveformData.size - mostCommonLength) <= 2
        }

        if (validCycles.isEmpty()) return emptyList()

        // 计算平均波形
        val averageWaveform = DoubleArray(mostCommonLength) { 0.0 }

        // A cycle longer than the template contributes only its first mostCommonLength samples. A
        // shorter cycle adds only to the positions it has.
        for (cycle in validCycles) {
            for (i in 0 until minOf(cycle.waveformData.size, mostCommonLength)) {
                averageWaveform[i] += cycle.waveformData[i]
            }
        }

        for (i in averageWaveform.indices) {
            averageWaveform[i] /= validCycles.size.toDouble()
        }

        return averageWaveform.toList()
    }

    /**
     * 计算波形平滑度
     */
    private fun calculateWaveformSmoothness(waveform: List<Double>): Double {
        // Takes the mean absolute second difference over interior points, scales it by the
        // waveform maximum, and subtracts it from 1. A straight ramp has zero second difference
        // and scores 1.0. The waveform [0, 1, 0] has a second difference of 2, giving 1 − 2/1 =
        // −1, which is clamped to 0.
        if (waveform.size < 3) return 0.0

        var totalVariation = 0.0
        for (i in 1 until waveform.size - 1) {
            val secondDerivative = waveform[i-1] - 2 * waveform[i] + waveform[i+1]
            totalVariation += kotlin.math.abs(secondDerivative)
        }

        val avgVariation = totalVariation / (waveform.size - 2)
        val maxAmplitude = waveform.maxOrNull() ?: 1.0

        // 平滑度与变化量成反比
        return (1.0 - (avgVariation / maxAmplitude)).coerceIn(0.0, 1.0)
    }

    /**
     * 计算波形尖锐度
     */
    private fun calculateWaveformSharpness(waveform: List<Double>): Double {
        // Averages the drop from the maximum to each direct neighbour and divides by the peak
        // value. A peak at an edge counts 0 for its missing side, and ties take the first maximal
        // index. Example: [0.5, 1.0, 0.6] gives slopes 0.5 and 0.4, whose mean is 0.45, so the
        // result is 0.45.
        if (waveform.size < 3) return 0.0

        val peakIndex = waveform.indices.maxByOrNull { waveform[it] } ?: return 0.0
        val peakValue = waveform[peakIndex]

        // 计算峰值周围的陡峭程度
        val leftSlope = if (peakIndex > 0) peakValue - waveform[peakIndex - 1] else 0.0
        val rightSlope = if (peakIndex < waveform.size - 1) peakValue - waveform[peakIndex + 1] else 0.0

        val avgSlope = (leftSlope + rightSlope) / 2.0
        return (avgSlope / peakValue).coerceIn(0.0, 1.0)
    }

    /**
     * 基于五个要素判断复合脉象类型
     */
    private fun determineCompoundPulseType(
        rate: PulseRate,
        strength: PulseStrength,
        rhythm: PulseRhythm,
        form: PulseForm,
        intensity: PulseIntensity
    ): PulseType {
        // Groups are tried in this order: weak strength, then strong or very strong strength, then
        // any non-regular rhythm, then rough form, then the smooth and weak-intensity
        // combinations, then a fallback chain. The first matching group decides. So a weak,
        // irregular, fast pulse is WEAK_FAST, not IRREGULAR_FAST.
        return when {
            // 弱脉类
            strength == PulseStrength.WEAK -> when {
                rate == PulseRate.SLOW -> PulseType.WEAK_SLOW
                rate == PulseRate.FAST || rate == PulseRate.VERY_FAST -> PulseType.WEAK_FAST
                rhythm != PulseRhythm.REGULAR -> PulseType.WEAK_IRREGULAR
                intensity == PulseIntensity.WEAK -> PulseType.THIN_WEAK
                else -> PulseType.NORMAL
            }

            // 强脉类
            strength == PulseStrength.STRONG || strength == PulseStrength.VERY_STRONG -> when {
                rate == PulseRate.FAST || rate == PulseRate.VERY_FAST -> PulseType.STRONG_FAST
                rate == PulseRate.SLOW -> PulseType.STRONG_SLOW
                form == PulseForm.SMOOTH -> PulseType.SLIPPERY_STRONG
                else -> PulseType.STRONG_FAST
            }

            // 节律不规整
            rhythm != PulseRhythm.REGULAR -> when {
                rate == PulseRate.FAST || rate == PulseRate.VERY_FAST -> PulseType.IRREGULAR_FAST
                rate == PulseRate.SLOW -> PulseType.IRREGULAR_SLOW
                strength == PulseStrength.WEAK -> PulseType.WEAK_IRREGULAR
                else -> PulseType.IRREGULAR_FAST
            }

            // 涩脉类
            form == PulseForm.ROUGH -> when {
                rate == PulseRate.SLOW -> PulseType.ROUGH_SLOW
                strength == PulseStrength.WEAK -> PulseType.ROUGH_WEAK
                else -> PulseType.ROUGH_WEAK
            }

            // By this point strength is NORMAL, rhythm is REGULAR and form is not ROUGH, because
            // the earlier groups took every other value.
            form == PulseForm.SMOOTH && strength == PulseStrength.STRONG && rhythm == PulseRhythm.REGULAR -> PulseType.SLIPPERY_STRONG
            form == PulseForm.SMOOTH && strength != PulseStrength.STRONG -> PulseType.SLIPPERY_NORMAL
            intensity == PulseIntensity.WEAK && rate == PulseRate.FAST -> PulseType.THIN_FAST
            intensity == PulseIntensity.WEAK && strength == PulseStrength.WEAK -> PulseType.DEEP_WEAK

            else -> {
                // The fallback still orders by rate first. Example: a FAST rate with NORMAL
                // strength, ROUND form and NORMAL intensity matches nothing above and ends as
                // STRONG_FAST.
                val type = when {
                    rate == PulseRate.FAST || rate == PulseRate.VERY_FAST -> PulseType.STRONG_FAST
                    rate == PulseRate.SLOW -> PulseType.WEAK_SLOW
                    strength == PulseStrength.WEAK -> PulseType.THIN_WEAK
                    strength == PulseStrength.STRONG && form == PulseForm.SMOOTH -> PulseType.SLIPPERY_STRONG
                    strength == PulseStrength.STRONG -> PulseType.STRONG_FAST
                    form == PulseForm.SMOOTH -> PulseType.SLIPPERY_NORMAL
                    intensity == PulseIntensity.WEAK -> PulseType.THIN_WEAK
                    else -> PulseType.NORMAL
                }
                Log.d(TAG, "Final pulse type determination: ${type.description}")
                type
            }
        }
    }

    /**
     * 基于心跳周期计算分析置信度
     */
    private fun calculateAnalysisConfidence(
        cycles: List<HeartbeatCycle>,
        stats: WaveformDataManager.WaveformStatistics
    ): Double {
        // 1. 周期数量影响
        var confidence = if (cycles.size < 10) 0.8 else 1.0
        // Ten or more cycles keep 1.0, five to nine give 0.8, and fewer than five give 0.8 × 0.6 =
        // 0.48. Example: 4 cycles with FAIR quality give 0.336. A duration CV above 0.2 then cuts
        // that to about 0.269.
        if (cycles.size < 5) confidence *= 0.6

        // 2. 信号质量影响
        confidence *= when (stats.signalQuality) {
            // Any SignalQuality value not listed here scores 0.3.
            SignalQualityAssessment.SignalQuality.EXCELLENT -> 1.0
            SignalQualityAssessment.SignalQuality.GOOD -> 0.9
            SignalQualityAssessment.SignalQuality.FAIR -> 0.7
            SignalQualityAssessment.SignalQuality.POOR -> 0.5
            else -> 0.3
        }

        // 3. 周期时长变异性影响
        val durations = cycles.map { it.duration }
        val variance = durations.map { (it - durations.average()).pow(2) }.average()
        val cv = sqrt(variance) / durations.average()

        return (if (cv > 0.2) confidence * 0.8 else confidence).coerceIn(0.0, 1.0)
    }

    // 数据模型
    data class HeartbeatCycle(
        val startIndex: Int,
        val endIndex: Int,
        val duration: Double, // 周期时长(秒)
        val waveformData: List<Double>,
        val peakValue: Double,
        val valleyValue: Double,
        val timestamp: Long
    ) {
        /**
         * amplitude is the peak minus the valley of the samples inside the cycle. heartRate
         * converts duration in seconds to beats per minute.
         */
        val amplitude: Double get() = peakValue - valleyValue
        val heartRate: Double get() = 60.0 / duration
    }

    /**
     * 脉象分析结果数据类
     */
    data class PulseAnalysisResult(
        val pulseRate: PulseRate,                    // 脉率
        val pulseStrength: PulseStrength,            // 脉力
        val pulseRhythm: PulseRhythm,                // 脉律
        val pulseForm: PulseForm,                    // 脉形
        val pulseIntensity: PulseIntensity,          // 脉象强度
        val overallType: PulseType,                  // 综合脉象类型
        val confidence: Double,                      // 置信度
        val characteristics: List<String>,           // 特征描述
        val suggestions: List<String>,               // 建议
        val isCompoundPulse: Boolean                 // 是否复合脉象
    ) : Serializable

    /**
     * 脉率枚举 - 数脉为>100次/分
     */
    enum class PulseRate(val description: String, val range: String) {
        /**
         * The range texts reach output only through generateCharacteristics. Every classifier here
         * uses exclusive bounds, so 100 bpm is NORMAL and 120 bpm is FAST.
         */
        SLOW("迟脉", "< 60次/分"),
        NORMAL("平脉", "60-100次/分"),
        FAST("数脉", "> 100次/分"),
        VERY_FAST("疾脉", "> 120次/分")
    }

    /**
     * 脉力枚举
     */
    enum class PulseStrength(val description: String) {
        /**
         * VERY_STRONG is produced only by analyzeBasedOnHRV, for an age-adjusted SDNN above 65.
         */
        WEAK("弱脉"),
        NORMAL("平脉"),
        STRONG("强脉"),
        VERY_STRONG("洪脉")
    }

    /**
     * 脉律枚举
     */
    enum class PulseRhythm(val description: String) {
        /**
         * IRREGULAR and INTERMITTENT come only from the CV bands in analyzePulseRhythm.
         */
        REGULAR("规整"),
        IRREGULAR("不规整"),
        INTERMITTENT("间歇"),
        CHAOTIC("混乱")  // 混乱无序
    }

    /**
     * 脉形枚举
     */
    enum class PulseForm(val description: String) {
        /**
         * analyzeBasedOnHRV and analyzePulseForm both use ROUND as the middle band. The two
         * fallback results report SMOOTH.
         */
        SMOOTH("滑脉"),
        ROUGH("涩脉"),  // 粗糙不光滑
        ROUND("缓脉")
    }

    /**
     * 脉象强度枚举
     */
    enum class PulseIntensity(val description: String) {
        WEAK("微脉"),
        NORMAL("平脉"),
        STRONG("洪脉")
    }

    /**
     * 综合脉象类型枚举 - 基于五个要素统一分类
     */
    enum class PulseType(val description: String, val characteristics: List<String>) {
        // 正常脉象
        NORMAL(
            "平脉",
            listOf("节律规整", "脉力适中", "脉率正常", "身体状态良好")
        ),

        // 虚证类脉象（弱脉）
        WEAK_SLOW(
            "虚迟脉",
            listOf("脉力微弱", "脉率偏慢", "多见于阳虚体质", "需要温补调理")
        ),
        WEAK_FAST(
            "虚数脉",
            listOf("脉力微弱", "脉率偏快", "多见于阴虚内热", "需要滋阴降火")
        ),
        WEAK_IRREGULAR(
            "虚结脉",
            listOf("脉力微弱", "节律不齐", "多见于心气不足", "需要补气养心")
        ),
        THIN_WEAK(
            "细弱脉",
            listOf("脉形细小", "脉力微弱", "多见于血虚", "需要补血调理")
        ),

        // 实证类脉象（强脉）
        STRONG_FAST(
            "洪数脉",
            listOf("脉力强盛", "脉率偏快", "多见于实热证", "需要清热泻火")
        ),
        STRONG_SLOW(
            "洪迟脉",
            listOf("脉力强盛", "脉率偏慢", "多见于寒实证", "需要温阳散寒")
        ),
        SLIPPERY_FAST(
            "滑数脉",
            listOf("脉来流利", "脉率偏快", "多见于痰热内盛", "需要清热化痰")
        ),
        IRREGULAR_WEAK(
            "结代脉",
            listOf("节律不整", "脉力不足", "多见于心律不齐", "建议就医检查")
        ),
        ROUGH_SLOW(
            "涩迟脉",
            listOf("脉来艰涩", "脉率偏慢", "多见于血瘀寒凝", "需要活血温阳")
        ),
        ROUGH_WEAK(
            "涩弱脉",
            listOf("脉来艰涩", "脉力微弱", "多见于血虚血瘀", "需要补血活血")
        ),
        THIN_FAST(
            "细数脉",
            listOf("脉形细小", "脉率偏快", "多见于阴虚火旺", "需要滋阴清热")
        ),
        SLIPPERY_NORMAL(
            "滑脉",  // 正常滑脉（可能怀孕）
            listOf("脉来流利", "节律规整", "可能怀孕或痰湿", "建议进一步检查")
        ),
        DEEP_WEAK(
            "沉弱脉",
            listOf("脉位较深", "脉力微弱", "多见于肾阳虚", "需要温肾助阳")
        ),
        SLIPPERY_STRONG(
            "滑实脉",
            listOf("脉来流利", "脉力充实", "多见于痰湿壅盛", "需要化痰利湿")
        ),
        IRREGULAR_FAST(
            "促脉",
            listOf("脉率偏快", "时有间歇", "多见于心悸", "建议医院检查")
        ),
        IRREGULAR_SLOW(
            "结脉",
            listOf("脉率偏慢", "时有间歇", "多见于心气不足", "需要补气养心")
        )
    }

    /**
     * 基于HRV指标确定脉象类型 - 五个维度综合分析
     */
    private fun determineHRVBasedPulseType(
        sdnn: Double,
        rmssd: Double,
        cvnn: Double,
        pulseRate: PulseRate,
        pulseStrength: PulseStrength,
        pulseRhythm: PulseRhythm
    ): PulseType {
        // 五个维度：脉力(强弱)、脉率(迟速)、脉律(整乱)、脉形(滑涩)、脉位(沉浮)
        Log.d(TAG, "Five elements analysis: rate=${pulseRate.description}, strength=${pulseStrength.description}, rhythm=${pulseRhythm.description}")

        // 第一层判断：脉律是否规整（最重要的异常指标）
        when (pulseRhythm) {
            // Rhythm is tested first, so CHAOTIC becomes IRREGULAR_FAST even at a slow or normal
            // rate. From analyzeBasedOnHRV, that is every case with an adjusted RMSSD of at least
            // 12 and a CVNN above 12.
            PulseRhythm.CHAOTIC -> return PulseType.IRREGULAR_FAST  // 混乱无序 - 促脉
            PulseRhythm.INTERMITTENT -> return PulseType.WEAK_IRREGULAR  // 间歇 - 虚结脉
            PulseRhythm.IRREGULAR -> {  // 不规整 - 细分强弱
                return when {
                    pulseStrength == PulseStrength.WEAK -> PulseType.WEAK_IRREGULAR  // 虚结脉
                    // FAST and VERY_FAST both match here, so an irregular fast pulse that is not
                    // weak becomes IRREGULAR_FAST.
                    pulseRate == PulseRate.FAST || pulseRate == PulseRate.VERY_FAST -> PulseType.IRREGULAR_FAST  // 促脉
                    else -> PulseType.WEAK_IRREGULAR  // 虚结脉
                }
            }
            PulseRhythm.REGULAR -> { /* 继续下一层判断 */ }
        }

        // 第二层判断：脉率异常（数脉/迟脉）- 细分脉力
        when (pulseRate) {
            // VERY_STRONG is neither STRONG nor WEAK, so in the fast branches it takes the
            // default STRONG_FAST. The slow branch groups it with STRONG as STRONG_SLOW.
            PulseRate.VERY_FAST -> {  // >120
                return when {
                    pulseStrength == PulseStrength.STRONG -> PulseType.STRONG_FAST  // 洪数脉
                    pulseStrength == PulseStrength.WEAK -> PulseType.WEAK_FAST  // 虚数脉
                    else -> PulseType.STRONG_FAST  // 默认洪数脉
                }
            }
            PulseRate.FAST -> {  // 100-120
                return when {
                    pulseStrength == PulseStrength.STRONG -> PulseType.STRONG_FAST  // 洪数脉
                    pulseStrength == PulseStrength.WEAK -> PulseType.WEAK_FAST  // 虚数脉
                    else -> PulseType.STRONG_FAST  // 默认洪数脉
                }
            }
            // Example: 55 bpm with an adjusted SDNN of 50 is STRONG and gives STRONG_SLOW. The
            // same rate with NORMAL strength defaults to WEAK_SLOW.
            PulseRate.SLOW -> {  // <60 - 细分脉力
                return when {
                    pulseStrength == PulseStrength.WEAK -> PulseType.WEAK_SLOW  // 虚迟脉
                    pulseStrength == PulseStrength.STRONG || pulseStrength == PulseStrength.VERY_STRONG -> PulseType.STRONG_SLOW  // 洪迟脉
                    else -> PulseType.WEAK_SLOW  // 默认虚迟脉
                }
            }
            PulseRate.NORMAL -> { /* 继续下一层判断 */ }
        }

        // 第三层判断：脉力异常（仅在脉率和脉律都正常时考虑）
        when (pulseStrength) {
            // This layer is reached only with a NORMAL rate and REGULAR rhythm. The cvnn argument
            // is the CVNN before age adjustment. So a STRONG pulse at 75 bpm with a CVNN of 9%
            // becomes SLIPPERY_STRONG, while one with 6% becomes STRONG_FAST.
            PulseStrength.VERY_STRONG -> return PulseType.STRONG_FAST  // 洪数脉（典型洪脉）
            PulseStrength.STRONG -> {  // 洪脉类 - 需要进一步细化
                return when {
                    cvnn > 8.0 -> PulseType.SLIPPERY_STRONG  // 滑实脉（流利+强力）
                    else -> PulseType.STRONG_FAST  // 洪数脉
                }
            }
            // A WEAK pulse with normal rate and rhythm becomes ROUGH_WEAK below 3% CVNN and
            // WEAK_SLOW otherwise.
            PulseStrength.WEAK -> {  // 虚脉类 - 需要进一步细化
                return when {
                    cvnn < 3.0 -> PulseType.ROUGH_WEAK  // 涩弱脉（粗糙+微弱）
                    else -> PulseType.WEAK_SLOW  // 虚迟脉（默认）
                }
            }
            PulseStrength.NORMAL -> { /* 继续下一层判断 */ }
        }

        // 第四层判断：脉形特殊情况
        when {
            // Here rate and strength are NORMAL and rhythm is REGULAR. The bands are: above 10%
            // gives SLIPPERY_STRONG, above 8 up to 10 gives SLIPPERY_NORMAL, and below 3 gives
            // ROUGH_WEAK; 3 to 8 inclusive falls through. Example: meanNN 700 ms with SDNN 60 ms
            // at age 65 or over adjusts to 42 (NORMAL strength) and has a CVNN of about 8.6%, so
            // the result is SLIPPERY_NORMAL.
            cvnn > 10.0 -> return PulseType.SLIPPERY_STRONG  // 滑实脉（高变异）
            cvnn > 8.0 -> return PulseType.SLIPPERY_NORMAL   // 滑脉
            cvnn < 3.0 -> return PulseType.ROUGH_WEAK        // 涩弱脉（低变异）
        }

        // 第五层判断：完全正常的平脉（五个维度都在正常范围）
        if (pulseRate == PulseRate.NORMAL &&
            pulseStrength == PulseStrength.NORMAL &&
            pulseRhythm == PulseRhythm.REGULAR) {
            // 可以进一步判断脉位，但根据传感器测量无法确定，默认为平脉
            return PulseType.NORMAL
        }

        return PulseType.NORMAL  // 默认平脉
    }

    /**
     * 基于HRV计算分析置信度
     */
    private fun calculateHRVBasedConfidence(
        hrv: HRVMetrics,
        rrCount: Int,
        stats: WaveformDataManager.WaveformStatistics
    ): Double {
        // Penalties multiply from 1.0 and the product is clamped to 0..1. Example: 12 intervals
        // (0.8) with plausible metrics and GOOD quality (0.9) give 0.72.
        var confidence = 1.0

        // 1. 数据量影响（RR间期数量）
        confidence *= when {
            rrCount < 5 -> 0.4
            rrCount < 10 -> 0.6
            rrCount < 20 -> 0.8
            else -> 1.0
        }

        // 2. HRV指标合理性检查
        if (hrv.meanNN < 300 || hrv.meanNN > 2000) confidence *= 0.5  // 心率异常
        if (hrv.sdnn < 5 || hrv.sdnn > 200) confidence *= 0.7  // SDNN异常
        // SDNN and RMSSD here are the clamped, corrected values, with SDNN in 5..100 ms and RMSSD
        // in 5..80. The ratio test can therefore fire only when SDNN is below 40.
        if (hrv.rmssd > hrv.sdnn * 2) confidence *= 0.6  // RMSSD异常

        // 3. 信号质量影响
        confidence *= when (stats.signalQuality) {
            SignalQualityAssessment.SignalQuality.EXCELLENT -> 1.0
            SignalQualityAssessment.SignalQuality.GOOD -> 0.9
            SignalQualityAssessment.SignalQuality.FAIR -> 0.7
            SignalQualityAssessment.SignalQuality.POOR -> 0.5
            else -> 0.3
        }

        return confidence.coerceIn(0.0, 1.0)
    }

    /**
     * 生成基于HRV的特征描述
     */
    private fun generateHRVBasedCharacteristics(
        hrv: HRVMetrics,
        pulseRate: PulseRate,
        pulseStrength: PulseStrength,
        pulseRhythm: PulseRhythm,
        pulseForm: PulseForm,
        pulseIntensity: PulseIntensity
    ): List<String> {
        // The integer conversion truncates, so 812.5 ms shows as 73 bpm. The SDNN and CVNN figures
        // in the text are shown before age adjustment.
        val avgHeartRate = 60000.0 / hrv.meanNN

        return listOf(
            "脉率：${pulseRate.description}（${avgHeartRate.toInt()}次/分）",
            "脉力：${pulseStrength.description}（HRV总变异性：${hrv.sdnn.toInt()}ms）",
            "脉律：${pulseRhythm.description}（副交感活性：${hrv.pnn50.toInt()}%）",
            "脉形：${pulseForm.description}（变异系数：${hrv.cvnn.toInt()}%）",
            "脉象强度：${pulseIntensity.description}",
            "HRV分析：SDNN=${hrv.sdnn.toInt()}ms, RMSSD=${hrv.rmssd.toInt()}ms"
        )
    }

    /**
     * 生成基于HRV的健康建议
     */
    private fun generateHRVBasedSuggestions(hrv: HRVMetrics, overallType: PulseType): List<String> {
        // These SDNN thresholds use the metric before age adjustment, so the advice band can
        // differ from the strength class. Example: an SDNN of 22 at age 55 adjusts to 17.6 and is
        // classed WEAK, yet it receives the normal-variability line.
        val suggestions = mutableListOf<String>()

        // 基于HRV指标的建议
        if (hrv.sdnn < 20) {
            suggestions.addAll(listOf(
                "心率变异性较低，建议增加有氧运动",
                "注意减压，保持充足睡眠",
                "考虑练习深呼吸或冥想"
            ))
        } else if (hrv.sdnn > 60) {
            suggestions.addAll(listOf(
                "心率变异性良好，继续保持",
                "适当运动，维持心血管健康"
            ))
        } else {
            suggestions.add("心率变异性正常")
        }

        // 基于副交感神经活性的建议
        if (hrv.pnn50 < 5) {
            suggestions.add("副交感神经活性较低，建议放松训练")
        }

        // 基于脉象类型的通用建议
        val typeSpecificSuggestions = overallType.characteristics.map { "脉象特点：$it" }
        // Every result ends with the four characteristic lines of its overall type, each prefixed.
        // The list therefore always has at least five entries.
        suggestions.addAll(typeSpecificSuggestions)

        return suggestions
    }

    /**
     * 为数据不足情况创建结果
     */
    private fun createInsufficientDataResult(): PulseAnalysisResult {
        // The values are fixed and do not depend on input. The low confidence of 0.2 and the two
        // explanatory characteristic lines mark this result, while the classification fields read
        // NORMAL and REGULAR with SMOOTH form.
        Log.d(TAG, "Creating insufficient data result - returning null to indicate no analysis possible")

        // 数据不足时返回一个特殊的分析结果，表示无法进行可靠分析
        return PulseAnalysisResult(
            pulseRate = PulseRate.NORMAL,
            pulseStrength = PulseStrength.NORMAL,
            pulseRhythm = PulseRhythm.REGULAR,
            pulseForm = PulseForm.SMOOTH,
            pulseIntensity = PulseIntensity.NORMAL,
            overallType = PulseType.NORMAL,
            confidence = 0.2, // 很低的置信度
            characteristics = listOf("数据不足，无法进行准确的脉象分析", "建议延长测量时间以获得更多数据"),
            suggestions = listOf("请确保手指完全覆盖摄像头", "保持手指稳定，避免移动", "延长测量时间至少30秒"),
            isCompoundPulse = false
        )
    }
    /**
     * Interval fields are in milliseconds, and cvnn and pnn50 are percentages. An instance with
     * every field zero is the marker that calculateHRVMetrics returns for unusable input, and
     * analyzePulse detects it through meanNN. sdnn and rmssd hold the corrected, clamped values,
     * not the raw statistics.
     */
    data class HRVMetrics(
        val meanNN: Double,      // 平均心跳间期(ms)
        val sdnn: Double,        // 心跳间期标准差
        val rmssd: Double,       // 连续心跳间期差值均方根
        val pnn50: Double,       // 相邻心跳间期差>50ms的比例
        val cvnn: Double,        // 变异系数
        val triangularIndex: Double, // 三角指数
        val tinn: Double         // 最大与最小心跳间期之差
    )

    /**
     * 计算HRV指标
     * 只在数据足够时才计算
     */
    private fun calculateHRVMetrics(rrIntervals: List<Double>): HRVMetrics {
        // 检查数据是否足够
        if (rrIntervals.size < 5) {
            Log.d(TAG, "Insufficient RR intervals for reliable HRV: ${rrIntervals.size}")
            return HRVMetrics(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
        }

        // 数据质量检查（不过滤数据，只检查质量）
        val qualityCheck = performDataQualityCheck(rrIntervals)
        /**
         * A quality score of 0.3 or less returns the zero marker. Otherwise the score feeds the
         * correction factor applied below.
         */
        if (!qualityCheck.isReliable) {
            Log.w(TAG, "RR intervals failed quality check: ${qualityCheck.reason}")
            return HRVMetrics(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
        }

        // 1. 平均心跳间期
        val meanNN = rrIntervals.average()

        // 2. SDNN（心跳间期标准差）
        val variance = rrIntervals.map { (it - meanNN).pow(2) }.average()
        val rawSdnn = sqrt(variance)

        // 应用动态修正因子
        val dynamicCorrectionFactor = calculateDynamicCorrectionFactor(rrIntervals, qualityCheck.qualityScore)
        /**
         * Example: a raw SDNN of 40 ms from 8 intervals with quality 1.0 uses the factor 0.75 ×
         * 1.0 × 0.9 = 0.675 and becomes 27 ms. Because of the clamp, even perfectly steady
         * intervals report at least 5 ms.
         */
        val sdnn = (rawSdnn * dynamicCorrectionFactor).coerceIn(5.0, 100.0)

        Log.d(TAG, "HRV calculation: intervals=${rrIntervals.size}, meanNN=${meanNN}ms, raw SDNN=${rawSdnn}ms")
        Log.d(TAG, "Correction factor=${dynamicCorrectionFactor}, final SDNN=${sdnn}ms")

        // 3. RMSSD（连续心跳间期差值的均方根）
        val successiveDifferences = mutableListOf<Double>()
        /**
         * Differences are taken between neighbours in list order. The stability filters keep the
         * intervals in the order they were measured, so this order is preserved.
         */
        for (i in 1 until rrIntervals.size) {
            val diff = kotlin.math.abs(rrIntervals[i] - rrIntervals[i-1])
            successiveDifferences.add(diff)
        }
        val rawRmssd = if (successiveDifferences.isNotEmpty()) {
            val squaredDiffs = successiveDifferences.map { it.pow(2) }
            sqrt(squaredDiffs.average())
        } else 0.0

        // 应用相同的动态修正到RMSSD
        val rmssd = (rawRmssd * dynamicCorrectionFactor).coerceIn(5.0, 80.0)

        // 4. pNN50（相邻心跳间期差>50ms的比例）
        val nn50Count = successiveDifferences.count { it > 50 }
        /**
         * pNN50 counts the raw differences, not corrected ones. Example: differences of 20, 60, 80
         * and 10 ms have two values above 50, so pNN50 is 50%.
         */
        val pnn50 = if (successiveDifferences.isNotEmpty()) {
            (nn50Count.toDouble() / successiveDifferences.size) * 100
        } else 0.0

        // 5. 变异系数（CVNN）
        val cvnn = if (meanNN > 0) (sdnn / meanNN) * 100 else 0.0

        // 6. 三角指数
        val triangularIndex = if (sdnn > 0) meanNN / sdnn else 0.0

        // 7. TINN - 简化为最大与最小间期之差
        val tinn = if (rrIntervals.size > 2) {
            val maxRR = rrIntervals.maxOrNull() ?: 0.0
            val minRR = rrIntervals.minOrNull() ?: 0.0
            maxRR - minRR
        } else 0.0

        Log.d(TAG, "Final HRV: SDNN=${sdnn}ms, RMSSD=${rmssd}ms, pNN50=${pnn50}%, CVNN=${cvnn}%")

        /**
         * cvnn and triangularIndex both come from the corrected SDNN, so the correction factor
         * shifts them too. With 27 ms over 800 ms they are about 3.4% and 29.6.
         */
        return HRVMetrics(
            meanNN = meanNN,
            sdnn = sdnn,
            rmssd = rmssd,
            pnn50 = pnn50,
            cvnn = cvnn,
            triangularIndex = triangularIndex,
            tinn = tinn
        )
    }

    /**
     * 计算RR间期（心跳间期）
     * 集成数据过滤和稳定性保证
     */
    private fun calculateRRIntervals(peaks: List<WaveformDataManager.WaveformExportData.PeakInfo>): List<Double> {
        // Peaks with confidence of 0.8 or less are dropped. The rest are sorted by index, and
        // repeated indices keep only their first occurrence. Intervals are formed only between
        // consecutive surviving peaks.
        if (peaks.size < 3) return emptyList()

        // 1. 基础过滤：选择高置信度峰值
        val validPeaks = peaks.filter { it.confidence > 0.8 }
            .sortedBy { it.index }
            .distinctBy { it.index } // 移除重复索引

        // Three good peaks form only two intervals, but the check further down wants three
        // in-range intervals. In practice at least four surviving peaks are needed.
        if (validPeaks.size < 3) {
            Log.d(TAG, "Insufficient high-quality peaks: ${validPeaks.size}")
            return emptyList()
        }

        // 2. 计算原始RR间期（毫秒）
        val rawIntervals = mutableListOf<Double>()
        for (i in 1 until validPeaks.size) {
            val prevPeak = validPeaks[i-1]
            val currentPeak = validPeaks[i]

            // 计算时间间隔（毫秒）
            val intervalMs = (currentPeak.index - prevPeak.index) / 30.0 * 1000
            // The index gap is divided by 30 and scaled by 1000 to give milliseconds; peak
            // timestamps are not used here. A gap of 24 gives 800 ms. A gap of 9 gives 300 ms,
            // which is kept. A gap of 58 gives about 1933 ms, which is kept, and 59 gives about
            // 1967 ms, which is dropped.
            if (intervalMs in 300.0..1935.0) { // 合理的心跳间期(约31-200 BPM)
                rawIntervals.add(intervalMs)
            }
        }

        // An empty list here leads analyzePulse to the insufficient-data result through its
        // interval-count gate.
        if (rawIntervals.size < 3) {
            return emptyList()
        }

        // 3. 稳定性保证过滤管道
        val stableIntervals = applyStabilityFilters(rawIntervals)

        Log.d(TAG, "RR intervals stability: peaks=${validPeaks.size}, raw=${rawIntervals.size}, stable=${stableIntervals.size}")
        Log.d(TAG, "Sample intervals: ${stableIntervals.take(5)}") // 显示前5个间期

        return stableIntervals
    }

    /**
     * 应用稳定性保证过滤器
     * 确保在同一测量中结果稳定
     * 宽松的过滤策略，只去除明显异常
     */
    private fun applyStabilityFilters(intervals: List<Double>): List<Double> {
        // Each layer that would leave fewer than three intervals is undone. A sparse outlier pass
        // returns the raw input, and a sparse continuity pass returns layer1. The median layer
        // keeps the length, but the stability layer has no such fallback, so the final list can
        // still be shorter than three.
        if (intervals.size < 3) return intervals

        // 第一层：移除极端异常值（宽松阈值）
        val layer1 = removeExtremeOutliers(intervals)
        if (layer1.size < 3) return intervals

        // 第二层：时间连续性检查（宽松阈值）
        val layer2 = applyContinuityFilter(layer1)
        if (layer2.size < 3) return layer1

        // 第三层：自适应中值滤波
        val layer3 = adaptiveMedianFilter(layer2)

        // 第四层：稳定性验证
        val finalResult = validateStability(layer3)

        Log.d(TAG, "Stability filters: L1=${layer1.size}, L2=${layer2.size}, L3=${layer3.size}, Final=${finalResult.size}")
        return finalResult
    }

    /**
     * 第一层：移除极端异常值
     * 使用3倍标准差作为阈值，只去除非常极端的异常值
     */
    private fun removeExtremeOutliers(intervals: List<Double>): List<Double> {
        // The bounds are the mean plus or minus three population standard deviations, inclusive.
        // No value can lie more than √(n−1) deviations from the mean, so lists of ten or fewer
        // come back whole. Example: nine values of 800 and one of 1500 give mean 870 and σ 210, so
        // the bounds are 240..1500 and 1500 sits exactly on the edge.
        val mean = intervals.average()
        val sse = intervals.map { (it - mean).pow(2) }.sum()
        val rmssd = sqrt(sse / intervals.size)

        // 使用3倍标准差作为阈值，更宽松的过滤
        val threshold = 3.0 * rmssd
        val lowerBound = mean - threshold
        val upperBound = mean + threshold

        return intervals.filter { interval ->
            interval in lowerBound..upperBound
        }
    }

    /**
     * 基于四分位距过滤异常值
     */
    private fun filterOutliersIQR(intervals: List<Double>): List<Double> {
        // Quartiles are single sorted elements at floor(n×0.25) and floor(n×0.75); for 8 values
        // that is sorted[2] and sorted[6]. Example: q1 of 780 and q3 of 840 give an IQR of 60 and
        // bounds of 672..948. Fewer than four values pass through unchanged.
        if (intervals.size < 4) return intervals

        val sorted = intervals.sorted()
        val q1 = sorted[(sorted.size * 0.25).toInt()]
        val q3 = sorted[(sorted.size * 0.75).toInt()]
        val iqr = q3 - q1

        // 使用1.8倍IQR作为边界
        val lowerBound = q1 - 1.8 * iqr
        val upperBound = q3 + 1.8 * iqr

        val filtered = intervals.filter { it in lowerBound..upperBound }

        Log.d(TAG, "IQR filtering: Q1=$q1, Q3=$q3, IQR=$iqr, bounds=[$lowerBound, $upperBound], kept ${filtered.size}/${intervals.size}")
        return filtered
    }

    /**
     * 第二层：时间连续性检查
     * 检查相邻RR间期的变化率，去除变化太大的间期
     * 但不能太严格以免去除过多数据点
     */
    private fun applyContinuityFilter(intervals: List<Double>): List<Double> {
        // Each interval is compared with the last kept one, not its raw predecessor, so a single
        // long beat is dropped without breaking the chain. Example: 800, 1100, 820 keeps 800 and
        // 820, because 1100 is 37.5% away and 820 is 2.5% from 800. If the first interval is
        // itself far off, later normal ones can all be rejected against it. When fewer than three
        // remain, applyStabilityFilters falls back to layer1.
        if (intervals.size < 2) return intervals

        val result = mutableListOf<Double>()
        result.add(intervals[0]) // 第一个间期总是保留

        for (i in 1 until intervals.size) {
            val current = intervals[i]
            val previous = result.last()

            // 计算相对变化率
            val relativeChange = abs(current - previous) / previous

            // 相对变化率不超过30%才保留（宽松阈值）
            if (relativeChange <= 0.3) {
                result.add(current)
            }
        }

        return result
    }

    /**
     * 数据质量检查结果
     */
    data class QualityCheckResult(
        val isReliable: Boolean,
        val qualityScore: Double,
        val reason: String
    )

    /**
     * 执行数据质量检查
     * 不过滤数据，只检查是否可靠
     */
    private fun performDataQualityCheck(intervals: List<Double>): QualityCheckResult {
        /**
         * Penalties multiply from 1.0, and the list counts as reliable only when the product is
         * above 0.3. Example: a CV of 0.35 (×0.7) and a jump ratio of 0.25 (×0.6) give 0.42, which
         * is reliable. An extreme ratio above 0.3 (×0.4) would drop that to 0.168.
         */
        if (intervals.size < 5) {
            return QualityCheckResult(false, 0.0, "Insufficient data points")
        }

        var qualityScore = 1.0
        val issues = mutableListOf<String>()

        // 1. 计算变异系数
        val mean = intervals.average()
        val variance = intervals.map { (it - mean).pow(2) }.average()
        val stdDev = sqrt(variance)
        val cv = stdDev / mean

        // 使用CV作为质量指标
        when {
            cv > 0.5 -> {
                qualityScore *= 0.3
                issues.add("high CV: $cv")
            }
            cv > 0.3 -> {
                qualityScore *= 0.7
                issues.add("moderate CV: $cv")
            }
        }

        // 2. 检查心率是否在合理范围
        val heartRate = 60000.0 / mean
        if (heartRate < 30 || heartRate > 220) {
            qualityScore *= 0.2
            issues.add("unrealistic HR: $heartRate")
        }

        // 3. 检查极端异常值比例
        val median = intervals.sorted()[intervals.size / 2]
        /**
         * For an even count the median is the upper middle element. An extreme is more than 40%
         * away from it: with a median of 800, that means below 480 or above 1120.
         */
        val extremeCount = intervals.count {
            abs(it - median) / median > 0.4
        }
        val extremeRatio = extremeCount.toDouble() / intervals.size

        if (extremeRatio > 0.3) {
            qualityScore *= 0.4
            issues.add("too many extremes: $extremeRatio")
        }

        // 4. 检查相邻间期跳跃
        var largeJumpCount = 0
        /**
         * Jumps are measured against the raw previous interval. With at least five intervals there
         * are at least four comparisons, so the divisor below is not zero.
         */
        for (i in 1 until intervals.size) {
            val jump = abs(intervals[i] - intervals[i-1]) / intervals[i-1]
            if (jump > 0.4) {
                largeJumpCount++
            }
        }
        val jumpRatio = largeJumpCount.toDouble() / (intervals.size - 1)

        if (jumpRatio > 0.2) {
            qualityScore *= 0.6
            issues.add("too many jumps: $jumpRatio")
        }

        val isReliable = qualityScore > 0.3
        val reason = if (issues.isEmpty()) "Good quality" else issues.joinToString(", ")

        return QualityCheckResult(isReliable, qualityScore, reason)
    }

    /**
     * 计算动态修正因子
     * 根据数据质量和样本量动态调整修正因子
     */
    private fun calculateDynamicCorrectionFactor(
        intervals: List<Double>,
        qualityScore: Double
    ): Double {
        // 基础修正因子
        val baseFactor = 0.75

        // 根据数据质量调整
        val qualityAdjustment = 0.8 + (qualityScore * 0.2) // 质量影响：0.8-1.0

        // 根据样本量调整（样本越多越稳定）
        val sampleAdjustment = when {
            intervals.size >= 20 -> 1.0
            intervals.size >= 10 -> 0.95
            intervals.size >= 5 -> 0.9
            else -> 0.8
        }

        // Before the clamp the factor ranges from 0.75 × 0.8 × 0.8 = 0.48 up to 0.75, and the
        // clamp raises the floor to 0.5. From calculateHRVMetrics, with at least five intervals
        // and a score above 0.3, it lies between about 0.58 and 0.75. Example: 20 intervals with
        // score 0.7 give 0.75 × 0.94 × 1.0 = 0.705.
        val finalFactor = baseFactor * qualityAdjustment * sampleAdjustment

        Log.d(TAG, "Dynamic correction: base=${baseFactor}, quality=${qualityAdjustment}, sampleSize=${sampleAdjustment}, final=${finalFactor}")

        return finalFactor.coerceIn(0.5, 1.0)
    }

    /**
     * 第四层：稳定性验证
     * 最终检查是否达到稳定阈值
     */
    private fun validateStability(intervals: List<Double>): List<Double> {
        if (intervals.size < 3) return intervals

        // 计算最终稳定性指标
        val mean = intervals.average()
        val variance = intervals.map { (it - mean).pow(2) }.average()
        val stdDev = sqrt(variance)
        // When the CV is above 0.2, only values within 15% of the median survive; a median of 800
        // keeps 680..920. Fewer than three may remain, and the size checks in analyzePulse and
        // calculateHRVMetrics handle that case.
        val cv = stdDev / mean

        // 稳定性阈值：20%变异系数
        val stabilityThreshold = 0.2

        if (cv > stabilityThreshold) {
            // 如果还是不够稳定，应用最后一次强平滑
            val stabilized = intervals.sorted()
            val medianValue = stabilized[stabilized.size / 2]

            // 保留与中值偏差不超过15%的数据
            return intervals.filter { abs(it - medianValue) / medianValue <= 0.15 }
        }

        return intervals
    }

    /**
     * 中值滤波
     */
    private fun medianFilter(data: List<Double>, windowSize: Int): List<Double> {
        // Windows shrink at the ends instead of padding, and an even-sized window takes the upper
        // middle value. Output length always equals input length. Example: 800, 810, 1200, 805,
        // 795 with window 3 gives 810, 810, 810, 805, 805, which removes the 1200 spike.
        if (data.size < windowSize) return data

        val filtered = mutableListOf<Double>()
        val halfWindow = windowSize / 2

        for (i in data.indices) {
            val start = maxOf(0, i - halfWindow)
            val end = minOf(data.size - 1, i + halfWindow)
            val window = data.subList(start, end + 1).sorted()
            filtered.add(window[window.size / 2])
        }

        return filtered
    }

    /**
     * 创建基于有限数据的基本分析
     */
    private fun createBasicAnalysisFromLimitedData(waveformData: WaveformDataManager.WaveformExportData): PulseAnalysisResult {
        // Estimates a rate from the peak count and the time span, and builds a result from that
        // alone. Strength, rhythm, form and intensity are fixed, and confidence is 0.5.
        Log.d(TAG, "Creating basic analysis from limited data")

        // 基于峰值数量和数据长度进行基本判断
        val peakCount = waveformData.peaks.size
        val dataLength = waveformData.processedData.size

        Log.d(TAG, "Basic analysis: $peakCount peaks detected")

        // 基于基本统计进行简单分析
        val estimatedHeartRate = if (peakCount >= 2) {
            // Uses the first and last peaks in list order, without sorting. Example: 6 peaks
            // spanning 4 s give 5 × 60 / 4 = 75 bpm, which is then clamped to 50..150.
            val estimatedDuration = (waveformData.peaks.last().timestamp - waveformData.peaks.first().timestamp) / 1000.0
            if (estimatedDuration > 0) {
                val heartRate = ((peakCount - 1) * 60.0 / estimatedDuration).toInt().coerceIn(50, 150)
                Log.d(TAG, "Estimated heart rate: $heartRate BPM from $estimatedDuration seconds")
                heartRate
            } else {
                75 // 默认值
            }
        } else {
            // 基于数据长度估算 - 假设30Hz采样率
            val estimatedDuration = dataLength / 30.0
            // With fewer than two peaks, the estimate grows with recording length. Example: 150
            // samples give 5 s and 10 + 65 = 75 bpm, clamped to 60..90. A duration of 2 s or less
            // yields 75.
            if (estimatedDuration > 2) {
                val heartRate = ((estimatedDuration * 2).toInt() + 65).coerceIn(60, 90) // 基于数据长度的简单估算
                Log.d(TAG, "Estimated heart rate from data duration: $heartRate BPM")
                heartRate
            } else {
                75 // 默认正常心率
            }
        }

        // 基于估算心率进行简单脉象类型判断
        val basicPulseType = when {
            // The ranges overlap and the first match wins. 85 falls in 75..85 and gives
            // SLIPPERY_NORMAL, and 75 gives SLIPPERY_NORMAL whatever the data length. Rates from
            // 60 to 64 reach the default WEAK_SLOW.
            estimatedHeartRate < 60 -> PulseType.WEAK_SLOW
            estimatedHeartRate > 100 -> PulseType.STRONG_FAST
            estimatedHeartRate > 85 -> PulseType.SLIPPERY_FAST
            estimatedHeartRate in 75..85 -> PulseType.SLIPPERY_NORMAL
            estimatedHeartRate in 65..75 -> {
                // 根据数据量判断
                if (dataLength > 150) PulseType.SLIPPERY_NORMAL else PulseType.THIN_WEAK
            }
            else -> PulseType.WEAK_SLOW // 默认
        }

        Log.d(TAG, "Selected pulse type: ${basicPulseType.description}")

        val pulseRate = when {
            estimatedHeartRate < 60 -> PulseRate.SLOW
            estimatedHeartRate > 120 -> PulseRate.VERY_FAST
            estimatedHeartRate > 100 -> PulseRate.FAST
            else -> PulseRate.NORMAL
        }

        // 生成基本的脉象分析结果
        val basicCharacteristics = listOf(
            "脉率：${pulseRate.description}（约${estimatedHeartRate}次/分）",
            "脉力：平脉",
            "脉律：规整",
            "脉形：滑脉",
            "脉象强度：平脉",
            "注意：基于有限数据的初步分析"
        )

        val basicSuggestions = generateBasicSuggestions(basicPulseType, pulseRate)

        return PulseAnalysisResult(
            pulseRate = pulseRate,
            pulseStrength = PulseStrength.NORMAL,
            pulseRhythm = PulseRhythm.REGULAR,
            pulseForm = PulseForm.SMOOTH,
            pulseIntensity = PulseIntensity.NORMAL,
            overallType = basicPulseType,
            confidence = 0.5, // 基于有限数据，置信度较低
            characteristics = basicCharacteristics,
            suggestions = basicSuggestions,
            isCompoundPulse = basicPulseType != PulseType.NORMAL
        )
    }

    /**
     * 生成基本分析的建议
     */
    private fun generateBasicSuggestions(overallType: PulseType, pulseRate: PulseRate): List<String> {
        // Adds three lines chosen by type: specific ones for STRONG_FAST and WEAK_SLOW, and
        // general ones for every other type. The extend-measurement line is always appended, so
        // the result has four entries.
        val suggestions = mutableListOf<String>()

        when (overallType) {
            PulseType.STRONG_FAST -> {
                suggestions.addAll(listOf(
                    "心率偏快，注意休息",
                    "避免剧烈运动和刺激性食物",
                    "保持心情平静"
                ))
            }
            PulseType.WEAK_SLOW -> {
                suggestions.addAll(listOf(
                    "心率偏慢，注意保暖",
                    "适当进行有氧运动",
                    "如持续偏慢建议就医检查"
                ))
            }
            else -> {
                suggestions.addAll(listOf(
                    "心率正常，继续保持",
                    "规律作息，适量运动",
                    "保持良好的生活习惯"
                ))
            }
        }

        suggestions.add("建议延长测量时间以获得更准确的分析")
        return suggestions
    }

    /**
     * 判断是否复合脉象 - 所有非平脉都需要关注
     */
    private fun isCompoundPulseType(pulseType: PulseType): Boolean {
        // Applies the same rule that analyzeBasedOnHRV uses inline: every type except NORMAL
        // counts as compound.
        return when (pulseType) {
            PulseType.NORMAL -> false  // 只有平脉不是复合脉象
            else -> true               // 所有其他脉象都是复合脉象
        }
    }

}
