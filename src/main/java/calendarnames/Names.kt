// The lunar and week name tables, lunar-java's (cn.6tail:lunar).
package calendarnames

import com.nlf.calendar.I18n
import com.nlf.calendar.util.LunarUtil
import com.nlf.calendar.util.SolarUtil

object LunarNames {
    // lunar-java fills its name tables in place when I18n is set up; until then they hold keys such as {w.sun}
    init { I18n.init() }

    /** Lunar day names indexed by day of month (index 0 is empty). */
    val dayNames: Array<String> = LunarUtil.DAY
}

object WeekNames {
    init { I18n.init() }

    /** Weekday names indexed from Sunday = 0. */
    val names: Array<String> = SolarUtil.WEEK
}
