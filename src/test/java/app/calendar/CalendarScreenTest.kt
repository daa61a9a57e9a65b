/*
 * Robolectric UI tests of the calendar screen and the lunar-date card. CalendarScreenTest launches
 * the calendar activity in a phone-sized configuration. It steps between months, then walks a
 * pulse record through being saved, shown on its own day only, selected, and deleted behind a
 * confirmation dialog. LunarCalendarTest composes the lunar card alone in a host from
 * composeRuleWithHost and checks the name it gives a fixed date.
 */
package app.calendar

import android.widget.Button
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ui.components.composeRuleWithHost
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.getHomeDataManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.calendar.CalendarActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone: the day's records sit below the month
class CalendarScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<CalendarActivity>()

    /**
     * The month titles, the record's time string and the clicked day cells are all built from this
     * date, so the tests follow the real current month.
     */
    private val today = LocalDate.now()

    // Each test class runs in a fresh JVM, so whichever test runs first sees the calendar's first open.
    private fun assertWeekdayRowNamesTheDays() = "日一二三四五六".forEach { compose.onNodeWithText("$it").assertExists() }

    @Test
    fun steppingAMonthShowsThePreviousAndNextMonth() {
        assertWeekdayRowNamesTheDays()
        compose.onNodeWithText("${today.year}年${today.monthValue}月").assertExists()
        // One step back and then two forward ends one month after the start: from March, for
        // example, to February and then on to April.
        compose.onNodeWithText("<").performClick()
        val before = today.minusMonths(1)
        compose.onNodeWithText("${before.year}年${before.monthValue}月").assertExists()
        compose.onNodeWithText(">").performClick()
        compose.onNodeWithText(">").performClick()
        val after = today.plusMonths(1)
        compose.onNodeWithText("${after.year}年${after.monthValue}月").assertExists()
    }

    @Test
    fun aSavedRecordIsListedOnItsDayOnlyAndCanBeSelectedAndDeleted() {
        assertWeekdayRowNamesTheDays()
        compose.runOnUiThread {
            // The time uses an unpadded year/month/day pattern, the same key that
            // getPulseRecordsByDate is given at the end.
            getHomeDataManager().addPulseRecord(
                PulseResultModel(pulseType = "滑脉", measurementTime = "${today.year}/${today.monthValue}/${today.dayOfMonth} 10:30")
            )
        }
        compose.onNodeWithText("滑脉").assertExists()

        // Any day other than today will do: day 1 is used unless today is the 1st, in which case
        // day 2 is used.
        val otherDay = if (today.dayOfMonth == 1) 2 else 1
        compose.onNodeWithText("$otherDay").performClick()
        compose.onNodeWithText("滑脉").assertDoesNotExist()
        // Reselecting today brings the record back, so edit mode can act on it.
        compose.onNodeWithText("${today.dayOfMonth}").performClick()

        // Edit mode, then the record, then 删除 open a platform dialog, which is reached through
        // ShadowDialog.
        compose.onNodeWithText("编辑").performClick()
        compose.onNodeWithText("滑脉").performClick()
        compose.onNodeWithText("删除").performClick()
        compose.waitForIdle()
        // Only the confirm button deletes; the following waitForIdle lets the removal recompose.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_confirm).performClick()
        compose.waitForIdle()
        compose.onNodeWithText("滑脉").assertDoesNotExist()
        // Checks the store as well as the screen, so a record that is only hidden would fail.
        assertEquals(0, getHomeDataManager().getPulseRecordsByDate("${today.year}/${today.monthValue}/${today.dayOfMonth}").size)
    }
}

@RunWith(RobolectricTestRunner::class)
class LunarCalendarTest {
    /**
     * first is the compose rule used for setContent, second the chain that registers its host
     * activity before compose starts; only the chain is the JUnit rule.
     */
    private val host = composeRuleWithHost()

    @get:Rule
    val chain = host.second

    @Test
    fun theLunarCardNamesTheLunarDayOfAFixedDate() {
        // 2024-02-10 is the first day of the first lunar month.
        host.first.setContent { lunarCalendar(LocalDate.of(2024, 2, 10)) }
        host.first.onNodeWithText("正月初一").assertExists()
    }
}
