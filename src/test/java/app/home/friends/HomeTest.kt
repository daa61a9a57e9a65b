/*
 * Robolectric tests of the main activity's home tab. Both classes log in as a device in their
 * constructors, before the compose rule launches MainActivity. HomeTest saves a pulse record and
 * checks that it appears, that 查看更多 starts the full record list, and that deleting waits for the
 * dialog's confirmation. HomeBannerTest lets the clock move during waits so the banner pictures
 * finish loading. It then checks that a control near the banner still takes touches, and that a
 * banner page opens its detail activity showing the taller picture.
 */
package app.home.friends

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import app.ui.components.letClockMoveWhileWaitedOn
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.home.BannerDetailActivity
import com.fenrivex.bamai.ui.home.MoreRecordActivity
import com.fenrivex.bamai.ui.measure.HeartRateMeasureActivity
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone: the records sit below the header
class HomeTest {
    /**
     * Property initialisers and init blocks run in declaration order, so this login finishes,
     * through runBlocking, before the rule below is even created.
     */
    init {
        runBlocking { LoginManager(BamaiApplication.instance).performDeviceLogin() }
        MMKV.defaultMMKV().encode("isShowBanner", false) // the user closed the bottom banner before
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aSavedRecordShowsOnHomeOpensTheFullListAndIsDeletedOnlyAfterConfirming() {
        compose.runOnUiThread { // as a measurement saves it
            // The current moment in the unpadded yyyy/M/d HH:mm pattern.
            homeDataManager.addPulseRecord(
                PulseResultModel(pulseType = "滑脉", measurementTime = SimpleDateFormat("yyyy/M/d HH:mm").format(Date()))
            )
        }
        // Checking for a non-empty node list passes even if the type is shown more than once.
        assertTrue(compose.onAllNodesWithText("滑脉").fetchSemanticsNodes().isNotEmpty())

        // The semantics action runs the click handler without a touch, so the node does not have
        // to be in view.
        compose.onNodeWithText("查看更多").performSemanticsAction(SemanticsActions.OnClick)
        // Robolectric only records the started intent, so the home screen stays in front for the
        // next steps.
        assertEquals(MoreRecordActivity::class.java.name, shadowOf(compose.activity).nextStartedActivity.component?.className)

        // Scrolls the scrollable container until the delete button is composed.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("删除"))
        compose.onNodeWithContentDescription("删除").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(1, homeDataManager.recordData.value.size) // asked, not yet deleted
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        // Runs the main looper's queued work so the effects of the confirm click finish before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(homeDataManager.recordData.value.isEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone
class HomeBannerTest {
    init {
        runBlocking { LoginManager(BamaiApplication.instance).performDeviceLogin() }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun clockMovesWhileWaitedOn() {
        compose.letClockMoveWhileWaitedOn() // Coil's crossfade over the banner's picture
    }

    // The image [description] is laid out at the size of the stand-in's [width] x [height] picture, so it has loaded
    private fun showsPicture(description: String, width: Int, height: Int) = compose.waitUntil(10_000) {
        // A picture counts as loaded when a node with that description has a non-zero height
        // matching width × height / width within 2 px; for example, 690 by 240 drawn 1380 px wide
        // needs about 480 px of height.
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes()
            .any { it.boundsInRoot.height > 0 && abs(it.boundsInRoot.height - it.boundsInRoot.width * height / width) < 2 }
    }

    @Test
    fun theBannerShowsItsPictureBelowTheHomeControlsAndOpensItsPage() {
        // Waits up to 10 s for the first banner; each poll moves the clock a frame.
        showsPicture("体质自测", 690, 240)

        compose.onNodeWithText("指尖测量").performClick() // a touch, which the banner would take if it lay over the button
        assertEquals(HeartRateMeasureActivity::class.java.name, shadowOf(compose.activity).nextStartedActivity.component?.className)

        // The swipe brings the next banner, 舌诊面诊, into place for the click.
        compose.onNodeWithContentDescription("体质自测").performTouchInput { swipeLeft() }
        compose.onNodeWithContentDescription("舌诊面诊").performClick()
        val detail = shadowOf(compose.activity).nextStartedActivity
        assertEquals(BannerDetailActivity::class.java.name, detail.component?.className)
        // The recorded intent is launched for real, so the detail page can be checked for its 690
        // by 1200 picture; use closes the scenario afterwards.
        ActivityScenario.launch<BannerDetailActivity>(detail).use { showsPicture("舌诊面诊", 690, 1200) }
    }
}
