/*
 * Turns a user's pulse measurement history into a TCM constitution analysis and then flattens that
 * analysis for the UI. analyzeFromPulseRecords needs at least three records. It builds a key from
 * the records plus age and sex, and returns a result stored in MMKV if that key matches and the
 * entry is under 24 hours old. Otherwise it synthesizes 120 jittered heart-rate samples per
 * record, runs TcmAnalyzer on them, and stores only a successful result. createDemoAnalysis builds
 * a fixed analysis from hard-coded scores and ConstitutionDataConfig lookups, without using the
 * cache or the analyzer. convertToConstitutionData maps either kind of analysis to
 * ConstitutionData.
 */
package com.fenrivex.bamai.ui.constitution

import android.content.Context
import android.util.Log
import app.hrv.TcmAnalyzer
import com.fenrivex.bamai.data.ConstitutionData
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.Recipe
import com.fenrivex.bamai.data.constitution.AcupointTherapy
import com.fenrivex.bamai.data.constitution.ConstitutionDataConfig
import com.fenrivex.bamai.data.constitution.ConstitutionEducationV2
import com.fenrivex.bamai.data.constitution.ConstitutionInfoV2
import com.fenrivex.bamai.data.constitution.ConstitutionScoreBreakdownV2
import com.fenrivex.bamai.data.constitution.ConstitutionScoringDetailsV2
import com.fenrivex.bamai.data.constitution.ConstitutionType
import com.fenrivex.bamai.data.constitution.DataQualityAssessmentV2
import com.fenrivex.bamai.data.constitution.DietGuidanceV2
import com.fenrivex.bamai.data.constitution.ExerciseGuidanceV2
import com.fenrivex.bamai.data.constitution.HRVAnalysisDataV2
import com.fenrivex.bamai.data.constitution.HRVMetrics
import com.fenrivex.bamai.data.constitution.HRVReliability
import com.fenrivex.bamai.data.constitution.HeartRateStatsV2
import com.fenrivex.bamai.data.constitution.RecipeV2
import com.fenrivex.bamai.data.constitution.ScoringFactorWeightsV2
import com.fenrivex.bamai.data.constitution.TCMConstitutionAnalysis
import com.fenrivex.bamai.data.constitution.TCMConstitutionAnalysisV2
import com.fenrivex.bamai.data.constitution.UltraShortHRVMetrics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.util.Date
import kotlin.random.Random

/**
 * 体质数据适配器
 * 将新的体质分析数据格式转换为现有UI组件需要的格式
 * 基于脉搏测量历史数据进行体质分析
 */
class ConstitutionDataAdapter(private val context: Context? = null) {
    
    companion object {
        private const val TAG = "ConstitutionDataAdapter"
        private const val MIN_MEASUREMENTS = 3 // 最少需要3次测量记录
        /**
         * The hash, JSON and timestamp keys all live in the single MMKV store named here, so the
         * cache holds one analysis at a time and clearCache wipes the whole store.
         */
        private const val PREFS_NAME = "constitution_analysis_cache"
        private const val KEY_CACHED_ANALYSIS = "cached_analysis"
        private const val KEY_CACHE_TIMESTAMP = "cache_timestamp"
        private const val KEY_PULSE_RECORDS_HASH = "pulse_records_hash"
        /**
         * getCachedAnalysis compares this in milliseconds as 24 × 60 × 60 × 1000 = 86,400,000,
         * which fits in Int arithmetic.
         */
        private const val CACHE_VALIDITY_HOURS = 24 // 缓存有效期24小时
    }
    
    // 缓存的分析结果数据类（用于JSON序列化）
    data class CachedAnalysisData(
        val analysis: TCMConstitutionAnalysisV2
    )
    
    /**
     * One analyzer per adapter instance, reused for every analysis that misses the cache.
     */
    private val tcmAnalyzer = TcmAnalyzer()
    /**
     * Serializes and restores CachedAnalysisData, the wrapper that carries the V2 analysis through
     * JSON.
     */
    private val gson = Gson()
    
    /**
     * 计算脉搏记录的哈希值（用于缓存验证）
     */
    private fun calculatePulseRecordsHash(pulseRecords: List<PulseResultModel>): String {
        /**
         * Each record becomes heartRate_pulseType_measurementTime, and records are joined by "|",
         * so the same records in a different order give a different key.
         */
        val recordsString = pulseRecords.joinToString("|") { record ->
            "${record.heartRate}_${record.pulseType}_${record.measurementTime}"
        }
        /**
         * The key is the 32-bit String.hashCode written in decimal, possibly with a minus sign, so
         * it tells record lists apart only as far as that hash does.
         */
        return recordsString.hashCode().toString()
    }
    
    /**
     * 获取缓存的分析结果
     */
    private fun getCachedAnalysis(currentHash: String): ConstitutionAnalysisResult? {
        // Any read or parse error falls to the catch and returns null, which the caller treats as
        // a cache miss.
        return try {
            val prefs: MMKV = MMKV.mmkvWithID(PREFS_NAME)
            // Null is the default when nothing was stored, and null never equals the non-null
            // currentHash, so the first run always misses.
            val cachedHash = prefs.decodeString(KEY_PULSE_RECORDS_HASH, null)
            // A default of 0L makes the age roughly the whole epoch, so a missing timestamp also
            // counts as expired.
            val cacheTimestamp = prefs.decodeLong(KEY_CACHE_TIMESTAMP, 0L)
            val currentTime = System.currentTimeMillis()
            
            // 检查缓存是否有效
            if (cachedHash == currentHash && 
                (currentTime - cacheTimestamp) < CACHE_VALIDITY_HOURS * 60 * 60 * 1000) {
                
                // Both checks above must pass: written at T, a read at T+23h is fresh and a read
                // at T+25h is not. A timestamp later than now gives a negative age, which also
                // counts as fresh.
                val cachedJson = prefs.decodeString(KEY_CACHED_ANALYSIS, null)
                // If the hash and timestamp exist but the JSON is missing, this skips to the final
                // null without logging.
                if (cachedJson != null) {
                    // The TypeToken supplies the generic type to Gson, and JSON that does not fit
                    // CachedAnalysisData throws into the catch below.
                    val cachedData = gson.fromJson<CachedAnalysisData>(
                        cachedJson, object : TypeToken<CachedAnalysisData>() {}.type
                    )
                    Log.d(TAG, "Found valid cached analysis for hash: $currentHash")
                    // This wrapper is the ConstitutionAnalysisResult resolved in this package, a
                    // different type from the fully qualified Success/Failure result that
                    // TcmAnalyzer returns.
                    return ConstitutionAnalysisResult(
                        isValid = true,
                        analysis = cachedData.analysis
                    )
                }
            } else {
                // Logged only for a key mismatch or expiry.
                Log.d(TAG, "Cache invalid or expired for hash: $currentHash")
            }
            null
        } catch (e: Exception) {
            Log.e(TAG, "Error reading cached analysis", e)
            null
        }
    }
    
    /**
     * 缓存分析结果
     */
    private fun cacheAnalysis(pulseRecordsHash: String, result: ConstitutionAnalysisResult) {
        try {
            // A result without an analysis writes nothing, so any previously stored entry stays in
            // place.
            val analysis = result.analysis
            if (analysis != null) {
                val cachedData = CachedAnalysisData(analysis = analysis)
                val cachedJson = gson.toJson(cachedData)
                val prefs: MMKV = MMKV.mmkvWithID(PREFS_NAME)
                // The key, JSON and time are written as three separate encodes, and the time is
                // taken at write time, so the 24-hour window starts when the result is cached, not
                // when the pulses were measured.
                prefs.encode(KEY_PULSE_RECORDS_HASH, pulseRecordsHash)
                prefs.encode(KEY_CACHED_ANALYSIS, cachedJson)
                prefs.encode(KEY_CACHE_TIMESTAMP, System.currentTimeMillis())
                Log.d(TAG, "Cached analysis result for hash: $pulseRecordsHash")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error caching analysis", e)
        }
    }
    
    /**
     * 基于脉搏测量记录进行体质分析
     * 实现3次测量记录的最低要求和缓存机制
     * 
     * @param pulseRecords 用户的脉搏测量历史记录
     * @param age 用户年龄
     * @param isMale 是否为男性
     * @return 体质分析结果或null（如果数据不足或分析失败）
     */
    fun analyzeFromPulseRecords(
        pulseRecords: List<com.fenrivex.bamai.data.PulseResultModel>,
        age: Int = 30,
        isMale: Boolean = true
    ): ConstitutionAnalysisResult? {
        // Any exception from hashing, sample generation or the analyzer returns null, the same
        // value as for too little data, so callers cannot tell the cases apart.
        try {
            Log.d(TAG, "Starting constitution analysis with ${pulseRecords.size} pulse records")
            
            // 检查最低测量次数要求
            if (pulseRecords.size < MIN_MEASUREMENTS) {
                Log.d(TAG, "Insufficient data: only ${pulseRecords.size} measurements")
                // This returns before the cache is read, so with two records even a stored result
                // is not used.
                return null
            }
            
            // 计算脉搏记录哈希值用于缓存验证
            val recordsHash = calculatePulseRecordsHash(pulseRecords) + "_${age}_$isMale"
            
            // 检查缓存
            getCachedAnalysis(recordsHash)?.let { cachedResult ->
                Log.d(TAG, "Using cached analysis result: ${cachedResult.analysis?.primaryConstitution?.name}")
                // The hash covers heart rate, pulse type and measurement time plus age and isMale,
                // so a cached result is returned only for the same demographics.
                return cachedResult
            }
            
            // 从脉搏记录中提取心率数据
            val heartRates = mutableListOf<Double>()
            // Kept in step with heartRates, so index i in both lists describes the same sample.
            val timestamps = mutableListOf<Long>()
            
            // Read once, so every run places the synthetic samples relative to the current time.
            val startTime = System.currentTimeMillis()
            // N records give N × 120 samples. For 3 records that is 360 samples, and record 2
            // starts at startTime + 120,000 and ends at startTime + 179,500.
            pulseRecords.forEachIndexed { index, record ->
                // 为每次测量生成模拟的心率数据点
                val baseHeartRate = record.heartRate
                // Records are stamped one after another from a single clock reading taken before
                // the loop, not from record.measurementTime, and each record spans
                // 119 × 500 = 59,500 ms from its start.
                val measurementTime = startTime + index * 120 * 500L
                
                // 为每次测量生成120个模拟数据点
                for (i in 0 until 120) {
                    // 在基础心率上添加少量随机变化以模拟真实HRV
                    val variation = Random.nextDouble(-3.0, 3.0)
                    // nextDouble(-3.0, 3.0) includes -3 and excludes 3, so a record at 72 yields
                    // samples in [69, 75). The input is random on each uncached run, and only the
                    // cache keeps repeated calls consistent within 24 hours.
                    heartRates.add(baseHeartRate + variation)
                    // Samples within a record are 500 ms apart, and a record's last sample is 500
                    // ms before the next record's first, so the whole series is evenly spaced.
                    timestamps.add(measurementTime + (i * 500L)) // 每500ms一个数据点
                }
            }
            
            Log.d(TAG, "Generated ${heartRates.size} heart rate data points from ${pulseRecords.size} pulse records")
            
            // 使用TcmAnalyzer进行分析
            val result = tcmAnalyzer.analyze(heartRates, timestamps, age, isMale)
            
            // This when has no else, so the two branches must cover every result TcmAnalyzer can
            // return.
            val finalResult = when (result) {
                is com.fenrivex.bamai.data.constitution.ConstitutionAnalysisResult.Success -> {
                    Log.d(TAG, "TCM analysis successful: ${result.analysis.primaryConstitution.name}")
                    ConstitutionAnalysisResult(
                        isValid = true,
                        analysis = result.analysis
                    )
                }
                is com.fenrivex.bamai.data.constitution.ConstitutionAnalysisResult.Failure -> {
                    Log.e(TAG, "TCM analysis failed: ${result.error.message}")
                    // Failures are not cached, so the next call with the same records reruns the
                    // analysis with fresh random samples.
                    null
                }
            }
            
            // 缓存结果
            if (finalResult != null) {
                // This overwrites the single cache slot, so alternating between two record sets,
                // or two ages for the same records, misses every time.
                cacheAnalysis(recordsHash, finalResult)
            }
            
            return finalResult
            
        } catch (e: Exception) {
            Log.e(TAG, "Error in constitution analysis", e)
            return null
        }
    }
    
    /**
     * 清除缓存数据
     */
    fun clearCache() {
        try {
            val prefs: MMKV = MMKV.mmkvWithID(PREFS_NAME)
            // Removes every key in the store, so the next analyzeFromPulseRecords call recomputes.
            // A failure here is only logged.
            prefs.clearAll()
            Log.d(TAG, "Analysis cache cleared")
        } catch (e: Exception) {
            Log.e(TAG, "Error clearing cache", e)
        }
    }
    
    /**
     * 演示模式：生成演示用的体质分析结果
     */
    fun createDemoAnalysis(): ConstitutionAnalysisResult {
        // 创建模拟的评分结果
        val constitutionScores = mapOf(
            ConstitutionType.BALANCED to 75.0,
            ConstitutionType.QI_DEFICIENCY to 45.0,
            ConstitutionType.YANG_DEFICIENCY to 30.0,
            ConstitutionType.YIN_DEFICIENCY to 25.0,
            ConstitutionType.PHLEGM_DAMPNESS to 20.0,
            ConstitutionType.DAMP_HEAT to 15.0,
            ConstitutionType.BLOOD_STASIS to 18.0,
            ConstitutionType.QI_STAGNATION to 22.0
        )
        
        // 创建演示数据
        val hrvMetrics = HRVMetrics(
            sdnn = 35.0,
            rmssd = 45.0,
            pnn50 = 12.0,
            meanRR = 800.0,
            hrvIndex = 56.25,
            sampleSize = 120,
            duration = 120L,
            reliability = HRVReliability.HIGH
        )
        
        // All metric values are fixed, so every demo call shows the same HRV figures.
        val ultraShortMetrics = UltraShortHRVMetrics(
            sdnn = 32.0,
            rmssd = 42.0,
            pnn50 = 0.12,
            totalPower = 45.0,
            lfHfRatio = 0.75,
            reliability = 0.85
        )
        
        val heartRateStats = HeartRateStatsV2(
            averageHR = 75.0,
            minHR = 65.0,
            maxHR = 85.0,
            hrVariability = 8.5,
            dataPoints = 120,
            duration = 120000L
        )
        
        val dataQuality = DataQualityAssessmentV2(
            reliability = 0.85,
            completeness = 0.9,
            consistency = 0.8,
            overallQuality = "良好"
        )
        
        // 创建雷达图数据
        val radarData = TCMConstitutionAnalysis.ConstitutionRadarData(
            balanced = constitutionScores[ConstitutionType.BALANCED] ?: 0.0,
            qiDeficiency = constitutionScores[ConstitutionType.QI_DEFICIENCY] ?: 0.0,
            yangDeficiency = constitutionScores[ConstitutionType.YANG_DEFICIENCY] ?: 0.0,
            yinDeficiency = constitutionScores[ConstitutionType.YIN_DEFICIENCY] ?: 0.0,
            phlegmDampness = constitutionScores[ConstitutionType.PHLEGM_DAMPNESS] ?: 0.0,
            dampHeat = constitutionScores[ConstitutionType.DAMP_HEAT] ?: 0.0,
            bloodStasis = constitutionScores[ConstitutionType.BLOOD_STASIS] ?: 0.0,
            qiStagnation = constitutionScores[ConstitutionType.QI_STAGNATION] ?: 0.0
        )
        
        // 创建主要和次要体质
        val primaryConstitution = ConstitutionInfoV2(
            name = ConstitutionType.BALANCED.displayName,
            score = constitutionScores[ConstitutionType.BALANCED] ?: 0.0
        )
        
        // QI_DEFICIENCY has the second-highest score (45.0) after BALANCED (75.0), matching the
        // order in the score map.
        val secondaryConstitution = ConstitutionInfoV2(
            name = ConstitutionType.QI_DEFICIENCY.displayName,
            score = constitutionScores[ConstitutionType.QI_DEFICIENCY] ?: 0.0
        )
        
        val hrvAnalysisData = HRVAnalysisDataV2(
            traditionalMetrics = hrvMetrics,
            ultraShortMetrics = ultraShortMetrics,
            heartRateStats = heartRateStats,
            dataQuality = dataQuality
        )
        
        // Each part is a fixed fraction of the type's score. For BALANCED, 75 gives hrv 60.0,
        // contribution 30.0, lifestyle 22.5 and symptom 22.5, and every type gets the same
        // adjustment factors.
        val constitutionBreakdown = constitutionScores.mapValues { (_, score) ->
            ConstitutionScoreBreakdownV2(
                baseScore = score,
                hrvScore = score * 0.8,
                contributionScore = score * 0.4,
                lifestyleScore = score * 0.3,
                symptomScore = score * 0.3,
                adjustmentFactors = mapOf("年龄调整" to 0.95, "性别调整" to 1.0, "数据质量调整" to 0.9)
            )
        }
        
        // Date() stamps the time of creation, so this field differs between demo calls even though
        // the scores do not.
        val scoringDetails = ConstitutionScoringDetailsV2(
            scoringBreakdown = constitutionBreakdown,
            algorithmVersion = "TCM_V2.1.0",
            scoringTimestamp = Date(),
            factorWeights = ScoringFactorWeightsV2(
                hrvWeight = 0.4,
                heartRateWeight = 0.3,
                variabilityWeight = 0.3,
                ageAdjustment = 0.95,
                genderAdjustment = 1.0
            )
        )
        
        // 从DataConfig获取建议和指南
        val balancedType = ConstitutionType.BALANCED
        // The primary type drives most config lookups below. The secondary type is merged only
        // into diet and exercise precautions, and into the summary and traits.
        val qiDeficiencyType = ConstitutionType.QI_DEFICIENCY
        
        val combinedSummary = ConstitutionDataConfig.generateCombinedSummary(balancedType, qiDeficiencyType)
        val combinedTraits = ConstitutionDataConfig.generateCombinedTraits(balancedType, qiDeficiencyType)
        // Falls back to 22:30 and 06:30 when the primary type has no configured schedule.
        val sleepSchedule = ConstitutionDataConfig.sleepSchedule[balancedType] ?: Pair("22:30", "06:30")
        val dietGuidance = ConstitutionDataConfig.dietGuidance[balancedType]
        
        // 合并兼夹体质的饮食建议；主体质无配置时使用默认建议
        val recommendedRecipes = if (dietGuidance != null) {
            // Takes the first 4 primary items plus the first 2 secondary items, and distinct keeps
            // first occurrences. For example, [A,B,C,D,E] with [B,F,G] gives [A,B,C,D,F]. Recipes
            // come only from the primary type, and with no secondary entry the primary guidance is
            // used unchanged.
            ConstitutionDataConfig.dietGuidance[qiDeficiencyType]?.let { qiDiet ->
                DietGuidanceV2(
                    recommended = (dietGuidance.recommended.take(4) + qiDiet.recommended.take(2)).distinct(),
                    avoided = (dietGuidance.avoided.take(3) + qiDiet.avoided.take(2)).distinct(),
                    recipes = dietGuidance.recipes
                )
            } ?: dietGuidance
        } else {
            // Used only when the primary type has no diet config. Its empty recipe list later
            // converts to no Recipe entries.
            DietGuidanceV2(
                recommended = listOf("均衡饮食", "清淡为主"),
                avoided = listOf("过度油腻", "辛辣刺激"),
                recipes = emptyList()
            )
        }
        
        // Precautions list the primary type's entries first, then the secondary type's, with
        // duplicates removed.
        val exerciseGuidance = ExerciseGuidanceV2(
            todayRecommendation = ConstitutionDataConfig.getRandomTodayExercise(balancedType),
            principles = ConstitutionDataConfig.exercisePrinciples[balancedType] ?: emptyList(),
            precautions = ((ConstitutionDataConfig.exercisePrecautions[balancedType] ?: emptyList()) + 
                         (ConstitutionDataConfig.exercisePrecautions[qiDeficiencyType] ?: emptyList())).distinct()
        )
        
        // Missing config entries become empty lists here, and a missing education entry becomes
        // placeholder text on the next lines.
        val acupointTherapy = ConstitutionDataConfig.acupointTherapy[balancedType] ?: emptyList()
        val healthRisks = ConstitutionDataConfig.healthRisks[balancedType] ?: emptyList()
        val education = ConstitutionDataConfig.education[balancedType] ?: ConstitutionEducationV2(
            definition = "体质分析中，请稍候...",
            causes = "体质分析中，请稍候..."
        )
        
        // Confidence is a fixed 0.82, not derived from the scores above.
        val analysis = TCMConstitutionAnalysisV2(
            radarData = radarData,
            primaryConstitution = primaryConstitution,
            secondaryConstitution = secondaryConstitution,
            confidence = 0.82,
            constitutionScores = constitutionScores,
            hrvData = hrvAnalysisData,
            scoringDetails = scoringDetails,
            summary = combinedSummary,
            traits = combinedTraits,
            optimalBedtime = sleepSchedule.first,
            optimalWakeTime = sleepSchedule.second,
            dietGuidance = recommendedRecipes,
            exerciseGuidance = exerciseGuidance,
            acupointTherapy = acupointTherapy,
            healthRisks = healthRisks,
            education = education
        )
        
        return ConstitutionAnalysisResult(
            isValid = true,
            analysis = analysis
        )
    }
    
    // ===== 辅助转换方法 =====
    
    /**
     * 将 RecipeV2 列表转换为 Recipe 列表以兼容现有数据模型
     */
    private fun convertRecipes(recipesV2: List<RecipeV2>): List<Recipe> {
        // Each description holds the ingredients, a newline, and then the method text after the
        // 制作方法： label.
        return recipesV2.map { v2 ->
            Recipe(
                name = v2.name,
                description = "${v2.ingredients}\n制作方法：${v2.instructions}"
            )
        }
    }
    
    /**
     * 将穴位疗法列表转换为格式化字符串
     */
    private fun formatAcupointTherapy(acupointList: List<AcupointTherapy>): String {
        // Each entry reads name(location，method), and entries are joined by 、. For example, two
        // points give X(a，b)、Y(c，d).
        return acupointList.joinToString("、") { acupoint ->
            "${acupoint.name}(${acupoint.location}，${acupoint.method})"
        }
    }
    
    /**
     * 将新的体质分析数据转换为现有UI组件需要的ConstitutionData格式
     */
    fun convertToConstitutionData(
        analysis: TCMConstitutionAnalysisV2,
        isVip: Boolean,
        hasEnoughData: Boolean
    ): ConstitutionData {
        Log.d(TAG, "🔄 [数据转换] Converting analysis to ConstitutionData")
        // asArray is formatted to one decimal place only for the log. The unrounded values go into
        // ConstitutionData.
        Log.d(TAG, "   雷达图原始数据: ${analysis.radarData.asArray.joinToString(", ") { "%.1f".format(it) }}")
        Log.d(TAG, "   主体质: ${analysis.primaryConstitution.name} (${analysis.primaryConstitution.formattedPercentage})")
        Log.d(TAG, "   兼夹体质: ${analysis.secondaryConstitution?.name ?: "无"} (${analysis.secondaryConstitution?.formattedPercentage ?: "0%"})")
        Log.d(TAG, "   体质概述: ${analysis.summary}")
        
        // A missing secondary type yields "" for both name and percent, while the log above shows
        // 无 and 0%. isVip and hasEnoughData are passed through unchanged.
        val result = ConstitutionData(
            radarData = analysis.radarData.asArray,
            mainName = analysis.primaryConstitution.name,
            mainPercent = analysis.primaryConstitution.formattedPercentage,
            minorName = analysis.secondaryConstitution?.name ?: "",
            minorPercent = analysis.secondaryConstitution?.formattedPercentage ?: "",
            summary = analysis.summary,
            traits = analysis.traits,
            sleepTime = analysis.optimalBedtime,
            wakeupTime = analysis.optimalWakeTime,
            recipes = convertRecipes(analysis.dietGuidance.recipes),
            recommendedFoods = analysis.dietGuidance.recommended,
            todayExercise = listOf(analysis.exerciseGuidance.todayRecommendation),
            principles = analysis.exerciseGuidance.principles,
            precautions = analysis.exerciseGuidance.precautions,
            acupointTherapy = formatAcupointTherapy(analysis.acupointTherapy),
            diseaseRisks = analysis.healthRisks,
            definition = analysis.education.definition,
            causes = analysis.education.causes,
            isVip = isVip,
            hasEnoughData = hasEnoughData
        )
        
        Log.d(TAG, "✅ [转换完成] ConstitutionData创建完成")
        Log.d(TAG, "   最终雷达图数据: ${result.radarData.joinToString(", ") { "%.1f".format(it) }}")
        Log.d(TAG, "   最终主体质: ${result.mainName} (${result.mainPercent})")
        Log.d(TAG, "   最终兼夹体质: ${result.minorName} (${result.minorPercent})")
        
        return result
    }
}
