// The app's solar/lunar dates, handing on to lunar-java (cn.6tail:lunar), which does the
// conversion and the solar terms.
package calendar

import com.nlf.calendar.JieQi
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar

class SolarDate(internal val solar: Solar) {
    val year: Int get() = solar.year
    val month: Int get() = solar.month
    val day: Int get() = solar.day

    /** 0 = Sunday … 6 = Saturday, the index into WeekNames.names. */
    fun weekIndex(): Int = solar.week

    companion object {
        fun fromYmd(year: Int, month: Int, day: Int) = SolarDate(Solar.fromYmd(year, month, day))
    }
}

class LunarDate private constructor(private val lunar: Lunar) {
    constructor(solar: SolarDate) : this(solar.solar.lunar)
    constructor(year: Int, month: Int, day: Int) : this(Lunar.fromYmd(year, month, day))

    val year: Int get() = lunar.year
    val month: Int get() = lunar.month
    val day: Int get() = lunar.day

    /** The day of the lunar month, the index into LunarNames.dayNames. */
    val dayIndex: Int get() = lunar.day

    fun monthName(): String = lunar.monthInChinese

    fun nextSolarTerm() = SolarTerm(lunar.nextJieQi)
}

class SolarTerm(jieQi: JieQi) {
    val name: String = jieQi.name
    val solar = SolarDate(jieQi.solar)
}

/** A day of the calendar, as the lunar day card takes it. */
class CalendarDay(val date: SolarDate)
