/*
 * Handles one add-friend screen action chosen by kind: 0 discards the temporary friend image and
 * closes the activity, 1 picks an image, and any other value takes a photo.
 */
package app.home.friends

import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.ui.home.AddFriendActivity

class AddFriendCallback(
    private val activity: AddFriendActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                homeDataManager.clearTempFriendImage()
                activity.finish()
            }
            1 -> activity.imagePickerHelper.pickImage()
            else -> activity.imagePickerHelper.takePhoto()
        }
    }
}
