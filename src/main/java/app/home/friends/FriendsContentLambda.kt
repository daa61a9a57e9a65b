/*
 * Sets up the friends screen's content as three nested composables chosen by kind, each level
 * calling the next with the same activity. The innermost level shows FriendsScreen and passes it
 * three FriendsNavigationAction callbacks, built from that activity, for back, detail and add.
 */
package app.home.friends

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.home.FriendsActivity

// kind 0 wraps everything in the app surface, kind 1 adds the full-size surface, any other kind shows the friends screen
class FriendsContentLambda(private val kind: Int, private val activity: FriendsActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember(activity) keeps the same action objects across recompositions, so FriendsScreen
        // gets stable callbacks, rebuilt only when activity changes.
        when (kind) {
            0 -> BamaiTheme(false) { FriendsContentLambda(1, activity)() }
            // imePadding shrinks the surface while the soft keyboard is open, so the screen
            // content is not hidden under it.
            1 -> Surface(modifier = Modifier.fillMaxSize().imePadding()) { FriendsContentLambda(2, activity)() }
            else -> FriendsScreen(
                onBackClick = remember(activity) { FriendsNavigationAction(0, activity) },
                onOpenFriendDetail = remember(activity) { FriendsNavigationAction(1, activity) },
                onAddClick = remember(activity) { FriendsNavigationAction(2, activity) },
            )
        }
    }
}
