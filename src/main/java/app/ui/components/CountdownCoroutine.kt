/*
 * Counts secondsLeft down from 60, one step per second, then calls onCountdownEnd(false). When
 * disabled, it returns at once without touching the state.
 */
package app.ui.components

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

suspend fun CountdownCoroutine(
    countdownEnabled: Boolean,
    onCountdownEnd: (Boolean) -> Unit,
    secondsLeft: MutableIntState
) {
    if (countdownEnabled) {
        // 初始化为 60 秒
        secondsLeft.intValue = 60
        // 倒计时循环
        while (secondsLeft.intValue > 0) {
            delay(1000L)
            secondsLeft.intValue -= 1
        }
        // 通知倒计时结束
        onCountdownEnd(false)
    }

}
