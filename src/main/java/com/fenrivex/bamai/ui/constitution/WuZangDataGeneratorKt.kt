/*
 * Gives per-constitution score offsets that applyConstitutionAdjustments adds to the 55 baseline.
 * Negative values push toward DEFICIENCY and positive values toward EXCESS.
 */
package com.fenrivex.bamai.ui.constitution

import com.fenrivex.bamai.data.constitution.ConstitutionType

/**
 * Keys must match the organNames strings, and an organ absent from an inner map keeps its score.
 */
internal val constitutionToScoreAdjustment: Map<ConstitutionType, Map<String, Int>> = mapOf(
    ConstitutionType.QI_DEFICIENCY to mapOf("脾" to -15, "肺" to -10, "肾" to -5),
    ConstitutionType.YANG_DEFICIENCY to mapOf("肾" to -20, "脾" to -15, "心" to -5),
    ConstitutionType.YIN_DEFICIENCY to mapOf("肾" to -20, "肺" to -10, "肝" to 15, "心" to 15),
    ConstitutionType.PHLEGM_DAMPNESS to mapOf("脾" to -20, "肺" to -10, "肾" to -5),
    ConstitutionType.DAMP_HEAT to mapOf("脾" to 15, "肝" to 15),
    ConstitutionType.BLOOD_STASIS to mapOf("肝" to 10, "心" to 5),
    ConstitutionType.QI_STAGNATION to mapOf("肝" to 20, "脾" to -10),
    ConstitutionType.BALANCED to mapOf()
)
