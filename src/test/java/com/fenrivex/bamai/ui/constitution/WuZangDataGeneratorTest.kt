/*
 * Pins the organ scores that WuZangDataGenerator.generateFrom gives, in the order 心, 肝, 脾, 肺, 肾
 * from a 55 baseline: the states those scores map to, a minor constitution's offsets added at four
 * fifths and truncated, and the fallbacks for null input, no minor and an unknown name.
 */
package com.fenrivex.bamai.ui.constitution

import com.fenrivex.bamai.data.ConstitutionData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WuZangDataGeneratorTest {

    /**
     * minor defaults to "", the no-minor case.
     */
    private fun generate(main: String, minor: String = "") =
        WuZangDataGenerator.generateFrom(ConstitutionData(mainName = main, minorName = minor, hasEnoughData = true))

    @Test
    fun statesFollowTheScoreThresholdsWithBothBoundsInHarmony() {
        // 阴虚质: 心 70, 肝 70, 脾 55, 肺 45, 肾 35
        val data = generate("阴虚质")
        // 70 counts as EXCESS and 35 as DEFICIENCY, while 55 and 45 stay HARMONY.
        assertEquals(listOf(70, 70, 55, 45, 35), data.organDetails.map { it.score })
        assertEquals(
            listOf(OrganState.EXCESS, OrganState.EXCESS, OrganState.HARMONY, OrganState.HARMONY, OrganState.DEFICIENCY),
            data.organDetails.map { it.state }
        )
        // 血瘀质: 肝 65 is still harmony
        assertEquals(OrganState.HARMONY, generate("血瘀质").organDetails[1].state)
    }

    @Test
    fun minorConstitutionAddsAtFourFifthsTruncated() {
        val data = generate("痰湿质", "气虚质")
        // 脾 55 - 20 - (15 * 0.8 = 12) = 23; 肾 55 - 5 - (5 * 0.8 = 4) = 46
        assertEquals(listOf(55, 55, 23, 37, 46), data.organDetails.map { it.score })
        assertEquals(listOf(55, 55, 35, 45, 50), data.primaryConstitutionData)
        assertEquals(listOf(55, 55, 40, 45, 50), data.secondaryConstitutionData)
    }

    @Test
    fun fallbacks() {
        // Null input gives WuZangData.empty().
        assertEquals(WuZangData.empty(), WuZangDataGenerator.generateFrom(null))
        val noMinor = generate("湿热质")
        assertEquals(listOf(50, 50, 50, 50, 50), noMinor.secondaryConstitutionData)
        // an unknown name counts as 平和质: no adjustment
        assertEquals(listOf(55, 55, 55, 55, 55), generate("未知").organDetails.map { it.score })
    }
}
