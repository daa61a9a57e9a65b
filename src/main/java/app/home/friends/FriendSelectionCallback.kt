/*
 * Stores a tapped id as a one-element set in one state and sets the other state to true. Kind 0
 * puts the set in selectionState, and any other kind puts it in pendingIdState.
 */
package app.home.friends

import androidx.compose.runtime.MutableState

class FriendSelectionCallback(
    private val selectionState: MutableState<Any?>,
    private val pendingIdState: MutableState<Any?>,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(id: String) {
        when (kind) {
            0 -> {
                selectionState.value = setOf(id)
                pendingIdState.value = true
            }
            else -> {
                selectionState.value = true
                pendingIdState.value = setOf(id)
            }
        }
    }
}
