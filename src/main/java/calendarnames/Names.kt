// The lunar and week name tables, lunar-java's (cn.6tail:lunar).
package calendarnames

import com.nlf.calendar.util.LunarUtil
import com.nlf.calendar.util.SolarUtil

object LunarNames {
    /** Lunar day names indexed by day of month (index 0 is empty). */
    val dayNames: Array<String> = LunarUtil.DAY
}

object WeekNames {
    /** Weekday names indexed from Sunday = 0. */
    val names: Array<String> = SolarUtil.WEEK
}
