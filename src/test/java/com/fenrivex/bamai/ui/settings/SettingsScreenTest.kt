/*
 * Opens the settings tab of the main screen for a device-logged-in user, who is not a member.
 * opens scrolls the settings list to a row, taps it and returns the class of the started activity.
 * The test checks each row's target page, then opens the about page on its own and checks that its
 * privacy policy link starts the web view with the policy title.
 */
package com.fenrivex.bamai.ui.settings

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.ui.webview.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreenTest {
    /**
     * The init block runs when the test class is built, before the rule launches MainActivity, so
     * the screen starts signed in.
     */
    init {
        runBlocking { LoginManager(BamaiApplication.instance).performDeviceLogin() }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun opens(text: String): String? {
        // The scrollable list is the node that can scroll to an index but is not itself clickable;
        // scrolling first composes rows that are off screen.
        compose.onNode(hasScrollToIndexAction() and !hasClickAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performClick()
        // Null when the tap started no activity.
        return shadowOf(compose.activity).nextStartedActivity?.component?.className
    }

    @Test
    fun theSettingsTabOpensItsPagesAndAboutOpensThePolicy() {
        // the settings tab: the last one of the lowest row of tap targets
        val nodes = compose.onAllNodes(hasClickAction())
        val all = nodes.fetchSemanticsNodes()
        // bottom is the greatest top edge among clickable nodes, i.e. the lowest row.
        val bottom = all.maxOf { it.boundsInRoot.top }
        // Of the nodes whose top is that row, the one with the greatest left edge is tapped.
        nodes[all.indices.filter { all[it].boundsInRoot.top == bottom }.maxBy { all[it].boundsInRoot.left }].performClick()

        assertEquals(SubscribeActivity::class.java.name, opens("开通会员，解锁全部权益！")) // a non-VIP user
        assertEquals(UserInfoActivity::class.java.name, opens("个人档案"))
        assertEquals(PhoneActivity::class.java.name, opens("手机号"))
        assertEquals(IssueFeedbackActivity::class.java.name, opens("问题反馈"))
        assertEquals(AboutAppActivity::class.java.name, opens("关于APP"))

        // The about page is launched on its own to check where its policy link leads.
        ActivityScenario.launch(AboutAppActivity::class.java).use { scenario ->
            compose.onNodeWithText("隐私政策").performClick()
            scenario.onActivity {
                val page = shadowOf(it).nextStartedActivity
                assertEquals(WebViewActivity::class.java.name, page.component?.className)
                // The web view gets the page title through "extra_title".
                assertEquals("隐私政策", page.getStringExtra("extra_title"))
            }
        }
    }
}
