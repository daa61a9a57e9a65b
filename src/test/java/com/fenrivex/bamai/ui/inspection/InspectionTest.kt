/*
 * Runs face (type 0) and tongue (type 1) inspections end to end under Robolectric.
 * DiagnosisActivity picks a PNG the test generates from the album and starts
 * UploadPictureActivity, which uploads it and opens InspectionDetailActivity with the new report's
 * id. Each test starts from a device login with every inspection record deleted, so lookups and
 * counts see only that test's uploads. The helpers chain together: albumFile makes the picture,
 * pickFromAlbum returns the upload screen's intent, and upload launches that intent and waits for
 * the report's id. The failure tests check the toast, InspectionManager.uploadScreenState and that
 * the confirm button comes back.
 */
package com.fenrivex.bamai.ui.inspection

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.data.InspectionManager
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.UserManager
import app.ui.components.letClockMoveWhileWaitedOn
import app.ui.lambdas.ErrorResult
import com.fenrivex.bamai.smart.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone: the upload screen's buttons sit below 500dp
class InspectionTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context get() = BamaiApplication.instance

    @Before
    fun signedInWithNoRecords() {
        compose.letClockMoveWhileWaitedOn() // Coil's crossfade over the picked picture
        // runBlocking waits for the device login to finish, so every test begins with a signed-in
        // user.
        runBlocking { LoginManager(context).performDeviceLogin() }
        // Deletes every record listed in the current value of inspectionRecords, so each test
        // starts with none.
        InspectionManager.deleteInspectionRecords(InspectionManager.inspectionRecords.value.map { it.id })
    }

    /** A photo the test made, as the album hands it back. */
    private fun albumFile(): Uri {
        // The same cache file is overwritten on each call, so every pick gets a freshly written
        // picture.
        val file = File(context.cacheDir, "album.png")
        // ImageIO writes a real 64x48 PNG, black because a new TYPE_INT_RGB image is all zeros, so
        // the app can decode it.
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file)
        return Uri.fromFile(file)
    }

    /** DiagnosisActivity opened for [type] picks [uri] from the album and hands it to the upload screen. */
    private fun pickFromAlbum(type: Int, uri: Uri): Intent {
        // The read permission is granted beforehand, so the album button goes straight to the
        // picker.
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val intent = Intent(context, DiagnosisActivity::class.java).putExtra("type", type)
        // setup() takes the activity through create, start and resume, so its buttons exist and
        // respond to clicks.
        val activity = Robolectric.buildActivity(DiagnosisActivity::class.java, intent).setup().get()
        activity.findViewById<ImageButton>(R.id.captureButton).performClick() // no camera is bound: nothing happens
        activity.findViewById<ImageButton>(R.id.albumButton).performClick()
        // The album tap must have started a pick for result. The test answers it with the
        // picture's URI, as the album would.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertTrue(activity.isFinishing)
        // After handling the result the activity has started the upload screen. That intent is
        // returned for the caller to launch.
        return shadowOf(activity).nextStartedActivity
    }

    /** Confirms the upload of [type]'s picture and returns the id of the report the app opened. */
    private fun upload(type: Int): String {
        val upload = pickFromAlbum(type, albumFile())
        assertEquals(UploadPictureActivity::class.java.name, upload.component?.className)
        // A default of -1 makes a missing "type" extra fail the check.
        assertEquals(type, upload.getIntExtra("type", -1))
        var id: String? = null
        ActivityScenario.launch<UploadPictureActivity>(upload).use { it.onActivity { activity ->
            compose.onNodeWithText(if (type == 0) "面诊" else "舌诊").assertExists()
            compose.onNodeWithText("确认上传").performClick()
            // Each poll idles the main looper, so callbacks posted by the upload run.
            // nextStartedActivity removes each intent it returns, and only one aimed at
            // InspectionDetailActivity supplies the id.
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idle()
                id = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == InspectionDetailActivity::class.java.name }?.getStringExtra("id")
                id != null
            }
            assertTrue(activity.isFinishing)
        } }
        // waitUntil only returns once id is set and throws on timeout, so id is non-null here.
        return id!!
    }

    /**
     * Returns the scenario so callers can wrap it in use and close it.
     */
    private fun report(id: String) = ActivityScenario.launch<InspectionDetailActivity>(
        Intent(context, InspectionDetailActivity::class.java).putExtra("id", id)
    )

    @Test
    fun faceAndTongueInspectionsAreReportedAndListedUnderTheirType() {
        val face = upload(0)
        report(face).use {
            compose.onNodeWithText("面诊报告").assertExists()
            compose.onNodeWithText("红枣银耳羹").assertExists() // the stand-in's answer for a face
        }
        val tongue = upload(1)
        report(tongue).use {
            compose.onNodeWithText("舌诊报告").assertExists()
            compose.onNodeWithText("山药莲子粥").assertExists()
        }
        // The stored records keep the type they were uploaded under: 0 for the face, 1 for the
        // tongue.
        assertEquals(0, InspectionManager.getInspectionRecordById(face)!!.type)
        assertEquals(1, InspectionManager.getInspectionRecordById(tongue)!!.type)

        ActivityScenario.launch(InspectionListActivity::class.java).use {
            for (type in listOf("面诊", "舌诊")) {
                // Each type tab must show exactly one "平和质" node, meaning the list shows only that
                // type's single report.
                compose.onNodeWithText(type).performClick()
                assertEquals(1, compose.onAllNodesWithText("平和质").fetchSemanticsNodes().size)
            }
            // The tongue tab was clicked last, so the filtered list holds one record, the tongue
            // report.
            assertEquals(1, InspectionManager.showInspectionRecords.value.size)
            assertEquals(tongue, InspectionManager.showInspectionRecords.value.single().id)
        }
    }

    /** Confirms the upload of [uri] for [type], which fails with [error]: shown, held as the screen's state, buttons back. */
    private fun uploadFailsWith(type: Int, uri: Uri, error: String) {
        // The picked intent is launched without upload's checks, because the failure lies in the
        // upload itself.
        ActivityScenario.launch<UploadPictureActivity>(pickFromAlbum(type, uri)).use {
            compose.onNodeWithText("确认上传").performClick()
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idle()
                // Waits for the first toast, which the screen shows when the upload fails.
                ShadowToast.getTextOfLatestToast() != null
            }
            assertEquals("上传失败: $error", ShadowToast.getTextOfLatestToast())
            assertEquals(ErrorResult(error), InspectionManager.uploadScreenState.value)
            compose.onNodeWithText("确认上传").assertExists() // the buttons are back for another try
        }
    }

    @Test
    fun aRefusedUploadShowsItsError() {
        // Overwrites the session from the @Before device login with a token the server does not
        // accept.
        UserManager.getInstance(context).saveUserInfo("stale", "1", "1", "13800000003") // no device login to fall back on
        uploadFailsWith(1, albumFile(), "登录过期，请重新登录！")
        // A refused upload adds no record.
        assertTrue(InspectionManager.inspectionRecords.value.isEmpty())
    }

    @Test
    fun aPictureThatCannotBeReadShowsItsError() {
        // The URI still names the file but the file is gone, so the app cannot build a file from
        // it.
        val gone = albumFile().also { File(it.path!!).delete() } // removed from the album after it was picked
        uploadFailsWith(0, gone, "无法从 URI 创建文件")
    }

    @Test
    fun deletingTheReportDeletesItsRecord() {
        val id = upload(0)
        report(id).use { it.onActivity { activity ->
            compose.onNodeWithText("删除").performClick()
            // Lets the confirmation dialog appear before its confirm button is looked up.
            compose.waitForIdle()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
            // These checks run right after the confirm tap with no wait, so the record must be
            // gone and the activity finishing by then.
            assertNull(InspectionManager.getInspectionRecordById(id))
            assertTrue(activity.isFinishing)
        } }
    }
}
