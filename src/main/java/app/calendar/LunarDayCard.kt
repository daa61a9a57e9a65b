/*
 * Draws a stateless Compose card for one day, built entirely from its parameters. The upper part
 * shows an icon beside the lunar month and day taken from lunarDate, then dayText. A tinted inner
 * card below holds the event title and time, a countdown that reads 今天 at zero and 还有 N 天
 * otherwise, and a second lunar month and day derived from fortune's solar date, followed by
 * lunarNodeTitle. Both lunar labels use the same pattern: monthName(), then 月, then dayNames at
 * dayIndex.
 */
package app.calendar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.smart.R
import calendar.CalendarDay
import calendar.LunarDate
import calendar.SolarDate
import calendarnames.LunarNames

/**
 * 某一天的详情卡片：白色圆角卡片，顶部为农历月日和日期文字，下部浅灰区展示标题、距离天数与农历信息。
 *
 * @param dayText 显示在农历月日下方的日期文字。
 * @param lunarDate 用于顶部显示农历月/日。
 * @param daysUntilNext 距离天数；为 0 时显示“今天”，否则显示“还有 N 天”。
 * @param fortune 其日期用于下部浅灰区的农历月/日。
 * @param lunarNodeTitle 显示在下部农历月日之后的节点标签。
 * @param eventTitle 下部浅灰区加粗显示的标题。
 * @param eventTime 跟在标题后显示的文字。
 */
@Composable
fun LunarDayCard(dayText: String, lunarDate: LunarDate, daysUntilNext: Long, fortune: CalendarDay, lunarNodeTitle: String, eventTitle: String? = null, eventTime: String? = null) {
    // The outer white card is inset 5dp on every side, and its 1dp border uses the same beige
    // that, at 40% alpha, tints the inner card below.
    Card(
        modifier = Modifier.fillMaxWidth().padding(5.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(1.dp, Color(0xFFF0E9E1)),
    ) {
        // The padding is asymmetric: 20dp above the icon row but only 12dp below the inner card.
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp, start = 17.dp, end = 17.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 图标 + 农历月日
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(id = R.drawable.icon_lunar),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(10.dp))
                // This local val named LunarDate shadows the LunarDate type only inside this Row
                // block, and the later LunarDate(solarDate) calls sit outside it, so they still
                // reach the constructor; dayIndex must be a valid index into dayNames or the
                // lookup throws.
                val LunarDate = "${lunarDate.monthName()}月${LunarNames.dayNames[lunarDate.dayIndex]}"
                Text(
                    text = LunarDate,
                    color = Color(0xFF333333),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // A start padding of 7dp lines the date text up closely with the row above, which is
            // padded by 8dp.
            Text(
                text = dayText,
                color = Color(0xFF333333),
                fontSize = 14.sp,
                modifier = Modifier.padding(start = 7.dp, top = 10.dp, bottom = 10.dp)
            )
            // 下部浅灰背景区：标题、距离天数、农历月日与节点标签
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF0E9E1).copy(alpha = 0.4f)),
            ) {
                // This cast is unchecked, so fortune.date must be a SolarDate or composition
                // throws ClassCastException, which means callers have to pass a day built from a
                // solar date.
                val solarDate = fortune.date as SolarDate
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp, start = 17.dp, end = 17.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = Color(0xFF333333),
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                // A null title becomes an empty bold span, which leaves only the
                                // time span and its two leading spaces on the line.
                                append(eventTitle.orEmpty())
                            }
                            withStyle(
                                SpanStyle(
                                    color = Color(0xFF333333),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            ) {
                                // Two spaces separate the time from the title; with a null time
                                // nothing is appended and the styled span stays empty.
                                if (eventTime != null) append("  $eventTime")
                            }
                        },
                    )
                }
                // Only exactly zero shows 今天; every other value, negative ones included, takes the
                // countdown branch and is printed as is.
                if (daysUntilNext == 0L){
                    Text(
                        text = "今天",
                        color = Color(0xFF978163),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.fillMaxWidth().padding( end = 17.dp),
                        textAlign = TextAlign.End,
                    )
                } else {
                    // The text is built from three spans with different sizes and colors; for
                    // daysUntilNext = 5 it reads 还有 5 天, with the 5 in larger red text between two
                    // smaller brown parts.
                    val text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF978163),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        ) {
                            append("还有 ")
                        }
                        withStyle(
                            SpanStyle(
                                color = Color(0xFFA34040),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                        ) {
                            append("$daysUntilNext")
                        }
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF978163),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        ) {
                            append(" 天")
                        }
                    }
                    // No color or size is passed here because the spans above carry them;
                    // fillMaxWidth together with TextAlign.End pins the countdown to the right
                    // edge, 17dp in.
                    Text(
                        text = text,
                        modifier = Modifier.fillMaxWidth().padding( end = 17.dp),
                        textAlign = TextAlign.End,
                    )
                }
                // 农历月日 + 节点标签
                val lunarMonth = "${LunarDate(solarDate).monthName()}月${LunarNames.dayNames[LunarDate(solarDate).dayIndex]}"
                // Two spaces separate the lunar month and day from lunarNodeTitle, so an empty
                // title leaves only trailing spaces after the date.
                val info = "$lunarMonth  $lunarNodeTitle"
                // The explicit color overrides the one in bodyMedium, and copy keeps the rest of
                // that style while forcing 14sp.
                Text(
                    text = info,
                    modifier = Modifier.padding(start = 17.dp, end = 17.dp, bottom = 10.dp),
                    color = Color(0xFF978163),
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
                )
            }
        }
    }
}
