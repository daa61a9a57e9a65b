/*
 * Checks the subscription purchase flow against the test backend: plans load, choosing the annual
 * plan and WeChat pay creates a server order, and only marking that order paid makes the user a
 * member. The order id is read from the WeChatPayManager log line that records the order. Resuming
 * the screen makes it check again, after which the user must be VIP with 365 days.
 */
package com.fenrivex.bamai.ui.subscribe

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.backend.Backend
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.UserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SubscribeActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val users get() = UserManager.getInstance(BamaiApplication.instance)

    /**
     * Polls for up to 10 s.
     */
    private fun waitFor(done: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle() // the answers resume on the main thread
        done()
    }

    /**
     * Null until the pay manager has logged the order; the order id follows the prefix.
     */
    private fun orderSent() = ShadowLog.getLogsForTag("WeChatPayManager").firstOrNull { it.msg.startsWith("微信支付下单: ") }

    @Test
    fun payingAPlanOrdersItAtTheServerAndOnlyItsPaymentMakesTheUserVip() {
        runBlocking { LoginManager(BamaiApplication.instance).performDeviceLogin() }
        ActivityScenario.launch(SubscribeActivity::class.java).use { scenario ->
            waitFor { compose.onAllNodesWithText("永久会员").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("月度会员").assertExists()
            compose.onNodeWithText("年度会员").performClick()
            compose.onNodeWithText("微信支付").performClick()
            waitFor { orderSent() != null }
            val orderId = orderSent()!!.msg.removePrefix("微信支付下单: ")
            // no WeChat app here: the order stays unpaid (markOrderPaid refuses a paid one) and the user non-VIP
            assertEquals(0, users.isVip.value)

            // Marks the order paid at the server.
            Backend.markOrderPaid(orderId)
            // The screen is paused and resumed to make it look at the order again.
            scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
            waitFor { users.isVip.value == 1 }
            // The annual plan gives 365 days.
            assertEquals(365, users.vipDuration.value)
        }
    }
}
