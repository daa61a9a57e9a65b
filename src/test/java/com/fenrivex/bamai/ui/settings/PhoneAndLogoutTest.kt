/*
 * Tests phone binding, changing the phone, account deregistration and signing out against the test
 * backend, starting from a device login. bind and enterCode type a phone, request a code, read it
 * back from Backend.sentCode, check that the agreement gate refuses the first tap, agree, and wait
 * for the success toast. waitFor polls the UI while draining the main looper. Each test binds its
 * own number and then refreshes user info from the server before checking UserManager's state.
 */
package com.fenrivex.bamai.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.backend.Backend
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PhoneAndLogoutTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each use fetches the current UserManager for the app.
     */
    private val users get() = UserManager.getInstance(BamaiApplication.instance)

    @Before
    fun signedInByDevice() {
        runBlocking { LoginManager(BamaiApplication.instance).performDeviceLogin() }
    }

    /**
     * Returns a boolean rather than asserting, so it can serve as a polling condition; it also
     * matches substrings.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * Waits up to 10 s for the condition.
     */
    private fun waitFor(done: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle() // the answers resume on the main thread
        done()
    }

    // The checkbox row's click is run directly: Robolectric draws the policy links beside it nearly zero wide
    private fun agree() = compose.onNodeWithContentDescription("Checkbox").performSemanticsAction(SemanticsActions.OnClick)

    /** Binds [phone] on the phone page with the code the stand-in sent, then refreshes as the settings page does. */
    private fun bind(phone: String) = ActivityScenario.launch(PhoneActivity::class.java).use { scenario ->
        enterCode(phone, "绑定手机号", "绑定成功")
        // The phone page closes itself after a successful binding.
        scenario.onActivity { assertTrue(it.isFinishing) }
        // Reloads user info from the server, so the local state reflects the binding.
        runBlocking { users.getUserInfo() }
    }

    /** Types [phone] and the code the stand-in sent to it, agrees and taps [button] (the page's last such text). */
    private fun enterCode(phone: String, button: String, done: String) {
        // The first text field takes the phone and the second the code.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(phone)
        compose.onNodeWithText("获取验证码").performClick()
        // Waits for the "已发送" hint that the code request succeeded.
        waitFor { shown("已发送") }
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(Backend.sentCode(phone))
        compose.onAllNodesWithText(button).onLast().performClick()
        // The first tap, made before agreeing, must be refused with this toast.
        assertEquals("请先阅读并同意隐私政策和用户协议", ShadowToast.getTextOfLatestToast())
        agree()
        // The same tap again, now with the policies accepted.
        compose.onAllNodesWithText(button).onLast().performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == done }
    }

    @Test
    fun aBoundPhoneIsShownAndDeregistrationCanBeCancelledInItsProtectionPeriod() {
        // Each test uses its own phone number.
        val phone = "13900000021"
        bind(phone)
        assertTrue(users.isBindPhone())

        var logout: Intent? = null
        ActivityScenario.launch(PhoneActivity::class.java).use { scenario ->
            compose.onNodeWithText(phone).assertExists()
            compose.onNodeWithText("注销账号").performClick()
            // Captured while the scenario is open, since the started intent is read from the
            // activity.
            scenario.onActivity { logout = shadowOf(it).nextStartedActivity }
        }
        assertEquals(LogoutActivity::class.java.name, logout?.component?.className)
        // Launches exactly the intent the phone page started.
        ActivityScenario.launch<Activity>(logout).use { scenario ->
            waitFor { shown("手机号：$phone") }
            compose.onNodeWithText("下一步").performClick()
            // The next step is refused until the information is agreed to.
            assertEquals("请阅读并同意以上信息", ShadowToast.getTextOfLatestToast())
            agree()
            compose.onNodeWithText("下一步").performClick()
            // A deregistration reason has to be chosen before submitting.
            compose.onNodeWithText("产品性能问题").performClick()
            compose.onNodeWithText("提交").performClick()
            waitFor { shown("您已提交注销账号申请") }
            // The submitted request starts a 15-day protection period in which it can still be
            // revoked.
            assertTrue(shown("15天保护期"))

            compose.onNodeWithText("撤销注销申请").performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == "撤销注销成功" }
            // Revoking closes the page.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
        runBlocking { users.getUserInfo() }
        // After a refresh from the server, logoutStatus is back to 0.
        assertEquals(0, users.logoutStatus.value)
    }

    @Test
    fun leavingTheAccountReturnsToTheLoginScreen() {
        bind("13900000022")
        ActivityScenario.launch(PhoneActivity::class.java).use { scenario ->
            compose.onNodeWithText("退出").performClick()
            // Leaving asks for confirmation first.
            compose.onNodeWithText("确认").performClick()
            scenario.onActivity {
                val next = shadowOf(it).nextStartedActivity
                assertEquals(LoginActivity::class.java.name, next.component?.className)
                // The flags are compared exactly: the login screen must start a new task and clear
                // the old one.
                assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
                assertTrue(it.isFinishing)
            }
        }
        // Leaving clears both the login and the bound phone locally.
        assertFalse(users.isLoggedIn())
        assertFalse(users.isBindPhone())
        assertEquals("", users.userInfo.value.phone) // the left account's phone is not shown any more
    }

    @Test
    fun aBoundPhoneIsChangedToANewOne() {
        bind("13900000023")
        var change: Intent? = null
        ActivityScenario.launch(PhoneActivity::class.java).use { scenario ->
            compose.onNodeWithText("更换手机号").performClick()
            scenario.onActivity { change = shadowOf(it).nextStartedActivity }
        }
        assertEquals(ChangePhoneActivity::class.java.name, change?.component?.className)
        // The change page takes the same phone, code and agreement steps, with its own button and
        // success toast.
        ActivityScenario.launch<Activity>(change).use { enterCode("13900000024", "换绑手机号", "换绑成功") }
        runBlocking { users.getUserInfo() }
        // Once refreshed from the server, the phone shows the new number.
        assertEquals("13900000024", users.phone.value)
    }
}
