/*
 * Fills a lazy list with three rows in a fixed order: an avatar row, a row tied to the loading
 * flag, and the user-info rows. The builder only holds the states it is given and passes each one
 * on unchanged to the content of one row. Each row's content also receives the constant 1.
 */
package app.home.friends

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import app.calendar.ListItemContent
import com.fenrivex.bamai.ui.settings.AvatarItemLambda
import com.fenrivex.bamai.ui.settings.UserInfoItemsContent

class FriendListBuilder(
    private val modifier: Modifier,
    private val nameState: MutableState<String>,
    private val friendsState: State<String?>,
    private val loadingState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val inputState: MutableState<String>,
    private val remarkState: MutableState<Boolean>,
    private val phoneState: MutableState<String?>,
    private val emailState: MutableState<String?>,
    private val noteState: MutableState<String?>,
    private val groupState: MutableState<String?>,
    private val avatarState: MutableState<String?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each scope.item call adds one row, so row order on screen follows call order.
        scope.item(content = AvatarItemLambda(modifier, nameState, friendsState, 1))
        scope.item(content = ListItemContent(1, loadingState))
        // The dialog, input, remark, contact, note, group and avatar states all go to this one
        // row, and the other two rows do not receive them.
        scope.item(content = UserInfoItemsContent(
            modifier,
            dialogState,
            inputState,
            remarkState,
            phoneState,
            emailState,
            noteState,
            groupState,
            avatarState,
            1
        ))
    }
}
