/*
 * Composes the friend detail screen by nesting three instances of one class, each stage composing
 * the next one. The outer stages add the theme and a full-size surface padded for the soft
 * keyboard. The last stage gives FriendDetailScreen three FriendDetailActions: one clears the
 * temporary friend image and finishes, one picks an image, and one takes a photo.
 */
package app.home.friends

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.fenrivex.bamai.ui.theme.BamaiTheme

import com.fenrivex.bamai.ui.home.FriendDetailActivity

/** Content of the friend detail screen, built in stages: theme, surface, then the screen itself. */
internal class FriendDetailContent(
    private val activity: FriendDetailActivity,
    private val stage: Int
) {
    @Composable
    fun Content() {
        // Callers start at stage 0. Stages 1 and 2 are reached only by the nested calls below.
        when (this.stage) {
            0 -> {
                BamaiTheme(false) {
                    FriendDetailContent(this@FriendDetailContent.activity, 1).Content()
                }
            }

            1 -> {
                // imePadding keeps the screen's content above the soft keyboard while it is open.
                val modifier: Modifier = Modifier
                    .fillMaxSize()
                    .imePadding()

                Surface(modifier = modifier) {
                    FriendDetailContent(this@FriendDetailContent.activity, 2).Content()
                }
            }

            else -> {
                val activity: FriendDetailActivity = this@FriendDetailContent.activity
                // Keyed on the activity, these action objects survive recomposition and are
                // rebuilt only when a different activity is passed.
                val onBackPressed = remember(activity) { FriendDetailActions(activity, 0) }
                val onPickImageClick = remember(activity) { FriendDetailActions(activity, 1) }
                val onTakePhotoClick = remember(activity) { FriendDetailActions(activity, 2) }
                // The camera callback uses stage 2, the fall-through branch of
                // FriendDetailActions. Any stage other than 0 or 1 would also take a photo.
                FriendDetailScreen(onBackClick = onBackPressed, onCameraClick = onTakePhotoClick, onAlbumClick = onPickImageClick)
            }
        }
    }
}
