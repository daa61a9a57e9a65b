/*
 * Maps the friends screen's three navigation callbacks onto one action class. Kind 0 closes the
 * held FriendsActivity, kind 1 opens FriendDetailActivity, and any other kind opens
 * AddFriendActivity.
 */
package app.home.friends

import android.content.Intent
import com.fenrivex.bamai.ui.home.AddFriendActivity
import com.fenrivex.bamai.ui.home.FriendDetailActivity
import com.fenrivex.bamai.ui.home.FriendsActivity

class FriendsNavigationAction(private val kind: Int, private val activity: FriendsActivity) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.finish()
            // The intent carries no extras, so nothing here tells the detail screen which friend
            // was chosen.
            1 -> activity.startActivity(Intent(activity, FriendDetailActivity::class.java))
            else -> activity.startActivity(Intent(activity, AddFriendActivity::class.java))
        }
    }
}
