package com.fenrivex.bamai.ui.measure

import kotlin.random.Random

/**
 * 根据脉象类型分析生成中医诊断信息
 */
fun generateDiagnosisSections(pulseAnalysis: PulseWaveformAnalyzer.PulseAnalysisResult?): List<Map<String, String>> {
    // With no analysis, the result is a single balanced section, whose content differs slightly
    // from the one in the else branch.
    if (pulseAnalysis == null) {
        return listOf(
            mapOf("title" to "平和", "content" to "阴阳调和，气血充足，脏腑功能正常，身体健康")
        )
    }

    // 根据脉象类型生成诊断信息
    return when (pulseAnalysis.overallType) {
        PulseWaveformAnalyzer.PulseType.DEEP_WEAK -> listOf(
            mapOf("title" to "肾阳虚", "content" to "肾阳亏虚，温煦和气化功能减退，可见畏寒肢冷，腰膝酸软，精神萎靡。"),
            mapOf("title" to "久病里虚", "content" to "长期患病导致脏腑精气严重耗损，正气虚于内。")
        )
        PulseWaveformAnalyzer.PulseType.STRONG_SLOW -> listOf(
            mapOf("title" to "寒实", "content" to "寒邪内盛，凝滞气机，阳气被遏，可见脘腹冷痛，形寒肢冷。"),
            mapOf("title" to "实寒积滞", "content" to "寒邪与食积等有形之邪互结于体内，导致腹痛拒按，大便不通。")
        )
        PulseWaveformAnalyzer.PulseType.STRONG_FAST -> listOf(
            mapOf("title" to "实热", "content" to "热邪炽盛，正气奋力抗邪，多见高热烦渴，面红目赤。"),
            mapOf("title" to "肝火上炎", "content" to "肝经火热炽盛，循经上扰，可见头痛眩晕，急躁易怒。")
        )
        PulseWaveformAnalyzer.PulseType.IRREGULAR_FAST -> listOf(
            mapOf("title" to "心火亢盛", "content" to "心经实火炽盛，或兼有阴虚，扰乱心神，可见心烦意乱，脉数而时一止。"),
            mapOf("title" to "惊悸不安", "content" to "突受惊吓或长期情志不遂，导致心神不宁，气机紊乱。")
        )
        PulseWaveformAnalyzer.PulseType.WEAK_SLOW -> listOf(
            mapOf("title" to "阳虚", "content" to "阳气不足，温煦功能减退，多见畏寒肢冷，精神不振。"),
            mapOf("title" to "气虚", "content" to "元气不足，脏腑功能衰退，多见乏力气短，声低懒言。")
        )
        PulseWaveformAnalyzer.PulseType.WEAK_FAST -> listOf(
            mapOf("title" to "阴虚", "content" to "阴液亏损，虚热内生，多见潮热盗汗，五心烦热。"),
            mapOf("title" to "血虚", "content" to "血液亏虚，濡养不足，多见面色萎黄，头晕心悸。")
        )
        PulseWaveformAnalyzer.PulseType.WEAK_IRREGULAR -> listOf(
            mapOf("title" to "心气虚", "content" to "心气不足，鼓动无力，血行不畅，常见心悸气短，脉来结代。"),
            mapOf("title" to "气阴两虚", "content" to "气虚与阴虚并见，既有乏力气短，又有口干舌燥、潮热等症。")
        )
        PulseWaveformAnalyzer.PulseType.SLIPPERY_FAST -> listOf(
            mapOf("title" to "痰热", "content" to "痰浊内生，郁而化热，多见咳嗽痰黄黏稠，胸闷不适。"),
            mapOf("title" to "湿热", "content" to "湿热蕴结于中焦或下焦，可见身重困倦，腹胀恶心，小便黄赤。")
        )
        PulseWaveformAnalyzer.PulseType.THIN_WEAK -> listOf(
            mapOf("title" to "气血两虚", "content" to "气与血均亏虚，濡养与推动功能皆不足，见面色苍白，神疲乏力。"),
            mapOf("title" to "精血亏损", "content" to "肾精与肝血亏损，多见于久病体虚，头晕耳鸣，腰膝酸软。")
        )
        PulseWaveformAnalyzer.PulseType.THIN_FAST -> listOf(
            mapOf("title" to "阴虚火旺", "content" to "阴液亏虚，不能制约阳气，导致虚火上炎，可见潮热盗汗，口干咽燥。"),
            mapOf("title" to "血虚发热", "content" to "血虚导致阴不配阳，阳气相对偏亢而外浮，出现午后或夜间低热。")
        )
        PulseWaveformAnalyzer.PulseType.IRREGULAR_WEAK -> listOf(
            mapOf("title" to "心气不足", "content" to "心气虚弱，鼓动血脉无力，导致脉搏时而中止，常见心悸、胸闷。"),
            mapOf("title" to "宗气下陷", "content" to "胸中宗气虚衰，推动呼吸和血行功能减弱，可见气短息微，动则尤甚。")
        )
        PulseWaveformAnalyzer.PulseType.SLIPPERY_NORMAL -> listOf(
            mapOf("title" to "痰湿", "content" to "体内水液代谢失常，凝聚成痰，可见体胖、胸闷、痰多。也可见于正常孕妇。"),
            mapOf("title" to "食积", "content" to "饮食停滞不化，积于胃肠，可见脘腹胀满，嗳腐吞酸。")
        )
        PulseWaveformAnalyzer.PulseType.SLIPPERY_STRONG -> listOf(
            mapOf("title" to "痰湿壅盛", "content" to "痰湿之邪充斥体内，阻碍气机，可见胸脘满闷，恶心呕吐，身体困重。"),
            mapOf("title" to "食积化热", "content" to "食物停滞日久，郁而化热，可见腹部胀痛，便秘或泄泻热臭。")
        )
        PulseWaveformAnalyzer.PulseType.IRREGULAR_SLOW -> listOf(
            mapOf("title" to "心阳不振", "content" to "心阳虚衰，鼓动血脉无力，可见心悸、胸闷憋气，形寒肢冷。"),
            mapOf("title" to "气滞血瘀", "content" to "气机郁滞导致血行不畅，心脉瘀阻，可见胸痛如刺，脉来迟缓时一止。")
        )
        PulseWaveformAnalyzer.PulseType.ROUGH_SLOW -> listOf(
            mapOf("title" to "血瘀", "content" to "血液运行不畅，停滞于脉中或脏腑，可见疼痛固定不移，面色晦暗。"),
            mapOf("title" to "寒凝血瘀", "content" to "寒主收引凝滞，致使血行迟缓而瘀阻，常伴有畏寒肢冷。")
        )
        PulseWaveformAnalyzer.PulseType.ROUGH_WEAK -> listOf(
            mapOf("title" to "血虚夹瘀", "content" to "血量不足且运行不畅，既有血虚的濡养不足，又有血瘀的阻滞不通。"),
            mapOf("title" to "精亏血少", "content" to "肾精亏虚，化生血液不足，导致血行干涩，多为虚证表现。")
        )

        // 其他类型：平和
        else -> listOf(
            mapOf("title" to "平和", "content" to "阴阳调和，气血充足，脏腑功能正常，身体处于健康或相对平衡状态。")
        )
    }
}

/**
 * 测试方法：生成模拟心率数据用于测试
 */
fun generateMockHeartRateData(baseHeartRate: Int): List<Double> {
    // The list always holds 20 values whatever the base rate, so matching timestamps need
    // generateMockTimestamps(20).
    val mockData = mutableListOf<Double>()
    val random = Random.Default
    
    // 生成20个数据点
    for (i in 0 until 20) {
        val variation = random.nextDouble(-10.0, 10.0)
        val heartRateValue = baseHeartRate + variation
        // The variation is at least −10 and below 10, so only bases under 60 or above 120 can
        // reach the clamp; for example, base 125 plus 8 gives 130.
        mockData.add(heartRateValue.coerceIn(50.0, 130.0))
    }
    
    return mockData
}

/**
 * 生成模拟时间戳数据
 */
fun generateMockTimestamps(dataCount: Int): List<Long> {
    val now = System.currentTimeMillis()
    val timestamps = mutableListOf<Long>()
    
    for (i in 0 until dataCount) {
        // 每点间隔1500ms，最后一点为当前时间
        val timestamp = now - (dataCount - i - 1) * 1500L
        timestamps.add(timestamp)
    }
    
    return timestamps
}

/**
 * 生成脉象数据描述
 */
fun generatePulseData(heartRate: Int, pulseAnalysis: PulseWaveformAnalyzer.PulseAnalysisResult?): Map<String, String> {
    val rateDescription = when {
        heartRate < 60 -> "偏慢"
        heartRate in 60..99 -> "正常"
        heartRate in 101..119 -> "偏快"
        heartRate >= 120 -> "过快"
        else -> "正常"
    }
    
    // A null analysis gives the same wording as the else branch below, so strength and rhythm fall
    // back to 适中 and 平稳.
    val strengthDescription = if (pulseAnalysis != null) {
        when (pulseAnalysis.pulseStrength) {
            PulseWaveformAnalyzer.PulseStrength.WEAK -> "偏弱"
            PulseWaveformAnalyzer.PulseStrength.STRONG -> "偏强"
            PulseWaveformAnalyzer.PulseStrength.VERY_STRONG -> "过强"
            else -> "适中"
        }
    } else "适中"
    
    // Only IRREGULAR and INTERMITTENT change the wording, and every other rhythm reads as 平稳.
    val trendDescription = if (pulseAnalysis != null) {
        when (pulseAnalysis.pulseRhythm) {
            PulseWaveformAnalyzer.PulseRhythm.IRREGULAR -> "不稳"
            PulseWaveformAnalyzer.PulseRhythm.INTERMITTENT -> "间歇"
            else -> "平稳"
        }
    } else "平稳"
    
    // All three keys are always present, whether or not an analysis was given.
    return mapOf(
        "rateDescription" to rateDescription,
        "strengthDescription" to strengthDescription,
        "trendDescription" to trendDescription
    )
}
