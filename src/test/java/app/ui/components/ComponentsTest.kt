/*
 * Robolectric tests of shared dialog and input components, each composed alone in a host from
 * composeRuleWithHost. They check what the age, ruler and gender pickers pass to their save
 * callback, that the phone-code countdown reports false after a minute, and that a disabled button
 * ignores clicks.
 */
package app.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    /**
     * Both rules come from one call, so the chain wraps the same compose rule that the tests use.
     */
    private val host = composeRuleWithHost()
    private val rule = host.first

    @get:Rule
    val chain = host.second

    @Test
    fun ageDialogCentresAndSavesTheGivenAge() {
        var saved: String? = null
        rule.setContent { AgeSelectionDialog("30", {}) { saved = it } }
        rule.waitForIdle()
        val age = rule.onNodeWithText("30").getUnclippedBoundsInRoot()
        val unit = rule.onNodeWithText("岁").getUnclippedBoundsInRoot()
        // The age and its unit must share a vertical centre within 1 dp.
        assertEquals(((unit.top + unit.bottom) / 2).value, ((age.top + age.bottom) / 2).value, 1f)
        rule.onNodeWithText("保存").performClick()
        assertEquals("30", saved)
    }

    @Test
    fun rulerDialogSavesTheCentredValue() {
        var saved: String? = null
        // Offers the values 0 to 200 as strings, starting at 165, in cm.
        rule.setContent { RulerSelectedDialog({}, ArrayList((0..200).map { "$it" }), "165", "cm") { saved = it } }
        rule.waitForIdle()
        rule.onNodeWithText("165").assertExists()
        rule.onNodeWithText("确定").performClick()
        assertEquals("165", saved)
    }

    @Test
    fun genderDialogSavesTheGenderInTheCentreRow() {
        var saved: String? = null
        rule.setContent { GenderSelectionDialog("男", {}) { saved = it } }
        // A 48 dp downward drag shifts the wheel so that 女 sits in the centre row, which is what
        // saving then reports.
        rule.onNodeWithText("男").performTouchInput { swipe(center, center + Offset(0f, 48.dp.toPx())) }
        rule.waitForIdle()
        rule.onNodeWithText("保存").performClick()
        assertEquals("女", saved)
    }

    @Test
    fun countdownEndsWithFalseAfterSixtySeconds() {
        var counting by mutableStateOf(true)
        var ended: Boolean? = null
        // With auto-advance off, time moves only through advanceTimeBy, so the countdown can be
        // stepped exactly.
        rule.mainClock.autoAdvance = false
        // The last pair is the counting flag and a callback that records the end value and writes
        // it back into the flag.
        rule.setContent { InputPhoneCode(Modifier, "" to {}, "" to {}, {}, counting to { ended = it; counting = it }) }
        // At 59.5 s the label still shows 1 s and the callback has not fired; one more second
        // passes the 60 s mark.
        rule.mainClock.advanceTimeBy(59_500)
        rule.onNodeWithText("已发送(1s)").assertExists()
        assertNull(ended)
        rule.mainClock.advanceTimeBy(1_000)
        assertEquals(false, ended)
        rule.onNodeWithText("获取验证码").assertExists()
    }

    @Test
    fun disabledMainButtonIgnoresTaps() {
        var clicks = 0
        rule.setContent { MainButton(text = "保存", enabled = false) { clicks++ } }
        rule.onNodeWithText("保存").performClick()
        assertEquals(0, clicks)
    }
}
