/*
 * Turns a main and optional minor constitution into five organ scores and per-organ advice.
 * generateFrom seeds each organ at 55 and adds the per-type offsets from
 * constitutionToScoreAdjustment through applyConstitutionAdjustments. It clamps the results to
 * 0..100 and returns three index-aligned views: main only, minor only, and a weighted blend. Only
 * the blended scores go through createOrganData to get a state and matching cause and suggestion
 * text. Unrecognised constitution names fall back to BALANCED, which carries no offsets.
 */
package com.fenrivex.bamai.ui.constitution

import com.fenrivex.bamai.data.ConstitutionData
import com.fenrivex.bamai.data.constitution.ConstitutionType

object WuZangDataGenerator {

    /**
     * Returns WuZangData.empty() for null input. Every score list follows the order of organNames,
     * so index 0 is always "心".
     */
    fun generateFrom(constitutionData: ConstitutionData?): WuZangData {
        val organNames = listOf("心", "肝", "脾", "肺", "肾")

        if (constitutionData != null) {
            // Main-only scores use a fresh map at full weight, so QI_DEFICIENCY gives "脾" 55 − 15
            // = 40.
            val mainScoresMap = organNames.associateWith { 55 }.toMutableMap()
            val mainType = getConstitutionType(constitutionData.mainName)
            applyConstitutionAdjustments(mainScoresMap, mainType, 1.0)
            val mainScores = organNames.map { mainScoresMap[it]?.coerceIn(0, 100) ?: 55 }

            val minorScores = if (constitutionData.minorName.isNotEmpty()) {
                val minorScoresMap = organNames.associateWith { 55 }.toMutableMap()
                val minorType = getConstitutionType(constitutionData.minorName)
                applyConstitutionAdjustments(minorScoresMap, minorType, 1.0)
                organNames.map { minorScoresMap[it]?.coerceIn(0, 100) ?: 55 }
            } else {
                // Without a minor constitution, the minor list is a fixed row of five 50s rather
                // than computed values.
                listOf(50, 50, 50, 50, 50)
            }

            // Combined scores: main constitution at full weight, minor constitution at 0.8
            val finalScoresMap = organNames.associateWith { 55 }.toMutableMap()
            applyConstitutionAdjustments(finalScoresMap, mainType, 1.0)
            if (constitutionData.minorName.isNotEmpty()) {
                val minorType = getConstitutionType(constitutionData.minorName)
                // Minor offsets are scaled by 0.8 and truncated toward zero by toInt. Main
                // QI_DEFICIENCY with minor YANG_DEFICIENCY gives "脾" 55 − 15 − 12 = 28 and "肾" 55
                // − 5 − 16 = 34.
                applyConstitutionAdjustments(finalScoresMap, minorType, 0.8)
            }
            val finalScores = organNames.map { finalScoresMap[it]?.coerceIn(0, 100) ?: 55 }

            val organDetailList = organNames.mapIndexed { index, name ->
                createOrganData(name, finalScores[index])
            }

            return WuZangData(mainScores, minorScores, organDetailList)
        }

        return WuZangData.empty()
    }

    private fun applyConstitutionAdjustments(scores: MutableMap<String, Int>, constitutionType: ConstitutionType, weight: Double) {
        // A type with no entry, or BALANCED with its empty map, leaves the scores untouched.
        // Offsets add to whatever the map already holds, so repeated calls on one map stack.
        constitutionToScoreAdjustment[constitutionType]?.forEach { (organ, adjustment) ->
            scores[organ] = (scores[organ] ?: 55) + (adjustment * weight).toInt()
        }
    }

    private fun createOrganData(name: String, score: Int): OrganData {
        // Scores 45 through 65 inclusive count as HARMONY, so 40 is DEFICIENCY and 70 is EXCESS.
        val state = when {
            score < 45 -> OrganState.DEFICIENCY
            score > 65 -> OrganState.EXCESS
            else -> OrganState.HARMONY
        }

        val (cause, suggestion) = getCauseAndSuggestion(name, state)
        return OrganData(name, score, state, cause, suggestion)
    }

    private fun getCauseAndSuggestion(organ: String, state: OrganState): Pair<String, String> {
        // Organ keys must match the strings in organNames exactly. Any other name yields a
        // placeholder cause and no suggestion, and HARMONY falls to each inner else.
        return when (organ) {
            "心" -> when (state) {
                OrganState.DEFICIENCY -> "心脏的'动力'不足，可能是因为思虑过多、长期精神紧张，导致心力交瘁。" to "试着中午小睡15-30分钟为心脏充电。睡前避免使用电子产品，让大脑和心灵都静下来。"
                OrganState.EXCESS -> "心脏的'火气'太旺，常常是因为情绪激动、压力大或爱吃辛辣食物，导致心烦易怒。" to "感觉心烦时，做几次深呼吸，或者去安静的地方待一会儿。每天留出独处时间，有助于平复心绪。"
                else -> "心脏功能协调，精神状态良好。" to "请继续保持规律作息和乐观心态，这是最好的护心方法。"
            }
            "肝" -> when (state) {
                OrganState.DEFICIENCY -> "肝脏的'储备'不足，通常和熬夜、长时间用眼有关，这会消耗肝脏的滋养物质。" to "请务必在晚上11点前入睡，让肝脏得到充分休息。工作间隙多看看远方，放松眼部肌肉。"
                OrganState.EXCESS -> "肝脏的'火气'或压力过大，多是因为经常生闷气、急躁发火，导致气机不顺。" to "感觉情绪要爆发时，试着离开现场散散步。培养一个兴趣爱好，如听音乐或绘画，帮助疏导情绪。"
                else -> "肝脏疏泄功能正常，情绪舒畅。" to "恭喜您！继续保持豁达的心态和良好的睡眠习惯。"
            }
            "脾" -> when (state) {
                OrganState.DEFICIENCY -> "脾胃的'运化'能力变弱，就像一个动力不足的引擎，通常因吃饭不规律、爱吃生冷或过度劳累导致。" to "请三餐定时定量，细嚼慢咽。饭后可以散步半小时，帮助脾胃消化，避免久坐。"
                OrganState.EXCESS -> "脾胃里'湿气'和'热气'太多，常常是由于爱吃油腻、甜食或饮酒过多，造成消化系统负担过重。" to "日常生活中增加快走、慢跑等运动，帮助身体排出湿气。感到疲倦时，可轻柔按摩腹部。"
                else -> "脾胃功能健运，消化吸收良好。" to "健康的饮食是脾胃最好的朋友，请继续保持。"
            }
            "肺" -> when (state) {
                OrganState.DEFICIENCY -> "肺脏的'防御'和'滋润'功能下降，可能是因为长期处于干燥环境、空气质量差，或久咳伤了元气。" to "多喝温水保持呼吸道湿润。早晨可以去公园等空气清新的地方做做扩胸运动和深呼吸。"
                OrganState.EXCESS -> "肺里积聚了过多的'热气'或'痰浊'，通常与吸烟、感冒发热未清，或环境污染有关。" to "请尽量远离烟尘环境，并考虑戒烟。天气好时多开窗通风，保持室内空气流通。"
                else -> "肺脏功能清明，呼吸顺畅。" to "适度的有氧运动是保持肺功能活力的好方法，为您点赞。"
            }
            "肾" -> when (state) {
                OrganState.DEFICIENCY -> "肾脏的'精气'储备不足，这是生命的根本。常与长期劳累、作息混乱或先天体质较弱有关。" to "避免长时间坐着，每小时起来活动一下腰部。保证充足的睡眠，不过度透支体力是关键。"
                OrganState.EXCESS -> "肾脏负担过重，出现'湿热'等问题，这种情况相对少见，多与其他脏腑功能紊乱相互影响。" to "这是一个比较复杂的状态，建议保持清淡饮食多喝水，并咨询专业人士。生活上要避免憋尿。"
                else -> "肾脏精气充盈，生命力旺盛。" to "规律的生活和适度的锻炼是巩固肾脏功能的基石，请继续坚持。"
            }
            else -> "未知脏腑" to ""
        }
    }

    /**
     * Maps the display name to the enum. Any unmatched name becomes BALANCED, so a misspelled name
     * scores as all-55 HARMONY.
     */
    fun getConstitutionType(name: String): ConstitutionType {
        return when (name) {
            "平和质" -> ConstitutionType.BALANCED
            "气虚质" -> ConstitutionType.QI_DEFICIENCY
            "气郁质" -> ConstitutionType.QI_STAGNATION
            "湿热质" -> ConstitutionType.DAMP_HEAT
            "痰湿质" -> ConstitutionType.PHLEGM_DAMPNESS
            "血瘀质" -> ConstitutionType.BLOOD_STASIS
            "阳虚质" -> ConstitutionType.YANG_DEFICIENCY
            "阴虚质" -> ConstitutionType.YIN_DEFICIENCY
            else -> ConstitutionType.BALANCED
        }
    }
}
