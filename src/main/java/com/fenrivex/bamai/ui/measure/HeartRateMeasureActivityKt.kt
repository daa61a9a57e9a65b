package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors

@Composable
fun CircularProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 14.dp,
    activeColor: Color = Color(0xFFE3D9CE),
    inactiveColor: Color = Color(0xFF978163),
    startAngle: Float = -90f // -90度表示从顶部开始
) {
    Canvas(modifier = modifier) {
        // Clamp so out-of-range input cannot overdraw, e.g. 1.3 draws a full ring and -0.2 draws
        // no progress arc.
        val progressValue = progress.coerceIn(0f, 1f)

        // 绘制底部完整圆环（激活颜色）
        drawArc(
            color = activeColor,
            startAngle = startAngle,
            sweepAngle = 360f,
            useCenter = false,
            style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
        )

        // 绘制顶部进度
        if (progressValue > 0f) {
            // Drawn after the full 360° base ring so it paints over it. The sweep runs clockwise
            // from startAngle, e.g. 0.25 gives 90°, from the top to the three o'clock position.
            drawArc(
                color = inactiveColor,
                startAngle = startAngle,
                sweepAngle = 360f * progressValue,
                useCenter = false,
                style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
            )
        }
    }
}

@Composable
fun CircularProgressView(
    progress: Float,
    modifier: Modifier = Modifier
) {
    val activeColor = Color(0xFF978163)
    val inactiveColor = Color(0xFFD0C4B8)
    val barWidth = 15f
    val tickLength = 0f
    val tickCount = 0

    Box(
        modifier = modifier
            .drawBehind {
                drawCircularProgress(
                    progress = progress,
                    activeColor = activeColor,
                    inactiveColor = inactiveColor,
                    tickCount = tickCount,
                    lineWidth = barWidth,
                    tickLength = tickLength
                )
            }
    )
}

/** 顶部导航栏：左侧返回按钮，非 VIP 时居中显示免费次数 */
@Composable
private fun CustomMeasureNavigationBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The bar is the status-bar inset plus 44dp. The content box is bottom-aligned, so it always
    // sits below the status bar.
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Both values are collected as state, so the badge recomposes whenever the free count or VIP
    // status changes.
    val freeCount by homeDataManager.freeCount.collectAsState()
    val isVip by userManager.isVip.collectAsState()

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(statusBarHeight + 44.dp)
            .background(ThemeColors.background)
    ) {
        // 主要内容区域
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .align(Alignment.BottomCenter)
        ) {
            // 左侧返回按钮
            val interactionSource = remember { MutableInteractionSource() }
            // The 60x44dp hit area is larger than the 24dp icon, to make tapping easier. A null
            // indication means no ripple is shown on press.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(60.dp, 44.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.nav_icon_back),
                    contentDescription = "返回",
                    modifier = Modifier.size(24.dp)
                )
            }
            // isVip is compared as a number: only 0 shows the free-count badge, and any other
            // value hides it.
            if (isVip == 0) {
            // 免费次数（20dp 圆角）
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color(0xFFE1F5EB))
            ) {
                // Shows the current count directly after the label, e.g. "免费次数：3".
                Text(
                    text = "${"免费次数："}${freeCount}",
                    fontSize = 14.sp,
                    color = Color(0xFF4DAE7C),
                    modifier = Modifier.padding(horizontal = 9.dp, vertical = 7.dp)
                )
            }
            }
        }
    }
}
