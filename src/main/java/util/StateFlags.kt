package util

import androidx.compose.runtime.MutableState

/** Sets a Boolean state, as the screens' show/hide flags do. */
fun MutableState<Boolean>.setFlag(value: Boolean) {
    this.value = value
}
