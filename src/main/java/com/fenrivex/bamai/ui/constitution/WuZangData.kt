/*
 * Gson maps the short JSON keys a, b and c onto two integer score lists and a list of per-organ
 * detail records. The constructor does not check list lengths or order. Both factories build five
 * entries per list, with the organs in the order 心, 肝, 脾, 肺, 肾. empty stands for the state before
 * any report exists, and mock holds fixed sample values for previews.
 */
package com.fenrivex.bamai.ui.constitution

import com.google.gson.annotations.SerializedName

/**
 * 五脏辨识总数据，用于Gson解析
 * a:五个元素的体质一次判断得分
 * b:五个元素的体质二次判断得分
 * c:五脏的详细解读
 */
data class WuZangData(
    @SerializedName("a")
    val primaryConstitutionData: List<Int>,
    @SerializedName("b")
    val secondaryConstitutionData: List<Int>,
    @SerializedName("c")
    val organDetails: List<OrganData>,


) {
    /**
     * The factories are called on the class itself, as in WuZangData.empty(). Each call builds a
     * new instance with its own lists.
     */
    companion object {
        /**
         * 获取空数据实例，用于初始化或默认状态
         */
        fun empty(): WuZangData {
            // Both score lists keep five zeros, so they stay the same size as the mock lists.
            // Every organ gets score 0 and state NONE, which is the state whose text reads "暂无".
            // Advice is "--" throughout.
            return WuZangData(
                primaryConstitutionData = listOf(0, 0, 0, 0, 0),
                secondaryConstitutionData = listOf(0, 0, 0, 0, 0),
                organDetails = listOf(
                    OrganData(displayName = "心", score = 0, state = OrganState.NONE, summary = "您的五脏分析报告还未生成，请先进行三次把脉测量，开启您的健康养生之旅！",advice = "--"),
                    OrganData(displayName = "肝", score = 0, state = OrganState.NONE, summary = "--",advice = "--"),
                    OrganData(displayName = "脾", score = 0, state = OrganState.NONE, summary = "您的五脏分析报告还未生成，请先进行三次把脉测量，开启您的健康养生之旅！",advice = "--"),
                    OrganData(displayName = "肺", score = 0, state = OrganState.NONE, summary = "您的五脏分析报告还未生成，请先进行三次把脉测量，开启您的健康养生之旅！",advice = "--"),
                    OrganData(displayName = "肾", score = 0, state = OrganState.NONE, summary = "您的五脏分析报告还未生成，请先进行三次把脉测量，开启您的健康养生之旅！",advice = "--")
                )
            )
        }

        /**
         * 获取模拟数据实例，用于预览和Mock
         */
        fun mock(): WuZangData {
            // The primary list repeats each organ's own score in the same position: index 0 is 75
            // and matches 心, and index 4 is 30 and matches 肾. The 75 and 70 entries are marked
            // EXCESS, and 50 and below are marked DEFICIENCY. Every secondary score is a flat 50.
            return WuZangData(
                primaryConstitutionData = listOf(75, 70, 50, 45, 30),
                secondaryConstitutionData = listOf(50, 50, 50, 50, 50),
                organDetails = listOf(
                    OrganData(
                        displayName = "心",
                        score = 75,
                        state = OrganState.EXCESS,
                        summary = "可能由于长期思虑过度或情志不畅，导致心火内炽，心阴暗耗。",
                        advice = "宜静养心神，可尝试听一些舒缓的音乐，或练习冥想、静坐，有助于清心除烦。"
                    ),
                    OrganData(
                        displayName = "肝",
                        score = 70,
                        state = OrganState.EXCESS,
                        summary = "常由情志抑郁，肝气不舒，郁而化火，或因过食辛辣油腻，助火伤阴所致。",
                        advice = "避免熬夜，保证充足睡眠以养肝血。可适量饮用菊花茶、枸杞茶以清肝明目。"
                    ),
                    OrganData(
                        displayName = "脾",
                        score = 50,
                        state = OrganState.DEFICIENCY,
                        summary = "饮食不节，过食生冷，或劳倦过度，损伤脾气，导致运化功能减弱。",
                        advice = "饮食上宜温和、易消化，推荐小米粥、山药等健脾养胃的食物，避免暴饮暴食。"
                    ),
                    OrganData(
                        displayName = "肺",
                        score = 45,
                        state = OrganState.DEFICIENCY,
                        summary = "可能与久咳伤肺，或气候干燥、空气污染等外因有关，导致肺阴不足。",
                        advice = "多食银耳、百合、梨等润肺生津的食物。注意保持室内空气湿润，避免吸烟和二手烟。"
                    ),
                    OrganData(
                        displayName = "肾",
                        score = 30,
                        state = OrganState.DEFICIENCY,
                        summary = "与先天禀赋不足、过度劳累、久病耗损或不良生活习惯（如作息不规律）有关，导致肾精亏虚。",
                        advice = "每天进行适量的有氧运动，如散步、慢跑、太极拳等，同时注意确保充足的睡眠，以促进精力恢复，帮助改善肾脏亏虚的症状。"
                    )
                )
            )
        }
    }
}
