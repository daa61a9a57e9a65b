/*
 * Draws a list of settings entries as one rounded card whose rows join into a single block.
 * SettingGroup walks the list and works out, for each row, whether it is the only, first, last or
 * a middle row and whether a divider follows it. It passes those facts, with a click callback
 * bound to that row, to the SettingItem composable. SettingItem turns the position into a corner
 * shape and lays out the icon, title, optional subtitle, optional right text and optional arrow in
 * one row, then overlays the divider. Clicks go back up through onItemClick with the row's own
 * SettingItem value.
 */
package com.fenrivex.bamai.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.theme.ThemeColors
import com.fenrivex.bamai.ui.theme.ThemeDimens
import app.util.AppUtils.clickableWithLightScale

/**
 * Renders every entry in list order inside one card, and an empty list leaves the card with no
 * rows. The caller's modifier comes first in the chain, and fillMaxWidth is appended after it.
 */
@Composable
fun SettingGroup(
    items: List<SettingItem>,
    onItemClick: (SettingItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Elevation is zero, so the card stands out only through its container colour and its
    // ThemeDimens.cornerRadius corners, which are the same radius the end rows use.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(ThemeDimens.cornerRadius), // 卡片整体圆角
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDFB)), // 暖白背景
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Example with three items: index 0 gets TOP and a divider, index 1 gets MIDDLE and a
            // divider, and index 2 gets BOTTOM and no divider. With one item, ALL is chosen before
            // the index checks, and no divider is drawn because 0 < 0 is false.
            items.forEachIndexed { index, item ->
                // 判断当前条目位置
                val position = when {
                    // This case must be tested first, or a single item would match index == 0, get
                    // TOP and lose its bottom corners.
                    items.size == 1 -> CornerPosition.ALL
                    index == 0 -> CornerPosition.TOP
                    index == items.size - 1 -> CornerPosition.BOTTOM
                    else -> CornerPosition.MIDDLE
                }

                // 分隔线：非最后一个条目才显示
                val hasDivider = index < items.size - 1

                // The lambda captures this iteration's item, so each row reports its own entry to
                // onItemClick.
                SettingItem(
                    item = item,
                    cornerPosition = position,
                    hasDivider = hasDivider,
                    onClick = { onItemClick(item) }
                )
            }
        }
    }
}

// 设置列表项
@Composable
fun SettingItem(
    item: SettingItem,
    cornerPosition: CornerPosition,
    hasDivider: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onClick goes to clickableWithLightScale on the outer Box, which wraps the padded inner Box,
    // so the whole padded area of the row takes taps, not just its text.
    Box(
        modifier = modifier
            .clickableWithLightScale(onClick = onClick)
            .fillMaxWidth()
    ) {
        // 自定义形状：根据位置实现局部圆角
        val shape = when (cornerPosition) {
            // MIDDLE has no branch of its own and falls to the else case, and any CornerPosition
            // without a branch here likewise gets square corners.
            CornerPosition.TOP -> RoundedCornerShape(
                topStart = ThemeDimens.cornerRadius, // 左上圆角
                topEnd = ThemeDimens.cornerRadius,   // 右上圆角
                bottomEnd = 0.dp,       // 底部无圆角
                bottomStart = 0.dp
            )
            CornerPosition.BOTTOM -> RoundedCornerShape(
                topStart = 0.dp,        // 顶部无圆角
                topEnd = 0.dp,
                bottomEnd = ThemeDimens.cornerRadius, // 右下圆角
                bottomStart = ThemeDimens.cornerRadius // 左下圆角
            )
            CornerPosition.ALL -> RoundedCornerShape(ThemeDimens.cornerRadius) // 四角圆角
            else -> RoundedCornerShape(0.dp) // 中间无圆角
        }

        // The 20dp padding surrounds both the row and the divider, so all content sits 20dp inside
        // the item's edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent, shape) // 背景色（透明）
                .padding(horizontal = 20.dp, vertical = 20.dp) // 内边距 20dp
        ) {
            // 水平排列：左侧图标 + 中间标题 + 右侧文字 + 右侧箭头
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start, // 左对齐
                verticalAlignment = Alignment.CenterVertically // 一级垂直居中
            ) {
                // 左侧图标：24x24dp
                Image(
                    painter = painterResource(id = item.icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )

                // 间距：15dp
                Spacer(modifier = Modifier.width(15.dp))

                // 中间文本：左对齐，一级垂直居中
                Column(
                    modifier = Modifier.weight(1F),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 标题样式：粗体14sp
                    Text(
                        text = item.title,
                        color = ThemeColors.titleText,
                        style = MaterialTheme.typography.titleSmall.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // 副标题
                    if (item.subtitle != null) {
                        // The 5dp gap is inside the null check, so a row without a subtitle has no
                        // extra space under its title.
                        Spacer(modifier = Modifier.height(5.dp))
                        Text(
                            text = item.subtitle,
                            color = Color(0xFFA1968A), // 中灰色
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp)
                        )
                    }
                }

                // The title column has weight 1, so it takes all the width left after the icon,
                // spacer, right text and arrow, which pushes those last two to the row's end.
                if (item.rightText != null) {
                    // Only shown when rightText is non-null; for ABOUT_APP the installed app
                    // version replaces rightText, so that item still needs a non-null rightText to
                    // show it. The 10dp end padding only applies when an arrow follows.
                    Text(
                        modifier = Modifier.padding(end = if (item.showArrow) 10.dp else 0.dp),
                        text = if (item.actionType == SettingActionType.ABOUT_APP) getAppVersion(LocalContext.current) else item.rightText,
                        color = ThemeColors.secondaryText,
                        style = MaterialTheme.typography.bodyLarge.copy(fontSize = 14.sp)
                    )
                }

                // 右侧箭头：18x18dp
                if (item.showArrow) {
                    // The arrow is the same drawable for every row, and only whether it appears
                    // depends on showArrow.
                    Image(
                        painter = painterResource(R.drawable.home_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                }
            }

            // 分隔线：独立绘制 + 起始偏移 59dp
            if (hasDivider) {
                // Because it sits in the padded Box, BottomStart puts the divider at the bottom of
                // the content area, 20dp above the item's lower edge, and its 59dp start inset is
                // added to the 20dp horizontal padding.
                HorizontalDivider(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 59.dp),
                    thickness = 0.5.dp,
                    color = Color.Transparent
                )
            }
        }
    }
}

/**
 * Preview entry for the Compose design tool.
 */
@Preview(showBackground = true)
@Composable
fun SettingGroupPreview() {
    // The theme's content block is empty, so no setting group is composed in this preview.
    BamaiTheme {  }
}
