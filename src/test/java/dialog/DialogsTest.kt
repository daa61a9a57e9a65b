/*
 * Checks showPermissionDialog on a bare activity, once for each of the two buttons: a fresh dialog
 * is shown with the given title, a click on the button dismisses it, and only that button's
 * callback runs.
 */
package dialog

import android.app.Activity
import android.widget.TextView
import com.fenrivex.bamai.smart.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    @Test
    fun eachButtonClosesTheDialogThenRunsItsOwnAction() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ran = mutableListOf<String>()
        for (button in listOf(R.id.btn_confirm, R.id.btn_cancel)) {
            activity.showPermissionDialog("相机权限", "拍照需要相机权限，请授权", { ran += "confirm" }, { ran += "cancel" })
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("相机权限", dialog.requireViewById<TextView>(R.id.dialog_title).text)
            dialog.requireViewById<TextView>(button).performClick()
            assertFalse(dialog.isShowing)
        }
        // The order proves that each click fired only its own callback, and did so once, since
        // confirm was clicked first.
        assertEquals(listOf("confirm", "cancel"), ran)
    }
}
