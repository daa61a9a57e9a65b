package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fenrivex.bamai.smart.R
import math.Interpolator
import app.ui.modifier.AppUtils
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun RealtimeWaveformView(
    waveformDataManager: WaveformDataManager,
    modifier: Modifier = Modifier,
    maxPoints: Int = 400,
    lineColor : Color = Color(0xFF978163),
    endPadding: Dp = 2.dp,
    secondaryColor : Color = Color(0xFF978163),
    strokeWidth: Dp = 8.dp,
    onLatestPointPositionChanged: (Dp) -> Unit  // 定位
) {

    // 订阅处理后的信号数据
    val processedSignalData = waveformDataManager.processedSignalData.collectAsStateWithLifecycle()
    val displayData = if (processedSignalData.value.size > maxPoints) {
        processedSignalData.value.takeLast(maxPoints)
    } else {
        processedSignalData.value
    }

    Box(modifier = Modifier.fillMaxWidth()) {

        Box(
            modifier = AppUtils.roundCorners(modifier.fillMaxSize(), 20)
        ) {

            // 背景图片
            Image(
                painter = painterResource(id = R.drawable.bg_measure),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentScale = ContentScale.FillBounds
            )

            // 波形绘制层：绘制曲线并把最新点位置回传给外部
            Canvas(
                modifier = Modifier
                    .height(200.dp)
                    .fillMaxWidth()
                    .padding(start = 5.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .background(Color.Transparent)
            ) {

                val canvasW = size.width
                val canvasH = size.height

                // 可用高度（除去上下留白）
                val availableHeight = AppUtils.scaleDifference(2f, 0.35f, 1f,canvasH)
                val centerY = canvasH * 0.35f

                // 按数据的最小值/最大值归一化
                val minValue = processedSignalData.value.minOrNull() ?: 0.0
                val maxValue = processedSignalData.value.maxOrNull() ?: 1.0
                // A flat signal would make the range zero and the division below produce NaN, so a
                // range of 1 is used and every point maps to 0.
                val range = if (maxValue - minValue == 0.0) 1.0 else (maxValue - minValue)

                // 红点位置
                val latestYPx = if (displayData.isNotEmpty()) {
                    val latestNormalized = ((displayData.last() - minValue) / range).toFloat()
                    Interpolator.interpolate(1f, latestNormalized, availableHeight, centerY)
                } else {
                    canvasH / 2f
                }

                // 将红点相对画布中线的偏移（dp）回传给父组件
                onLatestPointPositionChanged(latestYPx.toDp() - (canvasH / 2f).toDp())

                // 开始绘制曲线
                if (displayData.size >= 2) {
                    val pointCount = displayData.size
                    val rightX = size.width - endPadding.toPx() -10.dp.value
                    // Spacing is fixed by maxPoints, not by the point count, so a partial buffer
                    // fills only the right part. For example, 100 points out of 400 span about a
                    // quarter of the width.
                    val spacing = canvasW / (maxPoints - 1)

                    // The path starts at the newest point and walks leftward to older samples. The
                    // first lineTo, at the last index, lands on that same point.
                    val mainPath = Path().apply {
                        moveTo(rightX, latestYPx)
                        for (i in displayData.indices.reversed()) {
                            val indexFromRight = pointCount - 1 - i
                            val x = rightX - indexFromRight * spacing
                            val y = Interpolator.interpolate(
                                1f,
                                (((displayData[i] - minValue) / range).toFloat()),
                                availableHeight,
                                centerY
                            )
                            lineTo(x, y)
                        }
                    }

                    drawPath(
                        path = mainPath,
                        color = lineColor,
                        style = Stroke(
                            width = strokeWidth.toPx(),
                            cap = StrokeCap.Round
                        )
                    )
                }
            }
        }
    }
}

/**
 * 绘制圆形进度条
 * */
private fun DrawScope.drawCircularProgress(
    progress: Float,
    activeColor: Color,
    inactiveColor: Color,
    tickCount: Int,
    lineWidth: Float,
    tickLength: Float
) {
    val center = Offset(size.width / 2f, size.height / 2f)
    val radius = size.minDimension / 2f
    val strokeRadius = radius - (lineWidth / 2f)

    for (i in 0 until tickCount) {
        val angle = (2 * Math.PI * i / tickCount).toFloat()
        val progressValue = i / tickCount.toFloat()
        // The progress > 0 check keeps tick 0 unlit at zero progress. With progress 0.5 and 60
        // ticks, ticks 0 to 30 are lit, so 31 ticks.
        val shouldHighlight = progressValue <= progress && progress > 0f

        // Shifting by -90° puts tick 0 at 12 o'clock. Because y grows downward, ticks advance
        // clockwise: i=15 of 60 sits at 3 o'clock.
        val startAngle = -90f * Math.PI / 180 + angle
        // Ticks begin inside the ring, offset by the line width plus 5px, and extend inward by
        // tickLength.
        val startRadius = strokeRadius - (lineWidth / 2f) - 5f

        val endRadius = startRadius - tickLength

        val startX = center.x + startRadius * cos(startAngle).toFloat()
        val startY = center.y + startRadius * sin(startAngle).toFloat()
        val endX = center.x + endRadius * cos(startAngle).toFloat()
        val endY = center.y + endRadius * sin(startAngle).toFloat()

        drawLine(
            color = if (shouldHighlight) activeColor else inactiveColor,
            start = Offset(startX, startY),
            end = Offset(endX, endY),
            strokeWidth = 5f // 刻度线宽度
        )
    }
}
