/*
 * Drives the heart-rate measuring screen end to end under Robolectric, feeding it synthetic camera
 * frames and checking what it saves and opens. Setup signs in by device, grants the camera
 * permission and registers camera "0". measureIntent takes the intent the main screen starts, and
 * measure launches that intent, optionally pauses and resumes it, then posts one frame per 1/30 s
 * through the FingertipImageReader shadow. Each step drains the camera thread's looper before
 * advancing the main looper clock to the next frame boundary. The tests check the saved heart rate
 * within a one-frame tolerance, denied permission, a finger placed again, and a lifted finger that
 * saves nothing.
 */
package com.fenrivex.bamai.ui.measure

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.homeDataManager
import com.tencent.mmkv.MMKV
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
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.math.roundToLong

/** The measure screen as the main screen opens it, its camera showing [FingertipFrames] at 30 frames a second. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [FingertipImageReader::class],
    instrumentedPackages = ["com.fenrivex.bamai.ui.measure"]) // the detector's clock follows SystemClock
class HeartRateMeasureTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A getter, so each use reads the application instance current for the running test.
     */
    private val app get() = BamaiApplication.instance

    @Before
    fun signedInWithACamera() {
        // runBlocking waits for the device login to finish before any screen opens, so the screens
        // start signed in.
        runBlocking { LoginManager(app).performDeviceLogin() }
        MMKV.defaultMMKV().encode("isShowBanner", false) // the home banner was closed before
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Without a registered camera the measure screen would have no camera id to open; default
        // characteristics are enough for the shadowed reader.
        shadowOf(app.getSystemService(CameraManager::class.java))
            .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
    }

    /** The intent the main screen's 指尖测量 starts. */
    private fun measureIntent(): Intent {
        // lateinit because the intent is only assigned inside the onActivity callback; it is read
        // after the scenario has closed.
        lateinit var intent: Intent
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithText("指尖测量").performClick()
            // nextStartedActivity removes and returns the intent the click started, so it must be
            // read while the scenario is still open.
            scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        }
        // Confirms the click really targets the measure screen, so measure starts from the same
        // intent and extras the app uses.
        assertEquals(HeartRateMeasureActivity::class.java.name, intent.component?.className)
        return intent
    }

    /**
     * Shows the camera [frame] at each 1/30 s for [seconds], after the screen went to the background and back if
     * [paused]; returns the activity the screen started, if any.
     */
    private fun measure(seconds: Int, paused: Boolean = false, frame: (Double) -> ByteArray): Intent? {
        lateinit var activity: HeartRateMeasureActivity
        ActivityScenario.launch<HeartRateMeasureActivity>(measureIntent()).use { scenario ->
            scenario.onActivity { activity = it }
            // STARTED then RESUMED takes the screen through onPause and back to onResume before
            // any frame is shown.
            if (paused) scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
            // Frame times are computed from this fixed start, so rounding each frame's delay never
            // drifts the total.
            val start = SystemClock.uptimeMillis()
            for (k in 0 until seconds * 30) {
                // Stops feeding frames once the screen finishes, whether it finished by opening a
                // result or by stopping.
                if (activity.isFinishing) break
                // The frame function gets seconds since the start, e.g. k = 45 gives 1.5 s.
                FingertipImageReader.post(frame(k / 30.0))
                // the camera thread, once the screen has one, reads the frame
                ShadowLooper.getAllLoopers().filter { it.thread.name == "CameraBackground" && it.thread.isAlive }
                    .forEach { shadowOf(it).idle() }
                // next = start + round((k + 1) × 1000 / 30): 33, 67, 100 ms for k = 0, 1, 2, so 30
                // frames take exactly 1000 ms. idleFor advances the main looper clock by what is
                // left and runs the tasks due in that time.
                val next = start + ((k + 1) * 1000.0 / 30).roundToLong()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next - SystemClock.uptimeMillis()))
            }
        }
        // The activity reference outlives the closed scenario; null here means the screen started
        // nothing.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aFingertipIsMeasuredSavedAndShown() {
        // 40 s leaves room for the 5 s countdown and the 30 s measurement asserted below.
        val detail = measure(40) { FingertipFrames.fingertip(72, it) }!!
        assertEquals(PulseDetailActivity::class.java.name, detail.component?.className)
        val record = homeDataManager.getPulseRecordById(detail.getStringExtra(PulseDetailActivity.EXTRA_RECORD_ID)!!)!!
        // Tolerance is bpm² / (60 × 30) + 1: one 1/30 s frame of error in a 60/bpm-second interval
        // shifts the rate by about bpm²/1800, and 1 more covers rounding. For 72 bpm that is 2.88
        // + 1 = 3.88.
        assertEquals(72.0, record.pulseResultModel.heartRate.toDouble(), 72.0 * 72 / (60 * 30) + 1)
        ActivityScenario.launch<PulseDetailActivity>(detail).use {
            // onFirst because the pulse type text can appear in more than one node.
            compose.onAllNodesWithText(record.pulseResultModel.pulseType).onFirst().assertExists()
        }
    }

    @Test
    fun theCameraReopensWhenTheScreenComesBack() {
        // The same measurement after a background-and-back trip; it still must produce a saved
        // record.
        val detail = measure(40, paused = true) { FingertipFrames.fingertip(90, it) }!!
        val record = homeDataManager.getPulseRecordById(detail.getStringExtra(PulseDetailActivity.EXTRA_RECORD_ID)!!)!!
        // For 90 bpm the tolerance is 8100 / 1800 + 1 = 5.5.
        assertEquals(90.0, record.pulseResultModel.heartRate.toDouble(), 90.0 * 90 / (60 * 30) + 1)
    }

    @Test
    fun withoutTheCameraPermissionTheScreenCloses() {
        // Revokes the permission granted in setup, so the screen has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        ActivityScenario.launch<HeartRateMeasureActivity>(HeartRateMeasureActivity.createIntent(app)).use { scenario ->
            scenario.onActivity { activity ->
                val request = shadowOf(activity).lastRequestedPermission
                // Robolectric shows no permission dialog, so the denial is delivered by hand with
                // the request's own code and permissions.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    intArrayOf(PackageManager.PERMISSION_DENIED))
                assertEquals("需要相机权限才能进行心率测量", ShadowToast.getTextOfLatestToast())
                assertTrue(activity.isFinishing)
            }
        }
    }

    @Test
    fun aFingerPlacedAgainCountsDownFromFiveAgain() {
        // Measured from the first frame, because measure keeps its own start time to itself.
        var start = 0L
        val detail = measure(40) { t ->
            if (t == 0.0) start = SystemClock.uptimeMillis()
            // Finger on for 0 to 1 s, the plain scene from 1 to 2 s, finger on again from 2 s.
            if (t < 1 || t >= 2) FingertipFrames.fingertip(72, t) else FingertipFrames.scene
        }
        // Null-safe access so a missing result fails on this assertion rather than on a null
        // pointer.
        assertEquals(PulseDetailActivity::class.java.name, detail?.component?.className)
        // placed again at 2 s: counted down for 5 s from there, then measured for 30 s
        assertEquals(37.0, (SystemClock.uptimeMillis() - start) / 1000.0, 0.5)
    }

    @Test
    fun liftingTheFingerStopsTheMeasurement() {
        // The latest id before measuring; if it is unchanged afterwards, no record was saved.
        val latest = homeDataManager.getLatestRecordId()
        // The finger is lifted at 15 s, after the 5 s countdown and 10 s into the measurement.
        val next = measure(40) { if (it < 15) FingertipFrames.fingertip(72, it) else FingertipFrames.scene }
        // No result screen was started.
        assertNull(next)
        assertEquals(latest, homeDataManager.getLatestRecordId())
    }
}
