/*
 * Drives the issue feedback page against the test backend. Setup evaluates the backend address and
 * clears the saved user, so the first request logs in by device id. A complete submission must
 * reach Backend.feedback exactly once, show a success toast and close the page after a delay; a
 * submission missing the contact field must set an error in the view model and send nothing.
 */
package com.fenrivex.bamai.ui.settings

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.fenrivex.bamai.backend.Backend
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.standInBaseUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class IssueFeedbackActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<IssueFeedbackActivity>()

    @Before
    fun signedOut() {
        // The bare expression only evaluates the top-level property, so its initialiser runs
        // before any request is made.
        standInBaseUrl
        // no token yet: the first call logs in by the device id
        UserManager.getInstance(compose.activity).saveUserInfo("", "", "", "")
    }

    @Test
    fun submittedFeedbackIsStoredThenThePageCloses() {
        // Counted first, so the new entry can be isolated with drop(stored).
        val stored = Backend.feedback().size
        // The first text field takes the feedback content and the last takes the contact.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("测量时闪退")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("13800000009")
        compose.onNodeWithText("提交").performClick()
        // Polls for up to 30 s; each poll drains the main looper so the network replies can reach
        // the UI.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle() // the answers resume on the main thread
            ShadowToast.getTextOfLatestToast() == "提交成功"
        }

        // single fails if the submission stored no entry or more than one.
        val feedback = Backend.feedback().drop(stored).single()
        assertEquals("测量时闪退" to "13800000009", feedback["content"].asString to feedback["email"].asString)
        // The page closes after a delay, so the clock is moved 2 s ahead before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(compose.activity.isFinishing)
    }

    @Test
    fun incompleteFeedbackIsNotSent() {
        val stored = Backend.feedback().size
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("测量时闪退")
        compose.onNodeWithText("提交").performClick()
        // Lets the click's state change settle before the view model is read.
        compose.waitForIdle()

        // The provider returns the view model the activity already owns, so this reads the
        // screen's own state.
        val viewModel = ViewModelProvider(compose.activity)[IssueFeedbackViewModel::class.java]
        assertEquals("请填写完整后提交", viewModel.uiState.value.errorMessage)
        // Backend count unchanged: validation stopped the request.
        assertEquals(stored, Backend.feedback().size)
    }
}
