/*
 * Builds the add-friend screen by calling itself with the next kind. Kind 0 applies the light
 * theme, kind 1 adds a full-size surface padded for the keyboard, and any other value shows the
 * screen itself.
 */
package app.home.friends

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.home.AddFriendActivity

class AddFriendContentLambda(
    private val activity: AddFriendActivity,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        // Invoking kind 0 nests the theme, then the surface, then the screen, in that order.
        when (kind) {
            0 -> BamaiTheme(darkTheme = false) {
                AddFriendContentLambda(activity,
                    1
                )()
            }
            1 -> Surface(modifier = Modifier.fillMaxSize().imePadding()) {
                // Kind 2 reaches the else branch, where each callback is remembered with the
                // activity as key, so recomposition reuses the same callback instances.
                AddFriendContentLambda(activity,
                    2
                )()
            }
            else -> AddFriendScreen(
                onBackClick = remember(activity) { AddFriendCallback(activity, 0) },
                onAlbumClick = remember(activity) { AddFriendCallback(activity, 1) },
                onCameraClick = remember(activity) { AddFriendCallback(activity, 2) }
            )
        }
    }
}
