/*
 * When invoked with no arguments, passes date moved by one month to onDateChange.
 */
package app.calendar

import java.time.LocalDate

/**
 * 月份切换动作：mode 为 0 时切到上一个月，否则切到下一个月。
 */
class MonthStepAction(
    private val onDateChange: (LocalDate) -> Unit,
    private val date: LocalDate,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // java.time clamps the day, so Mar 31 minus one month gives Feb 28 or 29.
            0 -> onDateChange(date.minusMonths(1))
            else -> onDateChange(date.plusMonths(1))
        }
    }
}
