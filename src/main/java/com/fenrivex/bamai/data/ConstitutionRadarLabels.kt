/*
 * Holds eight fixed constitution-type labels in one unchanging order.
 */
package com.fenrivex.bamai.data

object ConstitutionRadarLabels {
    val labels = listOf("平和质", "气虚质", "阳虚质", "阴虚质", "痰湿质", "湿热质", "血瘀质", "气郁质")
}
