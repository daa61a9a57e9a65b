/*
 * A no-argument click callback in which every kind takes the same path.
 */
package app.calendar

import java.time.LocalDate

// Passes [date] to [onSelect] when [enabled].
class DateClickAction(
    private val enabled: Boolean,
    private val onSelect: (LocalDate) -> Unit,
    private val date: LocalDate?,
    private val kind: Int
) :  () -> Unit {

    override fun invoke() {
        when (kind) {
            // Date must be non-null whenever enabled, or the !! throws.
            0 -> if (enabled) onSelect(date!!)

            else -> if (enabled) onSelect(date!!)
        }
    }
}
