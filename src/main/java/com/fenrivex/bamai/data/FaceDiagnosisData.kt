/*
 * Mutable result holder with two text fields plus lists of tongue findings and recipe suggestions,
 * each defaulting to empty so unfilled fields never read as null.
 */
package com.fenrivex.bamai.data

class FaceDiagnosisData {
    var coreFeatures: String = ""
    var constitutionType: String = ""
    var tongueAnalysis: List<TongueAnalysisBean> = listOf()
    var dietaryRecommendations: List<DietaryRecommendationsBean> = listOf()

    class TongueAnalysisBean {
        var type: String = ""
        var result: String = ""
        var diagnosis: String = ""
    }

    class DietaryRecommendationsBean {
        var dishName: String = ""
        var ingredients: String = ""
        var preparation: String = ""
    }
}
