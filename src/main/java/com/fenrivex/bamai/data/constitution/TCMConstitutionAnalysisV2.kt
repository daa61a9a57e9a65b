package com.fenrivex.bamai.data.constitution

/**
 * 体质分析结果 V2
 */
data class TCMConstitutionAnalysisV2(
    val radarData: TCMConstitutionAnalysis.ConstitutionRadarData,
    val primaryConstitution: ConstitutionInfoV2,
    val secondaryConstitution: ConstitutionInfoV2?,
    val confidence: Double,
    val constitutionScores: Map<ConstitutionType, Double>,
    val hrvData: HRVAnalysisDataV2,
    val scoringDetails: ConstitutionScoringDetailsV2,
    val summary: String,
    val traits: List<String>,
    val optimalBedtime: String,
    val optimalWakeTime: String,
    val dietGuidance: DietGuidanceV2,
    val exerciseGuidance: ExerciseGuidanceV2,
    val acupointTherapy: List<AcupointTherapy>,
    val healthRisks: List<String>,
    val education: ConstitutionEducationV2
)
