package com.fenrivex.bamai.data

/**
 * AI 面诊/舌诊返回: content is the report as a JSON string (read as FaceDiagnosisData).
 */
data class DiagnosisData(
    val content: String?
)
