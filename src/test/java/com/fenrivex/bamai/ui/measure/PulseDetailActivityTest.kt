/*
 * Opens the detail screen of a freshly saved pulse record and checks what it shows and does.
 * detail saves a record through homeDataManager, takes the newest id, launches the screen with the
 * app's own intent, and runs a check on the main thread with the activity and id. One test shares
 * and then deletes the record through the confirm dialog; the other finds the advice hidden behind
 * the subscribe page.
 */
package com.fenrivex.bamai.ui.measure

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.home.ShareActivity
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The detail of a saved pulse record, for a signed-in user who is not a member and has no free use left. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PulseDetailActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = BamaiApplication.instance

    @Before
    fun signedIn() {
        // Setup blocks until the device login completes, so the screen opens for a signed-in user.
        runBlocking { LoginManager(app).performDeviceLogin() }
    }

    /** Saves a record and opens its detail as the app does; [check] gets the screen and the record's id. */
    private fun detail(check: (PulseDetailActivity, String) -> Unit) {
        homeDataManager.addPulseRecord(PulseResultModel(heartRate = 72, pulseType = "滑脉",
            measurementTime = "2025/3/4 08:05", dietAdvice = "宜清淡饮食"))
        // The record just added is the newest, so its id is taken from getLatestRecordId.
        val id = homeDataManager.getLatestRecordId()!!
        // createIntent builds the intent the app uses, carrying the record id.
        ActivityScenario.launch<PulseDetailActivity>(PulseDetailActivity.createIntent(app, id)).use { scenario ->
            scenario.onActivity { check(it, id) }
        }
    }

    @Test
    fun aSavedRecordIsShownSharedAndDeleted() = detail { activity, id ->
        compose.onAllNodesWithText("滑脉").onFirst().assertExists()
        compose.onNodeWithText("2025/3/4 08:05").assertExists()

        // The share icon is found by its content description, since it has no text.
        compose.onNodeWithContentDescription("分享").performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, share.component?.className)
        // The share screen receives the same record id under the "recordId" extra.
        assertEquals(id, share.getStringExtra("recordId"))

        compose.onNodeWithContentDescription("删除").performClick()
        // The delete dialog is a View dialog, so its confirm button is found by resource id and
        // clicked directly.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        // After confirming, the record is gone from the store, a toast reports it and the screen
        // closes.
        assertNull(homeDataManager.getPulseRecordById(id))
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoFreeUseTheAdviceIsLockedBehindTheSubscribePage() = detail { activity, _ ->
        compose.onNodeWithText("宜清淡饮食").assertDoesNotExist()
        compose.onNodeWithText("立即解锁").performClick()
        // The unlock button leads to the subscribe screen.
        assertEquals(SubscribeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
