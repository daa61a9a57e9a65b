/*
 * Drives the 体质 tab inside MainActivity. The constructor runs a device login before the rule
 * launches the activity. measure() adds records on the UI thread, tab() picks from the lowest row
 * of clickable nodes, and scrollTo matches by substring. The first test opens the benefits dialog
 * as a non-VIP, taps purchase, waits for a toast and checks that the user is still locked. The
 * second test pays first and checks the prompt for three measurements, then the organ,
 * constitution and advice content.
 */
package com.fenrivex.bamai.ui.constitution

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.payForTheFirstPlan
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The 体质 tab of the main screen, as a signed-in user reaches it after measuring. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ConstitutionTabTest {
    init {
        runBlocking { LoginManager(BamaiApplication.instance).performDeviceLogin() }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val userManager get() = UserManager.getInstance(BamaiApplication.instance)

    /**
     * runOnUiThread applies the record, and the state updates it causes, on the thread the
     * activity observes from.
     */
    private fun measure(heartRate: Int, day: Int) = compose.runOnUiThread {
        homeDataManager.addPulseRecord(PulseResultModel(heartRate = heartRate, pulseType = "平脉", measurementTime = "2025/7/$day 10:00"))
    }

    // the tab bar: the lowest row of tap targets, left to right
    private fun tab(index: Int) {
        val nodes = compose.onAllNodes(hasClickAction())
        val all = nodes.fetchSemanticsNodes()
        val bottom = all.maxOf { it.boundsInRoot.top }
        nodes[all.indices.filter { all[it].boundsInRoot.top == bottom }.sortedBy { all[it].boundsInRoot.left }[index]].performClick()
    }

    /**
     * hasText with substring = true also matches nodes whose text only contains the given string.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true))

    @Test
    fun aNonVipWhoTapsPayInTheBenefitsDialogStaysLocked() {
        (1..3).forEach { measure(110 + it, it) }
        // Index 3 is the fourth tab from the left.
        tab(3)
        scrollTo(homeDataManager.currentConstitution.value!!.mainName)

        // the benefits icon: the only tap target in the title row, above the list
        val nodes = compose.onAllNodes(hasClickAction())
        val all = nodes.fetchSemanticsNodes()
        // minBy on the top edge picks the highest clickable node on the screen.
        nodes[all.indices.minBy { all[it].boundsInRoot.top }].performClick()
        compose.onNodeWithText("查看所有购买选项").performClick()
        // Waits up to 10 s, idling the main looper, until any toast appears; the toast's text is
        // not checked.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast() != null
        }

        // Refreshes the user from the Backend before checking that isVip is not 1.
        runBlocking { userManager.getUserInfo() }
        assertNotEquals(1, userManager.isVip.value)
        // After the dialog closes, the lock button is still there.
        compose.onNodeWithContentDescription("关闭").performClick()
        compose.onNodeWithText("立即解锁").assertExists()
    }

    @Test
    fun aVipIsAskedForThreeMeasurementsThenSeesTheFiveOrgansAndTodaysAdvice() {
        runBlocking {
            // Paying before measuring means the tab shows VIP content once the data is enough.
            payForTheFirstPlan()
        }
        measure(111, 1)
        measure(112, 2)
        tab(3)
        // With two records the tab asks for three measurements.
        scrollTo("请先进行三次把脉测量")

        measure(113, 3)
        val data = homeDataManager.currentConstitution.value!!
        // Picks the organ whose score is furthest from 50 in either direction: between scores 70
        // and 35, the distances are 20 and 15, so 70 wins. On a tie, maxBy keeps the first organ.
        val organ = homeDataManager.wuZangData.value.organDetails.maxBy { kotlin.math.abs(it.score - 50) }
        assertEquals(true, data.hasEnoughData)
        scrollTo("${organ.displayName}脏${organ.state.displayName}")
        scrollTo(data.mainName)
        scrollTo(data.sleepTime)
        scrollTo(data.recommendedFoods.first())
    }
}
