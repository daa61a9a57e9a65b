package com.fenrivex.bamai.ui.measure

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Always returns the same six keys: "diet", "lifestyle", "exercise", "emotion", "suitable" and
 * "forbidden". The first four hold free text that uses Chinese commas. "suitable" and "forbidden"
 * hold exactly four short items joined by ASCII commas, so they can be split on ','. Keep that
 * separator and the item count when editing any branch.
 */
fun generateSuggestions(pulseAnalysis: PulseWaveformAnalyzer.PulseAnalysisResult?): Map<String, String> {
    // A missing analysis gets the general advice. This text matches the else branch word for word,
    // so change both together.
    if (pulseAnalysis == null) {
        return mapOf(
            "diet" to "均衡饮食，多食新鲜蔬果，适量优质蛋白，少食油腻",
            "lifestyle" to "规律作息，早睡早起，保持良好的生活习惯",
            "exercise" to "适量运动，如散步、慢跑、太极等，增强体质",
            "emotion" to "保持心情愉悦，避免过度紧张，适当放松身心",
            "suitable" to "均衡饮食,规律作息,适量运动,心情愉悦",
            "forbidden" to "暴饮暴食,熬夜晚睡,久坐不动,过度紧张"
        )
    }

    // Because of the else arm, a PulseType that is not listed here, including one added later,
    // still compiles. It silently falls back to the general advice instead of failing.
    return when (pulseAnalysis.overallType) {
        PulseWaveformAnalyzer.PulseType.STRONG_FAST -> mapOf(
            "diet" to "宜清热食物：绿豆、苦瓜、菊花茶等，忌辛辣油腻",
            "lifestyle" to "早睡早起，保持环境凉爽，多饮温开水",
            "exercise" to "适量运动：慢跑、游泳等，运动后及时补水",
            "emotion" to "保持冷静，避免激动，可进行深呼吸练习",
            "suitable" to "清热食物,早睡早起,适量运动,保持冷静",
            "forbidden" to "辛辣油腻,环境燥热,剧烈运动,情绪激动"
        )

        PulseWaveformAnalyzer.PulseType.STRONG_SLOW -> mapOf(
            "diet" to "宜温阳食物：羊肉、韭菜、肉桂、干姜等，忌寒凉生冷",
            "lifestyle" to "注意保暖，适当运动，避免久坐，保持温暖环境",
            "exercise" to "宜温阳运动：慢跑、爬山、太极等，促进阳气运行",
            "emotion" to "保持积极心态，避免消沉，可适当晒太阳",
            "suitable" to "温阳食物,注意保暖,温阳运动,积极心态",
            "forbidden" to "寒凉生冷,久坐不动,阴冷环境,消沉情绪"
        )

        PulseWaveformAnalyzer.PulseType.WEAK_FAST -> mapOf(
            "diet" to "宜滋阴食物：银耳、百合、枸杞、梨等，忌辛辣燥热",
            "lifestyle" to "规律作息，充足睡眠，避免熬夜，保持环境清静",
            "exercise" to "宜轻柔运动：瑜伽、慢走、游泳等，避免大汗淋漓",
            "emotion" to "心平气和，避免急躁，可练习冥想或听轻音乐",
            "suitable" to "滋阴食物,充足睡眠,轻柔运动,心平气和",
            "forbidden" to "辛辣燥热,熬夜晚睡,大汗淋漓,急躁易怒"
        )

        PulseWaveformAnalyzer.PulseType.WEAK_SLOW -> mapOf(
            "diet" to "宜温补食物：羊肉、生姜、桂圆、红枣等，忌生冷寒凉",
            "lifestyle" to "早睡晚起，避免熬夜，注意保暖，适当午休",
            "exercise" to "宜缓和运动：散步、太极、八段锦等，避免剧烈运动",
            "emotion" to "保持心情舒畅，避免过度忧思，可适当晒太阳",
            "suitable" to "温补食物,适度保暖,缓和运动,心情舒畅",
            "forbidden" to "生冷寒凉,过度劳累,剧烈运动,忧思过度"
        )

        PulseWaveformAnalyzer.PulseType.WEAK_IRREGULAR -> mapOf(
            "diet" to "宜补气食物：人参、黄芪、山药、大枣等，忌耗气食物",
            "lifestyle" to "规律作息，避免熬夜，保持心情平静，适当午休",
            "exercise" to "宜轻缓运动：散步、太极、气功等，避免剧烈运动",
            "emotion" to "保持心境平和，避免情绪激动，可练习静坐冥想",
            "suitable" to "补气食物,规律作息,轻缓运动,心境平和",
            "forbidden" to "耗气食物,熬夜劳累,剧烈运动,情绪激动"
        )

        PulseWaveformAnalyzer.PulseType.ROUGH_WEAK -> mapOf(
            "diet" to "宜补血活血：阿胶、当归、红枣、黑芝麻等，忌辛辣刺激",
            "lifestyle" to "充足睡眠，避免过劳，适当按摩，保持温暖",
            "exercise" to "宜缓慢运动：慢走、瑜伽、拉伸等，避免过度运动",
            "emotion" to "保持平和心态，避免焦虑，可练习深呼吸",
            "suitable" to "补血活血,充足睡眠,缓慢运动,平和心态",
            "forbidden" to "辛辣刺激,过度劳累,过度运动,焦虑情绪"
        )

        PulseWaveformAnalyzer.PulseType.SLIPPERY_NORMAL -> mapOf(
            "diet" to "宜清淡饮食：蔬菜、水果、粗粮、清汤等，忌油腻甜腻",
            "lifestyle" to "规律作息，保持环境通风，适当运动，注意调养",
            "exercise" to "宜适量运动：散步、游泳、瑜伽等，保持体重",
            "emotion" to "保持心情愉快，避免压力，可适当放松身心",
            "suitable" to "清淡饮食,规律作息,适量运动,心情愉快",
            "forbidden" to "油腻甜腻,久坐不动,过度压力,情绪紧张"
        )

        PulseWaveformAnalyzer.PulseType.ROUGH_SLOW -> mapOf(
            "diet" to "宜活血温阳：当归、川芎、红花、桃仁等，忌寒凉食物",
            "lifestyle" to "注意保暖，适当按摩，避免久坐，促进血液循环",
            "exercise" to "宜温和运动：散步、太极、八段锦等，促进气血运行",
            "emotion" to "保持心情舒畅，避免郁闷，可进行适当娱乐",
            "suitable" to "活血温阳,注意保暖,温和运动,心情舒畅",
            "forbidden" to "寒凉食物,久坐不动,剧烈运动,郁闷情绪"
        )

        PulseWaveformAnalyzer.PulseType.SLIPPERY_FAST -> mapOf(
            "diet" to "宜清热化痰：冬瓜、薏米、陈皮、竹叶等，忌肥甘厚味",
            "lifestyle" to "清淡饮食，保持环境通风，避免湿热环境",
            "exercise" to "宜有氧运动：游泳、慢跑、骑行等，促进代谢",
            "emotion" to "保持心情开朗，避免郁闷，可进行户外活动",
            "suitable" to "清热化痰,清淡饮食,有氧运动,心情开朗",
            "forbidden" to "肥甘厚味,湿热环境,久坐不动,郁闷情绪"
        )

        PulseWaveformAnalyzer.PulseType.IRREGULAR_WEAK -> mapOf(
            "diet" to "宜补气养心：人参、麦冬、五味子、酸枣仁等，忌刺激食物",
            "lifestyle" to "规律作息，避免熬夜，保持安静环境，注意休息",
            "exercise" to "宜轻柔运动：太极、气功、慢走等，避免剧烈运动",
            "emotion" to "保持心情平静，避免情绪波动，可练习静心调养",
            "suitable" to "补气养心,规律作息,轻柔运动,心情平静",
            "forbidden" to "刺激食物,熬夜劳累,剧烈运动,情绪波动"
        )

        PulseWaveformAnalyzer.PulseType.DEEP_WEAK -> mapOf(
            "diet" to "宜温肾助阳：核桃、黑芝麻、羊肉、韭菜等，忌寒凉食物",
            "lifestyle" to "注意腰膝保暖，避免房事过度，早睡晚起",
            "exercise" to "宜温和运动：太极、八段锦、慢走等，避免过度出汗",
            "emotion" to "保持心情平和，避免恐惧，可适当晒太阳",
            "suitable" to "温肾助阳,腰膝保暖,温和运动,心情平和",
            "forbidden" to "寒凉食物,房事过度,过度出汗,恐惧情绪"
        )

        PulseWaveformAnalyzer.PulseType.SLIPPERY_STRONG -> mapOf(
            "diet" to "宜化痰利湿：薏米、冬瓜、陈皮、茯苓等，忌肥甘厚味",
            "lifestyle" to "清淡饮食，保持环境干燥，适当运动，控制体重",
            "exercise" to "宜有氧运动：慢跑、游泳、骑行等，促进代谢",
            "emotion" to "保持心情开朗，避免忧思，可进行户外活动",
            "suitable" to "化痰利湿,清淡饮食,有氧运动,心情开朗",
            "forbidden" to "肥甘厚味,湿润环境,久坐不动,忧思过度"
        )

        PulseWaveformAnalyzer.PulseType.THIN_FAST -> mapOf(
            "diet" to "宜滋阴清热：银耳、百合、麦冬、石斛等，忌温燥食物",
            "lifestyle" to "规律作息，充足睡眠，保持环境清静，避免熬夜",
            "exercise" to "宜静态运动：瑜伽、冥想、慢走等，避免大汗淋漓",
            "emotion" to "保持内心宁静，避免急躁，可练习静坐",
            "suitable" to "滋阴清热,规律作息,静态运动,内心宁静",
            "forbidden" to "温燥食物,熬夜晚睡,大汗淋漓,急躁情绪"
        )

        PulseWaveformAnalyzer.PulseType.THIN_WEAK -> mapOf(
            "diet" to "宜补血食物：红枣、桂圆、阿胶、菠菜等，忌寒凉食物",
            "lifestyle" to "充足睡眠，避免过度劳累，注意保暖，定时休息",
            "exercise" to "宜温和运动：慢走、瑜伽、八段锦等，避免大量出汗",
            "emotion" to "保持乐观心态，避免忧思过度，可听舒缓音乐",
            "suitable" to "补血食物,充足睡眠,温和运动,乐观心态",
            "forbidden" to "寒凉食物,过度劳累,大量出汗,忧思过度"
        )

        PulseWaveformAnalyzer.PulseType.IRREGULAR_FAST -> mapOf(
            "diet" to "宜清心安神：莲子、百合、酸枣仁、龙骨等，忌刺激食物",
            "lifestyle" to "规律作息，避免熬夜，保持安静环境，注意调养",
            "exercise" to "宜轻缓运动：太极、瑜伽、慢走等，避免剧烈运动",
            "emotion" to "保持心情平静，避免激动，可练习深呼吸",
            "suitable" to "清心安神,规律作息,轻缓运动,心情平静",
            "forbidden" to "刺激食物,熬夜劳累,剧烈运动,情绪激动"
        )

        PulseWaveformAnalyzer.PulseType.IRREGULAR_SLOW -> mapOf(
            "diet" to "宜补气养心：人参、黄芪、桂圆、大枣等，忌耗气食物",
            "lifestyle" to "充足睡眠，避免过劳，保持温暖，注意调养",
            "exercise" to "宜温和运动：散步、太极、八段锦等，增强体质",
            "emotion" to "保持乐观心态，避免忧虑，可适当静心",
            "suitable" to "补气养心,充足睡眠,温和运动,乐观心态",
            "forbidden" to "耗气食物,过度劳累,剧烈运动,忧虑情绪"
        )

        else -> mapOf(
            "diet" to "均衡饮食，多食新鲜蔬果，适量优质蛋白，少食油腻",
            "lifestyle" to "规律作息，早睡早起，保持良好的生活习惯",
            "exercise" to "适量运动，如散步、慢跑、太极等，增强体质",
            "emotion" to "保持心情愉悦，避免过度紧张，适当放松身心",
            "suitable" to "均衡饮食,规律作息,适量运动,心情愉悦",
            "forbidden" to "暴饮暴食,熬夜晚睡,久坐不动,过度紧张"
        )
    }
}

/**
 * Formats the current moment in the device's default time zone.
 */
fun getCurrentTimeString(): String {
    // A new formatter is built on every call because SimpleDateFormat is not thread-safe and must
    // not be shared between threads. Month and day are not zero-padded, while hours use the
    // 24-hour clock padded to two digits. For example, 9:05 pm on the 3rd of July prints as
    // year/7/3 21:05. The default locale can change which digits are used.
    val sdf = SimpleDateFormat("yyyy/M/d HH:mm", Locale.getDefault())
    return sdf.format(Date())
}
