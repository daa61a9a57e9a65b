/*
 * Walks the friends screens of a device-logged-in user: adding a friend through
 * AddFriendActivity's pickers and photo pick, switching the current person through a confirmation
 * dialog, a refused switch while the current person has records, editing the current person, and
 * deleting another friend. ActivityScenario launches each screen, and the empty compose rule
 * drives whichever one is in front. Activities that the code starts are taken from Robolectric
 * shadows and relaunched by hand from the recorded intent. Results are checked through
 * homeDataManager's friendsList, currentFriend and tempFriendImage.
 */
package com.fenrivex.bamai.ui.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.data.FriendData
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.smart.R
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FriendsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A getter, so each use reads the current application instance.
     */
    private val context get() = BamaiApplication.instance

    @Before
    fun signedIn() {
        // Login plus a load give a list with the self entry 自己 and a current person.
        runBlocking { LoginManager(context).performDeviceLogin() }
        homeDataManager.loadDataForUser()
    }

    /** Opens the row's picker, swipes the node that [on] finds by [move], and saves. */
    private fun pick(row: String, save: String, move: Offset, on: SemanticsMatcher, millis: Long) {
        compose.onNodeWithText(row).performClick()
        // onLast takes the dialog's node when the same match also exists on the screen behind it.
        // The swipe runs from the node's center by move over millis ms.
        compose.onAllNodes(on).onLast().performTouchInput { swipe(center, center + move, millis) }
        compose.waitForIdle()
        compose.onAllNodesWithText(save).onLast().performClick() // the dialog's, above the screen's
    }

    /** A photo the test made, as the album hands it back. */
    private fun albumFile(): Uri {
        val file = File(context.cacheDir, "friend.png")
        // Writes a 32 by 32 black RGB PNG into the cache directory, replacing any earlier one.
        ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", file)
        return Uri.fromFile(file)
    }

    /** Adds a friend through the add screen that the friends list opens. */
    private fun addFriend(friends: FriendsActivity): String {
        var picked = ""
        compose.onNodeWithText("添加好友").performClick()
        // The list's 添加好友 button records an intent for AddFriendActivity, and the test launches
        // that intent itself.
        val add = shadowOf(friends).nextStartedActivity
        assertEquals(AddFriendActivity::class.java.name, add.component?.className)
        // use closes the add screen's scenario after the save has finished it.
        ActivityScenario.launch<AddFriendActivity>(add).use { scenario ->
            scenario.onActivity { activity ->
                shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
                compose.onNodeWithText("头像").performClick()
                compose.onNodeWithText("选择照片").performClick()
                val pick = shadowOf(activity).nextStartedActivityForResult
                assertEquals(Intent.ACTION_PICK, pick.intent.action)
                // Delivers RESULT_OK with the file's URI as the pick's answer.
                shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(albumFile()))
                compose.waitUntil(5_000) { // the copy into the app's cache ends on the main thread
                    shadowOf(Looper.getMainLooper()).idle()
                    homeDataManager.tempFriendImage.value.isNotEmpty()
                }
                picked = homeDataManager.tempFriendImage.value

                compose.onNode(hasSetTextAction()).performTextInput("小明")
                // One 48 dp wheel row in pixels; each wheel pick swipes up by exactly one row.
                val wheelRow = with(compose.density) { 48.dp.toPx() }
                // Five 13 dp ruler marks in pixels; the height and weight rulers are swiped left
                // by that distance.
                val rulerMarks = with(compose.density) { 13.dp.toPx() * 5 }
                pick("性别", "保存", Offset(0f, -wheelRow), hasText("女"), 200)
                pick("出生日期", "保存", Offset(0f, -wheelRow), hasText("19"), 200)
                pick("身高", "确定", Offset(-rulerMarks, 0f), hasScrollToIndexAction(), 1000)
                pick("体重", "确定", Offset(-rulerMarks, 0f), hasScrollToIndexAction(), 1000)
                compose.onNodeWithText("保存").performClick()
                // Saving finishes the add screen.
                assertTrue(activity.isFinishing)
            }
        }
        return picked
    }

    @Test
    fun anAddedFriendIsListedAndBecomesTheCurrentPerson() {
        ActivityScenario.launch(FriendsActivity::class.java).use { scenario ->
            scenario.onActivity { friends ->
                compose.onNodeWithText("自己").assertExists()
                val picked = addFriend(friends)
                // The new friend is appended at the end of friendsList.
                val friend = homeDataManager.friendsList.value.last()
                // These values result from the four swipes above.
                assertEquals(listOf("小明", "男", "19", "164"), listOf(friend.name, friend.gender, friend.age, friend.height))
                // The friend's image is the copy recorded in tempFriendImage, not the album URI.
                assertEquals(picked, friend.imageUri)
                compose.onNodeWithText("小明").assertExists()

                compose.onNodeWithText("小明").performClick()
                compose.waitForIdle() // the confirmation opens as the list recomposes
                // The confirmation is a View-based dialog, so its message and button are found by
                // resource id.
                val dialog = ShadowDialog.getLatestDialog()
                assertEquals("是否切换为该用户？", dialog.findViewById<TextView>(R.id.dialog_message).text)
                dialog.findViewById<TextView>(R.id.btn_confirm).performClick()
                // Confirming makes the friend the current person and finishes the list.
                assertEquals(friend.id, homeDataManager.currentFriend.value.id)
                assertTrue(friends.isFinishing)
            }
        }
    }

    @Test
    fun switchingIsRefusedWhileTheCurrentPersonHasRecords() {
        homeDataManager.addFriend(FriendData(id = "f1", name = "小红"))
        // The record is stored for the current person, which is what blocks the switch.
        homeDataManager.addPulseRecord(PulseResultModel(pulseType = "滑脉", measurementTime = "2025/3/4 08:05"))
        val current = homeDataManager.currentFriend.value.id
        ActivityScenario.launch(FriendsActivity::class.java).use { scenario ->
            scenario.onActivity { friends ->
                compose.onNodeWithText("小红").performClick()
                compose.waitForIdle()
                // The refusal comes as a toast, the current person stays the same and the list
                // stays open.
                assertEquals("当前环境有数据，空数据才能切换人员", ShadowToast.getTextOfLatestToast())
                assertEquals(current, homeDataManager.currentFriend.value.id)
                assertFalse(friends.isFinishing)
            }
        }
    }

    @Test
    fun theCurrentPersonOpensForEditingAndAnotherIsDeleted() {
        homeDataManager.addFriend(FriendData(id = "f1", name = "小红", gender = "女", age = "20"))
        homeDataManager.addFriend(FriendData(id = "f2", name = "小刚"))
        // With f1 as the current person, tapping it opens FriendDetailActivity instead of the
        // switch dialog.
        homeDataManager.switchToCurrentFriend("f1")
        ActivityScenario.launch(FriendsActivity::class.java).use { scenario ->
            scenario.onActivity { friends ->
                compose.onNodeWithText("小红").performClick()
                val detail = shadowOf(friends).nextStartedActivity
                assertEquals(FriendDetailActivity::class.java.name, detail.component?.className)
                ActivityScenario.launch<FriendDetailActivity>(detail).use { it.onActivity { activity ->
                    compose.onNode(hasSetTextAction()).performTextReplacement("小红红")
                    compose.onNodeWithText("保存").performClick()
                    assertTrue(activity.isFinishing)
                } }
                // The whole FriendData is compared: only the name changed, and height and weight
                // are empty.
                assertEquals(FriendData(id = "f1", name = "小红红", gender = "女", age = "20", height = "", weight = ""),
                    homeDataManager.friendsList.value.single { it.id == "f1" })

                // A long press on a friend who is not the current person offers 删除记录, which asks
                // for confirmation in a dialog.
                compose.onNodeWithText("小刚").performTouchInput { longClick() }
                compose.onNodeWithText("删除记录").performClick()
                compose.waitForIdle()
                ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_confirm).performClick()
                // Filtering out the self entry leaves only f1 once f2 is deleted.
                assertEquals(listOf("f1"), homeDataManager.friendsList.value.filter { !it.self }.map { it.id })
            }
        }
    }
}
