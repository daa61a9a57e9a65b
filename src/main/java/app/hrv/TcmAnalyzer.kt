/*
 * Runs HrvAnalyzer first and returns its error as a Failure. Otherwise it turns the mean rate, its
 * spread and the RMSSD ratio to the age baseline into five 0-1 signals: slow, fast, weak, strong
 * and irregular. Each type takes three of these signals, weighted 0.5/0.3/0.2 into a 0-100 score,
 * and the two best scores name the primary and secondary types. Radar values, data-quality figures
 * and the sleep, diet, exercise and acupoint guidance are then read from ConstitutionDataConfig by
 * those two types and packed into one TCMConstitutionAnalysisV2.
 */
package app.hrv

import com.fenrivex.bamai.data.constitution.ConstitutionAnalysisResult
import com.fenrivex.bamai.data.constitution.ConstitutionDataConfig
import com.fenrivex.bamai.data.constitution.ConstitutionInfoV2
import com.fenrivex.bamai.data.constitution.ConstitutionScoreBreakdownV2
import com.fenrivex.bamai.data.constitution.ConstitutionScoringDetailsV2
import com.fenrivex.bamai.data.constitution.ConstitutionType
import com.fenrivex.bamai.data.constitution.DataQualityAssessmentV2
import com.fenrivex.bamai.data.constitution.DietGuidanceV2
import com.fenrivex.bamai.data.constitution.ExerciseGuidanceV2
import com.fenrivex.bamai.data.constitution.HRVAnalysisDataV2
import com.fenrivex.bamai.data.constitution.HRVAnalysisResult
import com.fenrivex.bamai.data.constitution.HRVBaselineManager
import com.fenrivex.bamai.data.constitution.HeartRateStatsV2
import com.fenrivex.bamai.data.constitution.ScoringFactorWeightsV2
import com.fenrivex.bamai.data.constitution.TCMConstitutionAnalysis
import com.fenrivex.bamai.data.constitution.TCMConstitutionAnalysisV2
import java.util.Date
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 中医体质分析：由心率序列的逐搏 HRV（与同龄基准相比）、心率快慢与心率变异为八种体质评分（0-100），
 * 得分最高者为主体质、次高者为兼夹体质，再按二者组合调养建议。
 */
class TcmAnalyzer {

    fun analyze(heartRates: List<Double>, timestamps: List<Long>, age: Int, isMale: Boolean): ConstitutionAnalysisResult {
        val metrics = when (val hrv = HrvAnalyzer.analyze(ArrayList(heartRates), ArrayList(timestamps))) {
            is HRVAnalysisResult.Success -> hrv.metrics
            is HRVAnalysisResult.Failure -> return ConstitutionAnalysisResult.Failure(hrv.error)
        }
        val meanHr = heartRates.average()
        // Population SD, dividing by n: rates 60, 70 and 80 give mean 70 and SD ≈ 8.16.
        val hrSd = sqrt(heartRates.map { (it - meanHr).pow(2.0) }.average())
        val hrvRatio = HRVBaselineManager.calculateRelativeScore(metrics, age).rmssdRatio

        // 女性静息心率略高；迟脉 < 60、数脉 > 100 次/分（与脉象分析相同）
        val restingHr = if (isMale) 72.0 else 75.0
        // Slow and fast are linear ramps from the resting rate down to 60 and up to 100. For a man
        // (72), a mean of 66 gives slow 0.5 and a mean of 86 gives fast 0.5; the two take opposite
        // signs before clamping, so at most one is non-zero.
        val slow = ((restingHr - meanHr) / (restingHr - 60)).coerceIn(0.0, 1.0)
        val fast = ((meanHr - restingHr) / (100 - restingHr)).coerceIn(0.0, 1.0)
        val steady = 1 - max(slow, fast)
        // 逐搏 HRV（RMSSD）低于同龄基准为虚，高于为实
        val weak = (1 - hrvRatio).coerceIn(0.0, 1.0)
        // Ratio 0.7 gives weak 0.3, ratio 1.4 gives strong 0.4, and at most one of the two is
        // non-zero.
        val strong = (hrvRatio - 1).coerceIn(0.0, 1.0)
        // 整体心率变异系数达 10% 视为不规律
        val irregular = (hrSd / meanHr / 0.1).coerceIn(0.0, 1.0)

        // 每种体质的 (HRV, 心率, 变异) 三项特征
        val features = mapOf(
            ConstitutionType.BALANCED to Triple(1 - abs(1 - hrvRatio).coerceAtMost(1.0), steady, 1 - irregular),
            ConstitutionType.QI_DEFICIENCY to Triple(weak, steady, 0.0),
            ConstitutionType.YANG_DEFICIENCY to Triple(weak, slow, 0.0),
            ConstitutionType.YIN_DEFICIENCY to Triple(weak, fast, 0.0),
            ConstitutionType.PHLEGM_DAMPNESS to Triple(strong, slow, 0.0),
            ConstitutionType.DAMP_HEAT to Triple(strong, fast, 0.0),
            ConstitutionType.BLOOD_STASIS to Triple(0.0, slow, irregular),
            ConstitutionType.QI_STAGNATION to Triple(0.0, fast, irregular)
        )
        // The weights sum to 1 and every feature lies in 0-1, so each baseScore stays within
        // 0-100. ageAdjustment compares the age baseline RMSSD with the one for age 30, and
        // genderAdjustment is 1 for men and 75/72 ≈ 1.04 for women.
        val weights = ScoringFactorWeightsV2(
            hrvWeight = 0.5,
            heartRateWeight = 0.3,
            variabilityWeight = 0.2,
            ageAdjustment = HRVBaselineManager.getBaselineForAge(age).rmssd / HRVBaselineManager.getBaselineForAge(30).rmssd,
            genderAdjustment = restingHr / 72.0
        )
        val adjustments = mapOf(
            "年龄调整" to weights.ageAdjustment,
            "性别调整" to weights.genderAdjustment,
            "数据质量调整" to metrics.reliability.score
        )
        // Example: a man at mean 72 (steady 1) with ratio 0.7 and 5% variation (irregular 0.5)
        // scores BALANCED 100·(0.35+0.3+0.1)=75 and QI_DEFICIENCY 100·(0.15+0.3)=45.
        // contributionScore carries the heart-rate feature and symptomScore the variability one.
        val breakdown = features.mapValues { (_, f) ->
            ConstitutionScoreBreakdownV2(
                baseScore = 100 * (weights.hrvWeight * f.first + weights.heartRateWeight * f.second + weights.variabilityWeight * f.third),
                hrvScore = 100 * f.first,
                contributionScore = 100 * f.second,
                lifestyleScore = 0.0,
                symptomScore = 100 * f.third,
                adjustmentFactors = adjustments
            )
        }
        val scores = breakdown.mapValues { it.value.baseScore }
        // The sort is stable and mapValues keeps the features order, so on a tie the type listed
        // first there ranks higher.
        val ranked = scores.entries.sortedByDescending { it.value }
        val primary = ranked[0].key
        val secondary = ranked[1].key

        // Radar values follow ConstitutionType's declaration order rather than the features order.
        val s = ConstitutionType.entries.map { scores.getValue(it) }
        // Only sleepSchedule has a fallback; the getValue lookups below throw for a type missing
        // from their tables.
        val sleepSchedule = ConstitutionDataConfig.sleepSchedule[primary] ?: Pair("22:30", "06:30")
        val diet = ConstitutionDataConfig.dietGuidance.getValue(primary)
        // distinct keeps first occurrences, so recommended holds at most 4+2 items and avoided at
        // most 3+2, with shared items kept at the primary's position.
        val secondaryDiet = ConstitutionDataConfig.dietGuidance.getValue(secondary)
        // Completeness treats 120 samples as full, so 60 samples give 0.5. Consistency is 1 −
        // irregular, and the span is the timestamps' max minus min in their own unit.
        val analysis = TCMConstitutionAnalysisV2(
            radarData = TCMConstitutionAnalysis.ConstitutionRadarData(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7]),
            primaryConstitution = ConstitutionInfoV2(primary.displayName, scores.getValue(primary)),
            secondaryConstitution = ConstitutionInfoV2(secondary.displayName, scores.getValue(secondary)),
            confidence = metrics.reliability.score,
            constitutionScores = scores,
            hrvData = HRVAnalysisDataV2(
                traditionalMetrics = metrics,
                ultraShortMetrics = HrvAnalyzer.computeUltraShortMetrics(HrvAnalyzer.toRrIntervals(heartRates), heartRates),
                heartRateStats = HeartRateStatsV2(meanHr, heartRates.min(), heartRates.max(), hrSd, heartRates.size, timestamps.max() - timestamps.min()),
                dataQuality = DataQualityAssessmentV2(
                    reliability = metrics.reliability.score,
                    completeness = (heartRates.size / 120.0).coerceAtMost(1.0),
                    consistency = 1 - irregular,
                    overallQuality = metrics.reliability.description
                )
            ),
            scoringDetails = ConstitutionScoringDetailsV2(breakdown, "TCM_V2.1.0", Date(), weights),
            summary = ConstitutionDataConfig.generateCombinedSummary(primary, secondary),
            traits = ConstitutionDataConfig.generateCombinedTraits(primary, secondary),
            optimalBedtime = sleepSchedule.first,
            optimalWakeTime = sleepSchedule.second,
            // 饮食合并兼夹体质的宜忌，食疗方只取主体质
            dietGuidance = DietGuidanceV2(
                recommended = (diet.recommended.take(4) + secondaryDiet.recommended.take(2)).distinct(),
                avoided = (diet.avoided.take(3) + secondaryDiet.avoided.take(2)).distinct(),
                recipes = diet.recipes
            ),
            exerciseGuidance = ExerciseGuidanceV2(
                todayRecommendation = ConstitutionDataConfig.getRandomTodayExercise(primary),
                principles = ConstitutionDataConfig.exercisePrinciples.getValue(primary),
                precautions = (ConstitutionDataConfig.exercisePrecautions.getValue(primary) +
                    ConstitutionDataConfig.exercisePrecautions.getValue(secondary)).distinct()
            ),
            acupointTherapy = ConstitutionDataConfig.acupointTherapy.getValue(primary),
            healthRisks = ConstitutionDataConfig.healthRisks.getValue(primary),
            education = ConstitutionDataConfig.education.getValue(primary)
        )
        return ConstitutionAnalysisResult.Success(analysis)
    }
}
