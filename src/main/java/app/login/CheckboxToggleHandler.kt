package app.login

import androidx.compose.runtime.MutableState

// Shows the new checkbox value and reports it
class CheckboxToggleHandler(
    private val checkedState: MutableState<Boolean>,
    private val onCheckedChange: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        checkedState.value = checked
        onCheckedChange(checked)
    }
}
