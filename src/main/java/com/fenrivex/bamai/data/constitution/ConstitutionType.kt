/*
 * The eight constitutions with Chinese display names; ordinal order matches
 * ConstitutionRadarData.asArray positions.
 */
package com.fenrivex.bamai.data.constitution

/**
 * 体质类型，顺序与雷达图标签（ConstitutionRadarLabels）一致
 */
enum class ConstitutionType(val displayName: String) {
    BALANCED("平和质"),
    QI_DEFICIENCY("气虚质"),
    YANG_DEFICIENCY("阳虚质"),
    YIN_DEFICIENCY("阴虚质"),
    PHLEGM_DAMPNESS("痰湿质"),
    DAMP_HEAT("湿热质"),
    BLOOD_STASIS("血瘀质"),
    QI_STAGNATION("气郁质")
}
