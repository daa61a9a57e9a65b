/*
 * Adds one pulse record, opens ShareActivity on it and checks that the card shows the record's
 * pulse type and one of its suggestions. It then taps the card's two actions. The save is caught
 * through an output stream registered on the content resolver, so the test can read the bytes the
 * screen writes to the gallery. Each action's outcome is read from the latest toast.
 */
package com.fenrivex.bamai.ui.home

import android.content.ContentUris
import android.content.Intent
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.homeDataManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class ShareActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter rather than a stored value, so every use reads the application of the current
     * Robolectric run.
     */
    private val app get() = BamaiApplication.instance

    @Test
    fun cardOfTheRecordIsSavedOrSent() {
        homeDataManager.addPulseRecord(PulseResultModel(pulseType = "滑脉", measurementTime = "2025/3/4 08:05",
            suggestions = mapOf("suitable" to "清淡饮食,规律作息", "forbidden" to "油腻甜腻,久坐不动")))
        // getLatestRecordId is read after addPulseRecord, so the screen is opened on the record
        // just added.
        val intent = Intent(app, ShareActivity::class.java).putExtra("recordId", homeDataManager.getLatestRecordId())
        ActivityScenario.launch<ShareActivity>(intent)
        compose.onNodeWithText("滑脉").assertExists()
        compose.onNodeWithText("久坐不动").assertExists()

        // The stream has to be registered before the click: the screen's write to the gallery URI
        // with id 1 lands in `gallery`, and the test reads it afterwards.
        val gallery = ByteArrayOutputStream()
        // the screen's first insert into the gallery
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery)
        compose.onNodeWithText("保存图片").performClick()
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast())
        // A PNG starts with byte 0x89 followed by the ASCII letters "PNG", so bytes 1 to 3 show
        // that the saved image was encoded as PNG.
        assertEquals("PNG", String(gallery.toByteArray(), 1, 3))
        compose.onNodeWithText("微信好友").performClick()
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
    }
}
