/*
 * Draws one tappable record row, and keeps no state of its own: every value comes in as a
 * parameter, and taps are passed back through the callback. An outer clickable Card wraps a
 * fixed-height padded Box. Inside that sits a bordered, rounded inner card, which shows one of two
 * layouts. If there is no data, it shows a centered placeholder text. Otherwise it shows a title
 * and subtitle on the left and one trailing icon on the right. The showStatus and selected flags
 * together decide which icon that is.
 */
package app.home.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors
import com.fenrivex.bamai.ui.theme.ThemeDimens

/**
 * 记录列表项组件，用于显示诊断记录或数据项
 *
 * 该composable用于在列表中展示单个诊断记录，包含标题、副标题和右侧图标。
 * 显示状态图标时根据选中状态切换图标，否则显示查看详情箭头。
 *
 * @param title 记录标题文本，用于主要信息展示
 * @param subtitle 记录副标题文本，用于补充信息展示（如时间、描述等）
 * @param showStatus 是否显示状态图标，true则显示状态图标，false则显示箭头图标
 * @param selected 是否已选中状态，决定状态图标的样式
 * @param hasData 是否有数据，false时显示"暂无数据"
 * @param onItemClick 点击回调函数，在用户点击列表项时触发
 */
@Composable
fun RecordItem(
    title: String,
    subtitle: String,
    showStatus: Boolean,
    selected: Boolean,
    hasData: Boolean,
    onItemClick: () -> Unit
) {
    // The click handler sits on the outer Card, above the hasData branch, so onItemClick fires for
    // taps anywhere in the row, including on the placeholder.
    Card(onClick = onItemClick) {
        // The height comes from ThemeDimens.recordItemHeight, so rows with and without data are
        // the same height. Because cardPadding is applied inside that height, the visible inner
        // card is smaller than the row by the padding on each side.
        Box(
            modifier = Modifier.fillMaxWidth(1f)
                .height(ThemeDimens.recordItemHeight)
                .padding(ThemeDimens.cardPadding)
        ) {
            // The inner card supplies the themed background, rounded corners and border, and fills
            // the padded Box, so the padding shows as a gap around the visible card.
            Card(
                modifier = Modifier.fillMaxSize(1f),
                colors = CardDefaults.cardColors(containerColor = ThemeColors.cardBackground),
                shape = RoundedCornerShape(ThemeDimens.cornerRadius),
                border = BorderStroke(width = ThemeDimens.borderWidth,color = ThemeColors.cardBorder),
            ) {
                // When hasData is false, the title, subtitle, showStatus and selected parameters
                // are all ignored, and only the fixed placeholder text is drawn.
                if (!hasData){
                    Box(
                        modifier = Modifier.fillMaxSize(1f),
                        contentAlignment = Alignment.Center
                    ){
                        Text(
                            text = "暂无数据",
                            style = MaterialTheme.typography.titleMedium,
                            color = ThemeColors.textPrimary,
                            textAlign = TextAlign.Center
                        )
                    }
                }else{
                    // The text column inside this Row has weight 1f, so it takes all the width
                    // left after the icon group has been measured. This keeps the icon against the
                    // right edge, however short or long the title is.
                    Row(
                        modifier = Modifier
                            .fillMaxSize(1f)
                            .padding(horizontal = ThemeDimens.horizontalPadding),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 左侧内容区（标题+详情）
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // 标题（所有项统一样式）
                            Text(
                                text = title,
                                style = MaterialTheme.typography.titleMedium,
                                color = ThemeColors.textPrimary,
                                modifier = Modifier
                                    .padding(bottom = 2.dp)
                            )
                            // 详情内容
                            Text(
                                text = subtitle,
                                style = MaterialTheme.typography.bodyMedium,
                                color = ThemeColors.textSecondary
                            )
                        }

                        // 右侧图标区域
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The selected flag only has an effect in this branch. When showStatus
                            // is false, the arrow is drawn whatever selected says.
                            if (showStatus) {
                                // The contentDescription switches together with the drawable, so
                                // accessibility services announce the same selection state that
                                // the icon shows.
                                Image(
                                    painter = painterResource(
                                        id = if (selected) R.drawable.home_xz else R.drawable.home_wxz
                                    ),
                                    contentDescription = if (selected) "已选择" else "未选择",
                                    modifier = Modifier.size(ThemeDimens.statusIconSize),
                                )
                            } else {
                                // The arrow is sized with arrowIconSize rather than
                                // statusIconSize, so the two kinds of icon can be sized
                                // independently through ThemeDimens.
                                Image(
                                    painter = painterResource(id = R.drawable.home_arrow),
                                    contentDescription = "查看详情",
                                    modifier = Modifier.size(ThemeDimens.arrowIconSize),
                                )
                            }
                        }
                    }
                }
            }
        }
    }


}
