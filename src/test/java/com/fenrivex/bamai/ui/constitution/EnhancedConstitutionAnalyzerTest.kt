/*
 * Checks that EnhancedConstitutionAnalyzer needs at least three records, that
 * ConstitutionDataAdapter copies the main name, foods and risks into ConstitutionData, and that
 * repeating the same input gives the same radar data. MMKV is initialized before the analyzer is
 * constructed.
 */
package com.fenrivex.bamai.ui.constitution

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.fenrivex.bamai.data.PulseResultModel
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnhancedConstitutionAnalyzerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Indexes start at 0, so records(72, 75) are dated 2025/7/0 and 2025/7/1.
     */
    private fun records(vararg rates: Int) = rates.mapIndexed { i, hr -> PulseResultModel(heartRate = hr, measurementTime = "2025/7/$i 10:00") }

    @Test
    fun threeRecordsGiveAnAnalysisAndFewerGiveNone() {
        MMKV.initialize(context)
        val analyzer = EnhancedConstitutionAnalyzer(context)
        // Two records give null.
        assertNull(analyzer.analyzeConstitution(records(72, 75)))

        val result = analyzer.analyzeConstitution(records(72, 75, 78))!!
        assertTrue(result.isValid)
        // Converts as a non-VIP with enough data.
        val data = ConstitutionDataAdapter(context).convertToConstitutionData(result.analysis!!, isVip = false, hasEnoughData = true)
        assertEquals(result.mainConstitution.displayName, data.mainName)
        assertEquals(result.recommendedFoods, data.recommendedFoods)
        assertEquals(result.diseaseRisks, data.diseaseRisks)
        // the cached result comes back unchanged
        assertEquals(result.analysis!!.radarData, analyzer.analyzeConstitution(records(72, 75, 78))!!.analysis!!.radarData)
    }
}
