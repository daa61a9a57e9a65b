package app.calendar

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.friends.ConfirmDeleteDialog
import app.ui.components.EditCancelButtonLabel
import app.ui.components.TitleBarWithBack
import calendar.CalendarDay
import calendar.LunarDate
import calendar.SolarDate
import calendarnames.LunarNames
import calendarnames.WeekNames
import com.fenrivex.bamai.data.getHomeDataManager
import com.fenrivex.bamai.data.getUserManager
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The calendar page: [Content] draws [calendarScreen] with the back action. */
object DateLabel {
    @Composable
    @Suppress("UNCHECKED_CAST")
    fun Content(onBack: () -> Any?) {
        calendarScreen(onBack as () -> Unit)
    }
}

fun State<Int>.readIntState(): Int = value

/**
 * Title bar, the month with its days (each with its lunar day), and below them the list: the
 * lunar day card, the ad for non-VIP users, and the records of the chosen day.
 */
@Composable
fun calendarScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val selectedDate = remember { mutableStateOf<Any?>(LocalDate.now()) }
    val isSelectionMode = remember { mutableStateOf(false) }
    val selectedRecordIds = remember { mutableStateOf(emptySet<String>()) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Read again whenever the date or the stored records change.
    val records = remember { derivedStateOf(ScreenActionCallback(3, selectedDate)) }
    val isVip = getUserManager().isVip.collectAsState()
    val adWidth = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }

    LaunchedEffect(Unit) { InitAdEffect(activity, adWidth, isVip).run() }
    LaunchedEffect(selectedDate.value) { CalendarAdEffect(0, isVip, selectedDate).run() }
    LaunchedEffect(Unit) { AdRefreshLoop(0).run() }

    Column(modifier.fillMaxSize().statusBarsPadding()) {
        TitleBarWithBack("日历", onBack)
        val date = selectedDate.value as LocalDate
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("<", Modifier.clickable(onClick = MonthStepAction(StateSetterAction(0, selectedDate), date, 0)), fontSize = 18.sp)
            Text("${date.year}年${date.monthValue}月", Modifier.weight(1f), textAlign = TextAlign.Center, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(">", Modifier.clickable(onClick = MonthStepAction(StateSetterAction(0, selectedDate), date, 1)), fontSize = 18.sp)
        }
        Row(Modifier.fillMaxWidth()) {
            for (name in WeekNames.names) Text(name, Modifier.weight(1f), textAlign = TextAlign.Center)
        }
        // Sunday first: blank cells before the 1st, then every day of the month.
        val first = date.withDayOfMonth(1)
        val days = List(first.dayOfWeek.value % 7) { null } + (1..date.lengthOfMonth()).map { first.withDayOfMonth(it) }
        for (week in days.chunked(7)) {
            Row(Modifier.fillMaxWidth()) {
                for (index in 0 until 7) {
                    val day = week.getOrNull(index)
                    Column(
                        Modifier.weight(1f).clickable(onClick = DateClickAction(day != null, StateSetterAction(1, selectedDate), day, 0)),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        if (day != null) {
                            val color = if (day == date) Color(0xFFA34040) else Color(0xFF333333)
                            Text("${day.dayOfMonth}", color = color, fontWeight = FontWeight.Bold)
                            val lunar = LunarDate(SolarDate.fromYmd(day.year, day.monthValue, day.dayOfMonth))
                            Text(LunarNames.dayNames[lunar.dayIndex], color = color, fontSize = 10.sp)
                        }
                    }
                }
            }
        }
        LazyColumn(
            Modifier.weight(1f),
            content = InspectionListContent(
                selectedDate, getHomeDataManager().adJgNativeAdInfo, isVip, records,
                isSelectionMode, selectedRecordIds, showDeleteDialog, context
            )
        )
    }

    if (showDeleteDialog.value) {
        ConfirmDeleteDialog(
            activity!!,
            selectedRecordIds.value.size,
            remember { RecordsActionCallback(context, selectedRecordIds, showDeleteDialog, records, isSelectionMode, 0) } as () -> Unit,
            remember { ScreenActionCallback(0, showDeleteDialog) } as () -> Unit
        )
    }
}

/** The records heading; with records, 编辑/取消 toggles selecting, and while selecting 删除 deletes. */
@Composable
fun calendarRecordTitle(hasRecords: Boolean, isSelectionMode: Boolean, onToggleSelection: () -> Unit, onDeleteClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(start = 20.dp, top = 20.dp, end = 20.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("记录", Modifier.weight(1f), fontWeight = FontWeight.Bold, fontSize = 16.sp, color = Color(0xFF333333))
        if (isSelectionMode) {
            TextButton(onClick = onDeleteClick) { Text("删除", color = Color(0xFFA34040), fontSize = 14.sp) }
        }
        if (hasRecords) {
            TextButton(onClick = onToggleSelection, content = EditCancelButtonLabel(isSelectionMode))
        }
    }
}

/** The lunar day card of [selectedDate], counting down to the next solar term. */
@Composable
fun lunarCalendar(selectedDate: LocalDate) {
    val solar = SolarDate.fromYmd(selectedDate.year, selectedDate.monthValue, selectedDate.dayOfMonth)
    val term = LunarDate(solar).nextSolarTerm()
    LunarDayCard(
        dayText = "${selectedDate.year}年${selectedDate.monthValue}月${selectedDate.dayOfMonth}日 周${WeekNames.names[solar.weekIndex()]}",
        lunarDate = LunarDate(solar),
        daysUntilNext = ChronoUnit.DAYS.between(selectedDate, LocalDate.of(term.solar.year, term.solar.month, term.solar.day)),
        fortune = CalendarDay(term.solar),
        lunarNodeTitle = "周" + WeekNames.names[term.solar.weekIndex()],
        eventTitle = term.name,
        eventTime = "${term.solar.year}年${term.solar.month}月${term.solar.day}日",
    )
}
