/*
 * Edits each field of the user info screen and checks that UserManager stores the new values and
 * the screen shows them with units. UserManager is first seeded with known values so each picker
 * starts from a known place. pick opens a row's picker, swipes the last node matching a matcher by
 * a fixed offset and saves. Wheels move by one 48 dp row; rulers move by five 13 dp marks.
 */
package com.fenrivex.bamai.ui.settings

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import app.ui.components.composeRuleWithHost
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.data.UserManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class UserInfoScreenTest {
    /**
     * composeRuleWithHost returns a pair: first the compose rule to drive, second the rule chain
     * registered as the test rule.
     */
    private val host = composeRuleWithHost()
    private val rule = host.first

    @get:Rule
    val chain = host.second

    /** Opens the row's picker, swipes the node that [on] finds by [move], and saves. */
    private fun pick(row: String, save: String, move: Offset, on: SemanticsMatcher, millis: Long) {
        rule.onNodeWithText(row).performClick()
        // onLast picks the most recently shown matching node, which is the picker's, not the row's
        // own text.
        rule.onAllNodes(on).onLast().performTouchInput { swipe(center, center + move, millis) }
        // Waits for the swipe's scrolling to settle before saving.
        rule.waitForIdle()
        rule.onNodeWithText(save).performClick()
    }

    @Test
    fun editedFieldsAreSavedAndShown() {
        val user = UserManager.getInstance(BamaiApplication.instance)
        // Known starting values: 男, 30, 170, 60.
        user.updateGender("男")
        user.updateAge("30")
        user.updateHeight("170")
        user.updateWeight("60")
        rule.setContent { UserInfoScreen(onBackClick = {}, onAlbumClick = {}, onCameraClick = {}) }

        rule.onNode(hasSetTextAction()).performTextReplacement("养生达人")
        // The IME action commits the typed name.
        rule.onNode(hasSetTextAction()).performImeAction()
        // The height of one wheel row in pixels for this density.
        val wheelRow = with(rule.density) { 48.dp.toPx() }
        val rulerMarks = with(rule.density) { 13.dp.toPx() * 5 }
        // One row down from 男 selects 女, and one row up on the age wheel selects 31.
        pick("性别", "保存", Offset(0f, wheelRow), hasText("男"), 200)
        pick("年龄", "保存", Offset(0f, -wheelRow), hasText("31"), 200)
        // Rulers are swiped with the slower 1000 ms gesture; height goes from 170 to 174 and
        // weight from 60 to 64.
        pick("身高", "确定", Offset(-rulerMarks, 0f), hasScrollToIndexAction(), 1000)
        pick("体重", "确定", Offset(-rulerMarks, 0f), hasScrollToIndexAction(), 1000)

        // UserManager stores bare values without units.
        assertEquals(listOf("养生达人", "女", "31", "174", "64"),
            listOf(user.username.value, user.gender.value, user.age.value, user.height.value, user.weight.value))
        // The screen shows age, height and weight with 岁, cm and kg.
        listOf("养生达人", "女", "31岁", "174cm", "64kg").forEach { rule.onNode(hasText(it)).assertExists() }
    }
}
