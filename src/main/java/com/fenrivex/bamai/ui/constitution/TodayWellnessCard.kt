/*
 * Builds the "today wellness" card from a header row, a next-solar-term block and a sleep-time
 * block, and the `ConstitutionData` flags `isVip` and `hasEnoughData` decide what each block
 * shows. `TodayWellnessCard` is the entry point. It passes `isVip` down to `SolarTermSection` and
 * then shows one of three things: `SleepTimeSection` with real data, `SleepTimeSection` with
 * `ConstitutionData.mock()`, or the empty `NoDataSection`. `SolarTermSection` converts today's
 * Gregorian date to a lunar date and asks it for the next solar term, then counts the days left by
 * passing the date string it just formatted to `getDaysBetweenCurrentAndJieQi`. When `isVip` is
 * false, the term block shows fixed literal values in place of the computed term.
 */
package com.fenrivex.bamai.ui.constitution

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.data.ConstitutionData
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme
import java.util.Calendar
import calendar.LunarDate
import calendar.SolarDate
import calendarnames.LunarNames
import calendarnames.WeekNames

/**
 * 锁定状态下的睡眠时间信息区域
 */
@Composable
private fun LockedSleepSection() {
    // The context is captured during composition so that the click lambda, which runs outside
    // composition, can start the activity with it.
    val context = LocalContext.current
    
    // A remembered `MutableInteractionSource` with `indication = null` makes the whole area
    // clickable with no ripple; the background image sets the Box's size and the lock row is laid
    // over its center.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // 跳转到订阅页面
                context.startActivity(SubscribeActivity.createIntent(context))
            },
        contentAlignment = Alignment.TopStart
    ) {
        // 背景图片
        Image(
            painter = painterResource(id = R.drawable.con_todaylocked),
            contentDescription = "解锁今日养生",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Fit
        )
        
        // 锁的图标和文字
        Row(
            modifier = Modifier
                .align(Alignment.Center),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // No size modifier is set, so the lock icon draws at its intrinsic size; its null
            // `contentDescription` leaves the text beside it as the only label.
            Image(
                painter = painterResource(id = R.drawable.con_lock),
                contentDescription = null
            )
            Text(
                text = "解锁专属养生方案",
                modifier = Modifier.padding(start = 6.dp),
                color = Color(0xFF333333),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * 无足够数据显示区域
 */
@Composable
fun NoDataSection() {
    // Uses the same 20dp shape, 60%-alpha container color and flat elevation as
    // `SleepTimeSection`, but its content block is empty and no height modifier is applied.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFF0E9E1).copy(alpha = 0.6f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
    }
}

/**
 * Shows one labeled value, with an 18dp icon and a title on the first row and the value text
 * below. Callers pass the value already resolved, for example "--" when the data is not enough.
 */
@Composable
private fun SleepTimeItem(
    iconRes: Int,
    title: String,
    value: String
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题行
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = title,
                color = Color(0xFF978163),
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
            )
        }
        // 值
        Spacer(modifier = Modifier.height(5.dp))
        
        // The 23dp start padding equals the 18dp icon plus the 5dp spacer above, so the value
        // lines up under the title text, not under the icon.
        Text(
            text = value,
            color = Color(0xFF333333),
            modifier = Modifier.padding(start = 23.dp),
            style = MaterialTheme.typography.titleLarge.copy(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * 睡眠时间信息区域 - 带背景的卡片
 */
@Composable
private fun SleepTimeSection(data: ConstitutionData) {
    // A tinted card using `Color(0xFFF0E9E1)` at 0.6f alpha with no elevation, holding the two
    // time items side by side.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFF0E9E1).copy(alpha = 0.6f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // `SpaceEvenly` splits the leftover width into three equal gaps (before, between and after
        // the two items), which keeps the pair centered whatever the text widths are.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 18.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Each value is gated on `hasEnoughData` alone, not on `isVip`; when it is false, both
            // items show "--" instead of `sleepTime` or `wakeupTime`.
            SleepTimeItem(
                iconRes = R.drawable.con_sleep,
                title = "最佳入睡时间",
                value = if (data.hasEnoughData) data.sleepTime else "--"
            )
            SleepTimeItem(
                iconRes = R.drawable.con_qich,
                title = "最佳起床时间",
                value = if (data.hasEnoughData) data.wakeupTime else "--"
            )
        }
    }
}

/**
 * 二十四节气部分
 */
@Composable
private fun SolarTermSection(isVip: Boolean = false) {
    // 在锁定状态下可以先模拟数据
    val nowCal = Calendar.getInstance()
    val year = nowCal.get(Calendar.YEAR)
    // `Calendar.MONTH` is zero-based, so the +1 gives 1–12; in July, `get` returns 6 and `month`
    // becomes 7.
    val month = nowCal.get(Calendar.MONTH) + 1
    // Year, month and day go to `SolarDate.fromYmd`, which is converted to a `LunarDate` three
    // times to supply the year, month and day of a new `LunarDate`; its `nextSolarTerm()` then
    // gives the name and solar date used below.
    val day = nowCal.get(Calendar.DAY_OF_MONTH)
    // 由今日公历换算农历，再取下一个节气
    val jqInfo = LunarDate(
        LunarDate(SolarDate.fromYmd(year, month, day)).year,
        LunarDate(SolarDate.fromYmd(year, month, day)).month,
        LunarDate(SolarDate.fromYmd(year, month, day)).day
    ).nextSolarTerm()
    // In the VIP case the term name comes from `jqInfo`; otherwise the fixed literal is used, and
    // the date, weekday and day count below follow the same pattern.
    val solarTerm = if (isVip) jqInfo.name else "大暑" // 锁定状态下显示默认值
    // The VIP string has no zero padding, so year 2025, month 8, day 7 becomes "2025年8月7日"; the
    // `\d+` groups in `getDaysBetweenCurrentAndJieQi` accept both padded and unpadded numbers.
    val targetDate = if (isVip) {
        "${jqInfo.solar.year}年${jqInfo.solar.month}月${jqInfo.solar.day}日"
    } else {
        "2025年07月22日"
    }
    // `weekIndex()` is used directly as an index into `WeekNames.names`, so its range must match
    // that array's indices.
    val weekDay = if (isVip) {
        "周" + WeekNames.names[jqInfo.solar.weekIndex()]
    } else {
        "周二"
    }
    // The count is found by parsing `targetDate` back, so `targetDate` must keep the 年/月/日 layout
    // the parser's regex expects; if nothing matches, the result is -1.
    val daysRemaining = if (isVip) {
        getDaysBetweenCurrentAndJieQi(targetDate)
    } else {
        8L
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 醒目的节气行
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One `Text` with two spans: the term name at 20sp bold, then the date at 14sp, set
            // apart by the two leading spaces in its `append`.
            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(0xFF333333), fontSize = 20.sp, fontWeight = FontWeight.Bold)) {
                        append("$solarTerm")
                    }
                    withStyle(SpanStyle(color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Medium)) {
                        append("  $targetDate")
                    }
                }
            )
            // Only positive counts show the "还有 N 天" row; zero and anything negative, including
            // the -1 returned when parsing fails, go to the "今天" text. For example, a term 8 days
            // away gives 8 and shows "还有 8 天".
            if (daysRemaining > 0) {
                Text(
                    buildAnnotatedString {
                        withStyle(SpanStyle(color = Color(0xFF978163), fontSize = 12.sp, fontWeight = FontWeight.Medium)) {
                            append("还有 ")
                        }
                        // The number is the only span in the red accent color at 16sp, between two
                        // muted 12sp spans.
                        withStyle(SpanStyle(color = Color(0xFFA34040), fontSize = 16.sp, fontWeight = FontWeight.Medium)) {
                            append("$daysRemaining")
                        }
                        withStyle(SpanStyle(color = Color(0xFF978163), fontSize = 12.sp, fontWeight = FontWeight.Medium)) {
                            append(" 天")
                        }
                    }
                )
            } else {
                Text(
                    text = "今天",
                    color = Color(0xFF978163),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        // 详细信息
        Spacer(modifier = Modifier.height(5.dp))
        // The lunar line is built from the term's solar date: `monthName()` plus "月", then
        // `LunarNames.dayNames` indexed by the lunar day, then two spaces and `weekDay`. The day
        // is used directly as the index, so `dayNames` needs an entry at every index a lunar day
        // can take.
        val lunarDate = if (isVip) {
            LunarDate(jqInfo.solar).monthName() + "月" + LunarNames.dayNames[LunarDate(jqInfo.solar).day] + "  " + weekDay
        } else {
            "六月廿八 周二"
        }
        Text(
            text = lunarDate,
            color = Color(0xFF978163),
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
        )
    }
}

/**
 * 今日养生卡片
 */
@Composable
fun TodayWellnessCard(constitutionData: ConstitutionData, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first and `fillMaxWidth` is chained after it, so the card
    // always fills the width it is given.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFFFFDFA)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // 主内容区域
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // An inner card with the same color and shape sits inside the Box's 5dp padding, so
            // the outer card shows as a 5dp rim around it.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color(0xFFFFFDFA)
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
            ) {
                // The 1dp border is drawn on the Box's edge with the same 20dp corners, and the
                // 1dp padding after it keeps the content from covering the border stroke.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = Color(0xFFF0E9E1),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .padding(1.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Sets 25dp horizontal and 20dp vertical insets for all sections; the sections
                    // stack as header, solar term and sleep block, with 20dp and 15dp spacers
                    // between them.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 25.dp, top = 20.dp, end = 25.dp, bottom = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 标题行 - 图标、标题
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // 左侧图标
                            if (constitutionData.isVip){
                                // The 18dp icon and 5dp spacer appear only in the VIP header;
                                // without them the title starts at the row's left edge.
                                Image(
                                    painter = painterResource(id = R.drawable.rl_jxly),
                                    contentDescription = null,
                                    modifier = Modifier.size(18.dp)
                                )
                                Spacer(modifier = Modifier.width(5.dp))
                            }

                            // 标题部分
                            Text(
                                text = "今日养生",
                                color = Color(0xFF333333),
                                style = MaterialTheme.typography.titleMedium.copy(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            )
                            if (!constitutionData.isVip)
                            {
                                // `weight(1f)` takes all the remaining row width, which pushes the
                                // badge box to the right edge; the badge's 15dp start padding
                                // keeps a gap from the title when little width is left over.
                                Spacer(modifier = Modifier.weight(1f))
                                Box(
                                    modifier = Modifier
                                        .padding(start = 15.dp),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // 背景框
                                    Box(
                                        modifier = Modifier
                                            .background(
                                                color = Color(0xFFD8C8B4),
                                                shape = RoundedCornerShape(8.dp)
                                            ),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // 文字内容
                                        Text(
                                            text = "演示数据",
                                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 5.dp),
                                            color = Color(0xFF333333),
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
                                }


                            }
                        }

                        // 20dp间距
                        Spacer(modifier = Modifier.height(20.dp))

                        // 二十四节气部分
                        SolarTermSection(constitutionData.isVip)

                        // 15dp间距
                        Spacer(modifier = Modifier.height(15.dp))

                        // 根据VIP状态显示睡眠时间信息
                        if (constitutionData.isVip) {
                            // 睡眠时间信息区域 - 完整显示
                            SleepTimeSection(data = constitutionData)
                        } else {
                            // 有数据时显示示例数据，没有数据就显示无数据区域
                            if (constitutionData.hasEnoughData){
                                // Non-VIP users with enough data see `SleepTimeSection` fed by
                                // `ConstitutionData.mock()`, so their own `sleepTime` and
                                // `wakeupTime` are not read in this branch.
                                SleepTimeSection(data = ConstitutionData.mock())
                            }else{
                                // Without enough data, a non-VIP user gets the empty tinted card
                                // instead of the "--" values `SleepTimeSection` would show.
                                NoDataSection()
                            }


                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders the locked section alone inside the app theme.
 */
@Preview(showBackground = true)
@Composable
fun TodayWellnessCardLockedPreview() {
    BamaiTheme {
        LockedSleepSection()
    }
}

@Preview(showBackground = true)
@Composable
fun TodayWellnessCardPreview() {
    BamaiTheme {
        // `mockNoVip()` exercises the fixed solar-term values and the non-VIP sleep branch.
        TodayWellnessCard(constitutionData = ConstitutionData.mockNoVip())
    }
}

@Preview(showBackground = true)
@Composable
fun TodayWellnessCardVipPreview() {
    BamaiTheme {
        // `mockVip()` exercises the computed next solar term and the sleep section fed by the
        // passed data.
        TodayWellnessCard(constitutionData = ConstitutionData.mockVip())
    }
}

/**
 * Returns the days from now to the date written in `nextJqSolar` as "Y年M月D日", or -1L if no such
 * pattern is found. Both calendars start at the current instant and `set()` replaces only year,
 * month and day, so both keep the same time of day and the difference comes out close to whole
 * days. Called at 10:00 on July 14, 2025 with "2025年7月22日", the difference is about 8 × 86,400,000
 * ms plus a few ms, which yields 8; today's date yields 0 and a past date a negative number.
 */
fun getDaysBetweenCurrentAndJieQi(nextJqSolar: String): Long {
    val currentCalendar = Calendar.getInstance()
    
    // 解析节气日期字符串 "2025年07月22日"
    val yearRegex = "(\\d+)年(\\d+)月(\\d+)日".toRegex()
    // `find` returns the first match anywhere in the string, so any text before or after the date
    // is ignored.
    val matchResult = yearRegex.find(nextJqSolar)
    
    return if (matchResult != null) {
        val (year, month, day) = matchResult.destructured
        // Month is decremented because `Calendar` months are zero-based, so "07" becomes 6 for
        // July. `Calendar` is lenient by default, so an out-of-range value such as day 32 rolls
        // into the next month instead of throwing.
        val jieQiCalendar = Calendar.getInstance().apply {
            set(year.toInt(), month.toInt() - 1, day.toInt())
        }
        
        // Positive when the parsed date is later than the current instant, negative when it is
        // earlier.
        val timeDiff = jieQiCalendar.timeInMillis - currentCalendar.timeInMillis
        // 1000 × 60 × 60 × 24 = 86,400,000 ms per day, which fits in an `Int`; dividing the `Long`
        // difference by it truncates toward zero, so 7.9 days gives 7 and −0.5 days gives 0.
        val daysDiff = timeDiff / (1000 * 60 * 60 * 24)
        daysDiff
    } else {
        -1L // 解析失败返回-1
    }
}
