/*
 * Checks where LoadingActivity sends the user at start-up. The rule launches a LoadingActivity
 * before each test, which first asks for consent with an "Agree" button. The first test shows that
 * a logged-out user goes on to LoginActivity, and that a later launch with a saved token skips the
 * consent and goes to MainActivity. The second test moves the main looper's clock to show that a
 * VIP user gets no splash ad and is handed on between 2.9 and 3.1 seconds.
 */
package com.fenrivex.bamai.ui.loading

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.ui.login.LoginActivity
import android.os.Looper
import java.time.Duration
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.payForTheFirstPlan
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<LoadingActivity>()

    /**
     * Polls for up to 5 seconds for the next activity the given screen started and returns its
     * class name; waitUntil throws if none appears.
     */
    private fun nextScreen(activity: LoadingActivity): String? {
        var started: String? = null
        compose.waitUntil(5_000) {
            // nextStartedActivity removes the intent it returns, so each call sees only starts not
            // yet read.
            started = shadowOf(activity).nextStartedActivity?.component?.className
            started != null
        }
        return started
    }

    @Test
    fun firstLaunchAsksConsentThenGoesOnAndLaterStartsSkipIt() {
        val users = UserManager.getInstance(compose.activity)
        // Blank user info leaves no one logged in, so after consent the app must pick the login
        // screen.
        users.saveUserInfo("", "", "", "")
        compose.onNodeWithText("Agree").performClick()
        // no splash ad is served, so the app moves on: to the login screen while no one is logged in
        assertEquals(LoginActivity::class.java.name, nextScreen(compose.activity))

        // A saved token and ids make the next launch count as logged in.
        users.saveUserInfo("token", "1", "1", "")

        ActivityScenario.launch(LoadingActivity::class.java).use {
            it.onActivity { second ->
                compose.waitForIdle()
                // Consent was given in the first launch, so the second shows no "Agree" node.
                assertEquals(0, compose.onAllNodesWithText("Agree").fetchSemanticsNodes().size)
                assertEquals(MainActivity::class.java.name, nextScreen(second))
            }
        }
    }

    @Test
    fun aVipUserGetsNoSplashAdAndGoesOnAfterThreeSeconds() {
        val users = UserManager.getInstance(compose.activity)
        runBlocking { // a user whose order the backend counts as paid
            LoginManager(compose.activity).performDeviceLogin()
            payForTheFirstPlan()
        }
        // The paid order makes the user a VIP, which isVip exposes as 1.
        assertEquals(1, users.isVip.value)

        compose.onNodeWithText("Agree").performClick()
        compose.mainClock.advanceTimeByFrame() // the screen's effect starts the wait
        // 2,900 ms in, nothing has started yet and no splash ad was loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_900))
        assertNull(shadowOf(compose.activity).nextStartedActivity)
        assertNull(compose.activity.viewModelLazy.value.splashAd)
        // A further 200 ms brings the total to 3,100 ms, past the three-second wait, so
        // MainActivity must have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, shadowOf(compose.activity).nextStartedActivity?.component?.className)
    }
}
