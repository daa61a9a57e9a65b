/*
 * Drives the phone-code login, device-id login, registration and login-expiry flows through the
 * Compose screens under Robolectric. Backend.sentCode supplies the code the backend sent for a
 * phone. Each test starts signed out. open closes any earlier scenario before launching a new one
 * and keeps it in `scenario`, so @After closes the last. Text fields are reached by their order on
 * screen, and nextScreen idles the main looper until the screen has started another activity.
 */
package com.fenrivex.bamai.ui.login

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.backend.Backend
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.ui.register.RegisterActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// A phone-sized screen: the header placeholder is square, so a smaller one pushes the buttons off it
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class LoginFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each test reads the UserManager of the current application.
     */
    private val users get() = UserManager.getInstance(BamaiApplication.instance)

    @Before
    fun signedOut() {
        // Blank user info is the signed-out state every test starts from.
        users.saveUserInfo("", "", "", "")
    }

    /**
     * Registers [phone] on the backend, failing the test on any error callback, then clears the
     * saved user, so the account exists but no one is signed in.
     */
    private fun registered(phone: String) = runBlocking {
        val login = LoginManager(BamaiApplication.instance)
        // The code has to be requested first, so that Backend.sentCode has one to return for the
        // phone.
        login.getRegisterCode(phone, {}, { fail(it) })
        login.registerPhone(Backend.sentCode(phone), phone, {}, { fail(it) })
        users.saveUserInfo("", "", "", "")
    }

    private var scenario: ActivityScenario<*>? = null

    @After
    fun close() {
        scenario?.close()
    }

    private fun <A : Activity> open(type: Class<A>): A {
        var activity: A? = null
        scenario?.close()
        // onActivity runs before launch returns, so activity is set by the time it is read.
        scenario = ActivityScenario.launch(type).onActivity { activity = it }
        return activity!!
    }

    /**
     * Picks text fields in composition order: 0 is the phone field and 1 the code field on these
     * screens.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    /**
     * substring = true, so a text that only contains [text], such as a countdown label, still
     * counts.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    // Types the phone, asks for a code and waits until the screen counts down
    private fun requestCode(phone: String) {
        field(0).performTextInput(phone)
        compose.onNodeWithText("获取验证码").performClick()
        compose.waitUntil(5_000) { shown("已发送") }
    }

    // Robolectric's fonts draw these Chinese texts nearly zero wide, so a tap on the checkbox would land
    // on the policy links beside it; the row's click is run directly instead
    private fun agree() {
        compose.onNodeWithContentDescription("Checkbox").performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun nextScreen(activity: Activity): String? {
        var started: String? = null
        compose.waitUntil(5_000) {
            // runs what the network answer posted to the main thread
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity?.component?.className
            started != null
        }
        return started
    }

    // Logs in on the login screen with the code sent to [phone] and returns the screen it went to
    private fun codeLogin(phone: String): String? {
        val activity = open(LoginActivity::class.java)
        requestCode(phone)
        field(1).performTextInput(Backend.sentCode(phone))
        agree()
        compose.onNodeWithText("登录").performClick()
        return nextScreen(activity)
    }

    @Test
    fun phoneCodeLoginLandsOnTheMainScreenWithTheUserSaved() {
        val phone = "13900000001"
        registered(phone)
        assertEquals(MainActivity::class.java.name, codeLogin(phone))
        assertTrue(users.isLoggedIn())
        assertEquals(phone, users.phone.value)
    }

    @Test
    fun aPhoneUserWhoseLoginExpiredIsSentToTheLoginScreenAndLogsBackIntoTheSameAccount() {
        val phone = "13900000004"
        registered(phone)
        assertEquals(MainActivity::class.java.name, codeLogin(phone))
        // The account id is kept so the test can check that logging back in reaches the same
        // account.
        val id = users.userId.value!!
        users.saveUserInfo("expired", id, id, phone) // a token the server no longer knows

        // Opening MainActivity with the expired token sends the user to LoginActivity.
        assertEquals(LoginActivity::class.java.name, nextScreen(open(MainActivity::class.java)))
        assertEquals(MainActivity::class.java.name, codeLogin(phone))
        // The code login after expiry restores the same user id rather than making a new account.
        assertEquals(id, users.userId.value)
    }

    @Test
    fun loginIsRefusedWithoutTheAgreementAndWithAWrongCode() {
        val phone = "13900000002"
        registered(phone)
        open(LoginActivity::class.java)
        requestCode(phone)
        field(1).performTextInput("wrong")
        // Without the agreement the login is refused with a toast, before the wrong code is ever
        // sent.
        compose.onNodeWithText("登录").performClick()
        assertEquals("请先阅读并同意隐私政策及用户协议", ShadowToast.getTextOfLatestToast())

        agree()
        compose.onNodeWithText("登录").performClick()
        // Once the agreement is given, the wrong code reaches the server and its refusal is shown
        // on screen.
        compose.waitUntil(5_000) { shown("登录失败: 验证码错误") }
        // A failed code login leaves no one logged in.
        assertFalse(users.isLoggedIn())
    }

    @Test
    fun deviceIdLoginWaitsForTheAgreementThenLandsOnTheMainScreen() {
        val activity = open(LoginIdActivity::class.java)
        compose.onNodeWithText("登录").performClick()
        assertEquals("请先阅读并同意隐私政策及用户协议", ShadowToast.getTextOfLatestToast())
        // Nothing is started while the agreement is missing.
        assertNull(shadowOf(activity).nextStartedActivity)

        agree()
        compose.onNodeWithText("登录").performClick()
        assertEquals(MainActivity::class.java.name, nextScreen(activity))
        assertTrue(users.isLoggedIn())
    }

    @Test
    fun aNewPhoneRegistersAndLandsOnTheMainScreen() {
        val phone = "13900000003"
        val activity = open(RegisterActivity::class.java)
        // Ten digits are rejected by the phone-number check before any code is requested.
        field(0).performTextInput("1390000000")
        compose.onNodeWithText("获取验证码").performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        // Appending "3" makes "13900000003", the eleven-digit phone the test registers.
        field(0).performTextInput("3")
        compose.onNodeWithText("获取验证码").performClick()
        compose.waitUntil(5_000) { shown("已发送") }
        field(1).performTextInput(Backend.sentCode(phone))
        agree()
        compose.onNodeWithText("注册并登录").performClick()

        assertEquals(MainActivity::class.java.name, nextScreen(activity))
        assertEquals(phone, users.phone.value)
    }
}
