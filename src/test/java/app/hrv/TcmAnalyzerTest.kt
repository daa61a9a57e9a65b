/*
 * Checks the analyzer that turns heart-rate series into a constitution result. series builds a
 * reproducible series of fixed-seed noise around the given base rates. Three bases give a success
 * with balanced first and qi deficiency second, whose analysis also converts into the UI result.
 * Nine points fail as insufficient data.
 */
package app.hrv

import com.fenrivex.bamai.data.constitution.ConstitutionAnalysisResult
import com.fenrivex.bamai.data.constitution.ConstitutionType
import com.fenrivex.bamai.data.constitution.HRVCalculationError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.random.Random
import com.fenrivex.bamai.ui.constitution.ConstitutionAnalysisResult as UiResult

@RunWith(RobolectricTestRunner::class)
class TcmAnalyzerTest {

    // 120 points every 500 ms per record, base rate ± 3 bpm, as ConstitutionDataAdapter builds them
    private fun series(vararg bases: Double): Pair<List<Double>, List<Long>> {
        // The fixed seed keeps the noise, and with it the expected constitutions, the same on
        // every run.
        val random = Random(42)
        val rates = bases.flatMap { base -> List(120) { base + random.nextDouble(-3.0, 3.0) } }
        // Times start at 1,000,000 ms and step by 500 ms, so three bases give 360 points spanning
        // 179.5 s.
        return rates to List(rates.size) { 1_000_000L + it * 500L }
    }

    @Test
    fun threeRecordsGiveAPrimaryConstitution() {
        val (rates, times) = series(72.0, 75.0, 78.0)
        // The cast fails the test if the analysis comes back as a failure.
        val result = TcmAnalyzer().analyze(rates, times, 30, true) as ConstitutionAnalysisResult.Success
        val analysis = result.analysis
        assertEquals(ConstitutionType.BALANCED.displayName, analysis.primaryConstitution.name)
        assertEquals(ConstitutionType.QI_DEFICIENCY.displayName, analysis.secondaryConstitution?.name)
        // The primary score must equal the largest radar value exactly, with zero tolerance.
        assertEquals(analysis.radarData.asArray.max(), analysis.primaryConstitution.score, 0.0)

        val ui = UiResult(isValid = true, analysis = analysis)
        assertEquals(ConstitutionType.BALANCED, ui.mainConstitution)
        assertEquals(8, ui.radarData.size)
        assertTrue(ui.recommendedFoods.isNotEmpty() && ui.acupointTherapy.isNotEmpty())
    }

    @Test
    fun tooShortASeriesFails() {
        val (rates, times) = series(75.0)
        // Nine points span only 4 s (8 gaps of 500 ms).
        val result = TcmAnalyzer().analyze(rates.take(9), times.take(9), 30, true)
        assertTrue((result as ConstitutionAnalysisResult.Failure).error is HRVCalculationError.InsufficientData)
    }
}
