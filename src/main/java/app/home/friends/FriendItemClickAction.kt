/*
 * Handles a tap on one friend row. In edit mode it toggles the friend's id in the selected set;
 * otherwise it makes the friend current in the data manager and then opens the detail view.
 */
package app.home.friends

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.fenrivex.bamai.data.FriendData
import com.fenrivex.bamai.data.homeDataManager

class FriendItemClickAction(
    private val friend: FriendData,
    private val onOpenDetail: () -> Unit,
    private val isEditing: MutableState<Boolean>,
    private val currentUser: State<FriendData>,
    private val selectedIds: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        if (isEditing.value) {
            // The current user and the self entry are never toggled, so they never enter the
            // selected set.
            if (friend.id == currentUser.value.id || friend.self) {
                Log.e("TAG", "FriendsScreen: 当前用户无法删除！")
            } else {
                // Assigning a new set, rather than changing the old one, is what updates the
                // state.
                selectedIds.value = if (selectedIds.value.contains(friend.id)) selectedIds.value.minus(friend.id) else selectedIds.value.plus(friend.id)
            }
        } else {
            homeDataManager.toFriend(friend.id)
            onOpenDetail()
        }
    }
}
