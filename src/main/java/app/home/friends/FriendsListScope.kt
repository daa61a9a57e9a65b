/*
 * Fills a lazy list with one item per friend record. Each time it runs, it reads the current list
 * from records. It then hands that list, the selected filter and the editing, pending-delete and
 * action-target state to FriendItemContent, which draws each row.
 */
package app.home.friends

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.calendar.ListIndexAction

class FriendsListScope(
    private val records: State<List<FriendRecord>>,
    private val selectedFilter: State<FriendRelationship?>,
    private val onOpenDetail: () -> Unit,
    private val onAddFriend: () -> Unit,
    private val editingId: MutableState<String?>,
    private val pendingDelete: MutableState<FriendRecord?>,
    private val actionTarget: MutableState<FriendRecord?>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Reading records.value once means count, contentType and itemContent all work from the
        // same list snapshot.
        val visible = records.value
        // With key = null, items are keyed by position, so removing a record shifts item state
        // onto the records that follow.
        scope.items(
            count = visible.size,
            key = null,
            contentType = ListIndexAction(visible, 2),
            itemContent = FriendItemContent(visible, selectedFilter, onOpenDetail, onAddFriend, editingId, pendingDelete, actionTarget),
        )
    }
}
