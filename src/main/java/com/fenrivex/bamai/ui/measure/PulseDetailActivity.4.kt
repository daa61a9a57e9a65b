package com.fenrivex.bamai.ui.measure

import com.fenrivex.bamai.data.PulseResultModel

private fun getPulseTypeFeatureDescription(pulseType: String): String {
    // Any name not listed, 平脉 included, gets the normal-pulse text.
    return when (pulseType) {
        "促脉" -> "脉来急数，搏动快且伴有不规律的停顿，一息五至以上（相当于每分钟脉搏在100次以上）。这是一种搏动频率快但节律不齐的脉象。"
        // 平脉 uses the default description
        "弦脉" -> "脉来端直以长，如按琴弦。其搏动频率通常在正常范围内，主要特征是脉形的紧张感。"
        "涩脉" -> "脉来艰涩，如轻刀刮竹，往来不流利。其搏动频率可能正常或异常，主要特征是形态的不流畅感。"
        "滑脉" -> "脉来流利圆滑，如盘走珠。其搏动频率通常在正常范围内，主要特征是形态的圆滑感。"
        "结脉" -> "脉来缓慢，搏动中伴有不规律的停顿，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动频率慢且节律不齐的脉象。"
        "弦结脉" -> "脉来如按琴弦，搏动中伴有不规律的停顿。这是一种脉形端直且节律不齐的脉象。"
        "沉弱脉" -> "脉位深沉，搏动无力。其搏动频率可能正常或异常，主要特征是脉位深和力度弱。"
        "洪数脉" -> "脉来宽大有力，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动强劲且频率过快的脉象。"
        "涩弱脉" -> "脉来艰涩不畅，且软弱无力。其搏动频率可能正常或异常，主要特征是脉象既不流利又无力。"
        "滑实脉" -> "脉来流利，充实有力。其搏动频率通常正常或偏快，主要特征是脉象既圆滑又有力。"
        "洪迟脉" -> "脉来宽大有力，但搏动迟缓，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动强劲但频率偏慢的脉象。"
        "滑数脉" -> "脉来流利，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动圆滑且频率偏快的脉象。"
        "涩迟脉" -> "脉来艰涩不畅，搏动迟缓，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动不流利且频率偏慢的脉象。"
        "结代脉" -> "脉来缓慢，搏动中伴有规律（代）或不规律（结）的停顿。这是一种节律不齐、时有间歇的脉象。"
        "细弱脉" -> "脉细如线，软弱无力。其搏动频率可能正常或异常，但主要特征是脉象既细又弱。"
        "细数脉" -> "脉来细小如线，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动频率偏快且脉道细小的脉象。"
        "虚数脉" -> "脉来无力，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动频率偏快且无力的脉象。"
        "虚结脉" -> "脉来无力，搏动中伴有不规律的停顿。这是一种搏动无力且节律不齐的脉象。"
        "虚迟脉" -> "脉来无力，搏动迟缓，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动频率偏慢且无力的脉象。"
        else -> "脉来和缓，一息四至五至（相当于每分钟脉搏在60-100次之间）。脉象从容和缓，是健康人的正常脉象。"
    }
}

private fun getRateDescription(heartRate: Int): String {
    // Exactly 100 reads as normal, while 120 already counts as too fast.
    return when {
        heartRate < 60 -> "偏慢"
        heartRate > 100 && heartRate < 120 -> "偏快"
        heartRate >= 120 -> "过快"
        else -> "正常"
    }
}

@Suppress("SameReturnValue")
private fun getStrengthDescription(pulseModel: PulseResultModel): String {
    val strength = "正常"

    // The return inside let leaves the whole function, so the line below runs only when
    // hrvAnalysis is null.
    pulseModel.hrvAnalysis?.let { hrvResult ->
        return when {
            // An sdNN from 20 through 45 falls through to normal.
            hrvResult.timeDomain.sdNN < 20 -> "偏弱"
            hrvResult.timeDomain.sdNN > 45 && hrvResult.timeDomain.sdNN < 65 -> "偏强"
            hrvResult.timeDomain.sdNN > 65 -> "过强"
            else -> "正常"
        }
    }
    return strength
}

@Suppress("SameReturnValue")
private fun getTrendDescription(pulseModel: PulseResultModel): String {
    val trend = "平稳"
    // As above, the return inside let exits the function; the default is reached only when
    // hrvAnalysis is null.
    pulseModel.hrvAnalysis?.let { hrvResult ->
        return when {
            // An rmssd from 15 through 35 stays steady.
            hrvResult.timeDomain.rmssd < 15 -> "不稳"
            hrvResult.timeDomain.rmssd > 35 -> "间歇"
            else -> "平稳"
        }
    }
    return trend
}
