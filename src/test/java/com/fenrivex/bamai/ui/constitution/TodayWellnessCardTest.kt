/*
 * Checks getDaysBetweenCurrentAndJieQi with dates built from today's calendar in 年月日 form: today
 * gives 0, eight days ahead gives 8, and text that is not a date gives -1.
 */
package com.fenrivex.bamai.ui.constitution

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TodayWellnessCardTest {

    /**
     * Calendar.MONTH is zero-based, hence + 1; month and day are not zero-padded.
     */
    private fun date(daysFromToday: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysFromToday) }
        .let { "${it.get(Calendar.YEAR)}年${it.get(Calendar.MONTH) + 1}月${it.get(Calendar.DAY_OF_MONTH)}日" }

    @Test
    fun daysToTheSolarTermCountWholeDaysAndAnUnreadableDateGivesMinusOne() {
        assertEquals(0L, getDaysBetweenCurrentAndJieQi(date(0)))
        assertEquals(8L, getDaysBetweenCurrentAndJieQi(date(8)))
        assertEquals(-1L, getDaysBetweenCurrentAndJieQi("大暑"))
    }
}
