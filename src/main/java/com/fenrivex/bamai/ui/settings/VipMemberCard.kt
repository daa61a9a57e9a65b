/*
 * Renders a tappable membership card: a rounded, clipped background image with a text column on
 * the left and an icon on the right. The caller passes the membership fields. memberState chooses
 * between two layouts: a promotion layout with a pill-shaped "立即开通" label, or a member layout
 * showing either a permanent label or an expiry date reformatted by convertToChineseDateFormat.
 * Only the outer card has a click handler, so the pill label is drawn but reacts only through the
 * card's own click. Three previews cover the non-member, dated-member and permanent-member cases.
 */
package com.fenrivex.bamai.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.theme.ThemeDimens

import app.util.AppUtils.clickableWithLightScale

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * VIP 会员卡片组件
 * 
 * 根据会员状态动态显示：
 * - 非会员：显示"立即开通"按钮
 * - 已是会员：显示到期日期或"永久会员"
 * 
 * @param memberState 会员状态 (0=非会员, 其他=会员)
 * @param expiryFlag 到期标识 (-1=永久会员)
 * @param expiryDate 到期日期字符串 (格式: "yyyy-MM-dd HH:mm:ss")
 * @param onCardClick 卡片整体点击事件
 * @param modifier Modifier
 */
@Composable
fun VipMemberCard(
    memberState: Int,
    expiryFlag: Int,
    expiryDate: String?,
    onCardClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The title is the app_name string resource followed by "会员", so it follows whatever locale
    // resources the current context resolves.
    val context = LocalContext.current
    val appName = context.getString(R.string.app_name)
    val cardTitle = "${appName}会员"
    
    // The outer Box takes the caller's modifier and the click scale effect. The inner Box does the
    // clipping, so the pressed scale applies to the already-rounded card.
    Box(
        modifier = modifier.clickableWithLightScale(onClick = onCardClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Clipping here trims the cropped background image and the right-hand icon to the card's
        // rounded corners. Children stack in declaration order, so the icon is drawn over the text
        // column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(ThemeDimens.CornerRadiusRoundedCard)),
            contentAlignment = Alignment.Center
        ) {
            // 背景图片
            Image(
                painter = painterResource(id = R.drawable.bg_vip_card),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            
            // 判断是否为会员
            val isMember = memberState != 0
            
            // Any nonzero memberState, not only 1, counts as a member. In the non-member branch,
            // expiryFlag and expiryDate are never read.
            if (!isMember) {
                // 非会员状态：标题、副标题与开通按钮，按钮前间距8
                Column(
                    modifier = Modifier.fillMaxWidth().padding(start = 40.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 大标题 + 副标题
                    Text(
                        text = cardTitle,
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        color = Color(0xFF805C4D)
                    )
                    // The subtitle sits directly under the title with no spacer. The member branch
                    // instead puts 4dp between its title and date line.
                    Text(
                        text = "开通会员，解锁全部权益！",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 10.sp,
                        ),
                        color = Color(0xFF805C4D)
                    )
                    
                    // This 8dp gap separates the subtitle from the pill label.
                    // RoundedCornerShape(100) below means 100 percent, which gives fully round
                    // ends at 84x28dp.
                    Spacer(modifier = Modifier.height(8.dp))
                    // 立即开通按钮
                    Box(
                        modifier = Modifier
                            .size(width = 84.dp, height = 28.dp)
                            .background(Color(0xFFAE8772), RoundedCornerShape(100)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "立即开通",
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.width(28.dp))
                }
                

            } else {
                // 会员状态：标题 + 到期信息，间距4dp
                Column(
                    modifier = Modifier.fillMaxWidth().padding(start = 38.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 标题文本
                    Text(
                        text = cardTitle,
                        style = MaterialTheme.typography.titleLarge.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        color = Color(0xFF805C4D)
                    )
                    
                    // The member layout uses a 4dp gap, tighter than the 8dp gap before the
                    // non-member pill.
                    Spacer(modifier = Modifier.height(4.dp))
                    
                    // 副标题：永久会员或到期日期
                    val displayDate = if (expiryFlag == -1) {
                        "永久会员"
                    } else {
                        // Precondition: when the user is a member and expiryFlag is not -1,
                        // expiryDate must be non-null, because the !! throws on null. For example,
                        // "2025-12-01 00:00:00" becomes "2025/12/01到期". If the string cannot be
                        // parsed, the helper returns "", so only "到期" is shown.
                        convertToChineseDateFormat(expiryDate!!) + "到期"
                    }
                    Text(
                        text = displayDate,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 10.sp,
                        ),
                        color = Color(0xFF805C4D)
                    )
                }
            }
            
            // Aligned to the end of the card and stretched to the card's height, with 40dp kept
            // clear on the right, matching the 40dp left inset of the non-member text.
            Image(
                painter = painterResource(id = R.drawable.icon_vip_kapi),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxHeight()
                    .padding(end = 40.dp),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * 将日期字符串从 "yyyy-MM-dd HH:mm:ss" 格式转换为 "yyyy/MM/dd" 格式
 * 
 * @param dateString 输入的日期字符串，格式：yyyy-MM-dd HH:mm:ss
 * @return 转换后的日期字符串，格式：yyyy/MM/dd；解析失败时返回空字符串
 */
private fun convertToChineseDateFormat(dateString: String): String {
    // Any parse or format exception collapses to an empty string, so the caller never sees an
    // exception from malformed input.
    return try {
        // New formatter instances are made on each call, so no SimpleDateFormat is shared across
        // recompositions or threads. Parsing is lenient by default: "2025-13-01 00:00:00" rolls
        // over to 2026/01/01 rather than failing.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        // parse reads from the start of the string and ignores any trailing text after a match. A
        // string that does not begin with the full pattern throws and lands in the catch.
        val date = inputFormat.parse(dateString)
        if (date != null) {
            outputFormat.format(date).orEmpty()
        } else {
            ""
        }
    } catch (e: Exception) {
        ""
    }
}

// ========== Previews ==========

@Preview(showBackground = true)
@Composable
fun VipMemberCardNonMemberPreview() {
    // Non-member case: memberState 0 shows the promotion layout, and the empty expiryDate is never
    // used.
    BamaiTheme {
        VipMemberCard(
            memberState = 0,  // 非会员
            expiryFlag = 0,
            expiryDate = "",
            onCardClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
fun VipMemberCardMemberPreview() {
    BamaiTheme {
        // Dated-member case: expiryFlag 1 is not -1, so the date path runs and displays
        // "2025/12/01到期".
        VipMemberCard(
            memberState = 1,  // 是会员
            expiryFlag = 1,
            expiryDate = "2025-12-01 00:00:00",
            onCardClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
fun VipMemberCardPermanentPreview() {
    BamaiTheme {
        // Permanent case: expiryFlag -1 shows "永久会员", so the empty expiryDate is never passed to
        // the converter.
        VipMemberCard(
            memberState = 1,  // 是会员
            expiryFlag = -1,  // 永久
            expiryDate = "",
            onCardClick = {}
        )
    }
}
