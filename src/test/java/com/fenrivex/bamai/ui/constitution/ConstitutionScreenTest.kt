/*
 * Renders ConstitutionScreen on its own inside BamaiTheme, imported as ContentSurface, for a
 * signed-out non-VIP with three records, for two records, and for a user who paid after the
 * analysis. saveRecords adds records through homeDataManager and separately computes the expected
 * primary type with EnhancedConstitutionAnalyzer. The tests compare that type with the manager's
 * currentConstitution. Content below the fold is reached by scrolling the single scrollable
 * container, and launched activities are read from the application's shadow.
 */
package com.fenrivex.bamai.ui.constitution

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import app.ui.components.composeRuleWithHost
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.data.ConstitutionData
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.payForTheFirstPlan
import com.fenrivex.bamai.standInBaseUrl
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme as ContentSurface
import com.fenrivex.bamai.ui.webview.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConstitutionScreenTest {
    private val host = composeRuleWithHost()
    private val rule = host.first

    @get:Rule
    val chain = host.second

    private val context get() = BamaiApplication.instance
    private val userManager get() = UserManager.getInstance(context)

    @Before
    fun signedOut() {
        // Reading the lazy URL starts the Backend before any request.
        standInBaseUrl
        userManager.saveUserInfo("", "", "", "")
    }

    /**
     * Saves the records as a measurement does, then returns the primary type the analyzer computes from them (a fast
     * pulse with little beat-to-beat variation: 阴虚质, which has disease risks).
     */
    private fun saveRecords(count: Int): String {
        homeDataManager.loadLocalData()
        repeat(count) {
            // Heart rates of 110, 111, 112 and so on are recorded on 2025/7/1, 7/2 and the
            // following days, one record per day.
            homeDataManager.addPulseRecord(PulseResultModel(heartRate = 110 + it, pulseType = "平脉", measurementTime = "2025/7/${it + 1} 10:00"))
        }
        val models = homeDataManager.getAllPulseRecords().map { it.pulseResultModel }
        // Returns "" when the analyzer gives no result, as it does for fewer than three records.
        return EnhancedConstitutionAnalyzer(context).analyzeConstitution(models)?.mainConstitution?.displayName ?: ""
    }

    private fun show() {
        rule.setContent { ContentSurface(darkTheme = false) { ConstitutionScreen() } }
        rule.waitForIdle()
    }

    /**
     * onNode expects exactly one node with the scroll-to-node action and fails on none or several.
     */
    private fun scrollTo(matcher: SemanticsMatcher) = rule.onNode(hasScrollToNodeAction()).performScrollToNode(matcher)

    private fun startedActivity(): String? {
        var name: String? = null
        // runOnIdle lets the click's startActivity run before the intent is read;
        // nextStartedActivity also removes it.
        rule.runOnIdle { name = shadowOf(context).nextStartedActivity?.component?.className }
        return name
    }

    @Test
    fun threeSavedRecordsShowTheComputedConstitutionWithTheCardsLockedForANonVip() {
        val primary = saveRecords(3)
        val data = homeDataManager.currentConstitution.value!!
        assertEquals(primary, data.mainName)
        show()

        scrollTo(hasText(primary))
        rule.onNodeWithText(data.summary).assertExists()
        scrollTo(hasContentDescription("解锁易感疾病"))
        // For a non-VIP, the first disease risk is hidden and the 解锁易感疾病 lock is shown in its
        // place.
        rule.onNodeWithText(data.diseaseRisks.first()).assertDoesNotExist()

        scrollTo(hasText("饮食养生"))
        rule.onNodeWithText("饮食养生").performClick()
        // the sheet opens half-way, below the fold of the test window
        rule.onNodeWithText("查看更多").performSemanticsAction(SemanticsActions.OnClick)
        // The 查看更多 action opens WebViewActivity.
        assertEquals(WebViewActivity::class.java.name, startedActivity())

        rule.onNodeWithText("立即解锁").performClick()
        assertEquals(SubscribeActivity::class.java.name, startedActivity())
    }

    @Test
    fun fewerThanThreeRecordsShowThePlaceholder() {
        saveRecords(2)
        show()
        // the info card shows the example data, the other cards have none
        scrollTo(hasText(ConstitutionData.mock().summary))
        scrollTo(hasText("暂无数据"))
    }

    @Test
    fun aUserWhoPaidAfterTheAnalysisSeesTheFullCardsAndTheInfoDialogs() {
        val primary = saveRecords(3)
        // Login and payment happen after the records are saved, so VIP state changes after
        // currentConstitution was computed.
        runBlocking {
            LoginManager(context).performDeviceLogin()
            payForTheFirstPlan()
        }
        val data = homeDataManager.currentConstitution.value!!
        show()

        // For a VIP no unlock button is shown, and the disease risks are reachable.
        rule.onNodeWithText("立即解锁").assertDoesNotExist()
        scrollTo(hasText(data.diseaseRisks.first()))
        scrollTo(hasText("什么是$primary"))
        rule.onNodeWithText("什么是$primary").performClick()
        // Tapping 什么是<primary> shows a dialog containing the constitution's definition.
        rule.onNodeWithText(data.definition).assertExists()
    }
}
