package app.home.friends

import com.fenrivex.bamai.data.getHomeDataManager
import com.fenrivex.bamai.ui.home.FriendDetailActivity

/** Actions of the friend detail screen: 0 leaves the screen, 1 picks an image, others take a photo. */
internal class FriendDetailActions(
    private val activity: FriendDetailActivity,
    private val stage: Int
) : () -> Unit {
    override fun invoke() {
        // Stage 0 clears the temporary friend image before finishing, and 1 picks an image. Any
        // other value, negatives included, takes a photo.
        when (this.stage) {
            0 -> {
                getHomeDataManager().clearTempFriendImage()
                this.activity.finish()
            }

            1 -> {
                this.activity.imagePickerHelper.pickImage()
            }

            else -> {
                this.activity.imagePickerHelper.takePhoto()
            }
        }
    }
}
