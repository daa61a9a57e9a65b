/*
 * Renders a heart-rate card as a header with a quality dot, label and BPM text, then a 120dp
 * canvas, then a row of signal statistics. The canvas plots the sample list as a polyline scaled
 * to its own minimum and maximum, and marks the given peak indices on it. drawWaveform and
 * drawPeaks each work out the same min, max and range, so peak markers land exactly on the curve.
 * Nothing is remembered between compositions, so each new input redraws the canvas and recomputes
 * the statistics.
 */
package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenrivex.bamai.ui.measure.SignalQualityAssessment.SignalQuality
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 心率波形图 Composable
 *
 * 功能：
 * - 绘制PPG信号波形
 * - 标记检测到的心跳峰值
 * - 显示实时心率(BPM)
 * - 信号质量指示
 */
@Composable
fun HeartRateWaveformView(
    signalData: List<Double>,
    peakIndices: List<Int>,
    bpm: Int,
    signalQuality: SignalQuality,
    isActive: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题和BPM显示
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "心率波形",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                // 信号质量指示器
                SignalQualityIndicator(
                    quality = signalQuality,
                    modifier = Modifier.padding(end = 8.dp)
                )

                // BPM数值显示
                Text(
                    text = if (bpm > 0) "$bpm BPM" else "--",
                    style = MaterialTheme.typography.titleLarge,
                    color = if (isActive) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // 波形绘制区域
        WaveformCanvas(
            signalData = signalData,
            peakIndices = peakIndices,
            isActive = isActive,
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // 统计信息行
        WaveformStats(
            signalData = signalData,
            quality = signalQuality
        )
    }
}

/**
 * 信号质量指示器
 */
@Composable
private fun SignalQualityIndicator(
    quality: SignalQuality,
    modifier: Modifier = Modifier
) {
    // The when is used as an expression over the enum without an else, so adding a SignalQuality
    // constant stops compilation until a colour and label are given for it.
    val (color, label) = when (quality) {
        SignalQuality.EXCELLENT -> Color(0xFF4CAF50) to "优秀"  // 绿色
        SignalQuality.GOOD -> Color(0xFF8BC34A) to "良好"       // 浅绿色
        SignalQuality.FAIR -> Color(0xFFFF9800) to "一般"       // 橙色
        SignalQuality.POOR -> Color(0xFFF44336) to "较差"       // 红色
        SignalQuality.UNKNOWN -> Color(0xFF9E9E9E) to "未知"    // 灰色
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 质量指示圆点
        Box(
            modifier = Modifier
                .size(8.dp)
                .background(color, CircleShape)
        )

        Spacer(modifier = Modifier.width(4.dp))

        // 质量标签
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = color
        )
    }
}

/**
 * 波形画布 - 核心绘制逻辑
 */
@Composable
private fun WaveformCanvas(
    signalData: List<Double>,
    peakIndices: List<Int>,
    isActive: Boolean,
    modifier: Modifier = Modifier
) {
    // Only the line colour follows isActive; peak markers keep one colour whether active or not.
    val waveformColor = if (isActive) {
        Color(0xFF2196F3)  // 蓝色
    } else {
        Color(0xFFBDBDBD)  // 浅灰色
    }

    val peakColor = Color(0xFFFF5722)  // 峰值标记颜色

    val baselineColor = Color(0xFFE0E0E0)  // 基准线颜色

    // Draw order matters: the grid is painted first so the curve covers it, and peaks come after
    // the curve so their dots sit on top of the line.
    Canvas(modifier = modifier) {
        drawWaveformBackground(baselineColor)

        // A list with one sample, or with all samples equal, passes this check but shows only the
        // grid, because both helpers return early on fewer than two points or a zero range, and
        // the placeholder line is not drawn either.
        if (signalData.isNotEmpty()) {
            // 绘制波形曲线
            drawWaveform(
                signalData = signalData,
                color = waveformColor
            )

            // 绘制峰值标记
            drawPeaks(
                signalData = signalData,
                peakIndices = peakIndices,
                color = peakColor
            )
        } else {
            // 空数据提示
            drawPlaceholder()
        }
    }
}

/**
 * 绘制波形背景(网格)
 */
private fun DrawScope.drawWaveformBackground(
    gridColor: Color
) {
    val width = size.width
    val height = size.height

    // 水平网格线(5条)
    for (i in 0..4) {
        // Integer i times a Float height gives Float positions 0, h/4, h/2, 3h/4 and h, so both
        // the top and bottom edges get a line; at 120dp that is every 30dp.
        val y = i * height / 4
        drawLine(
            color = gridColor,
            start = Offset(0f, y),
            end = Offset(width, y),
            strokeWidth = 1.dp.toPx()
        )
    }

    // 垂直网格线(11条)
    for (i in 0..10) {
        // Same scheme across the width in tenths, including both side edges.
        val x = i * width / 10
        drawLine(
            color = gridColor,
            start = Offset(x, 0f),
            end = Offset(x, height),
            strokeWidth = 1.dp.toPx()
        )
    }
}

/**
 * 绘制波形曲线
 */
private fun DrawScope.drawWaveform(
    signalData: List<Double>,
    color: Color
) {
    // Two points are needed to form a segment, and this also keeps the x divisor dataCount - 1
    // from being zero.
    if (signalData.size < 2) return

    val width = size.width
    val height = size.height
    val dataCount = signalData.size

    // 数据归一化到 [0, height] 范围
    val minValue = signalData.minOrNull() ?: -1.0
    val maxValue = signalData.maxOrNull() ?: 1.0
    // Scaling uses only this list's spread, so the trace always fills the full height whatever the
    // signal's absolute level.
    val range = maxValue - minValue

    // When all samples are equal, nothing is drawn instead of dividing by zero.
    if (range == 0.0) return  // 避免除零

    // 计算像素坐标并创建路径
    val path = Path().apply {
        // The first point needs moveTo so the path does not begin with a stray segment from the
        // origin.
        var first = true

        // For values 0.2, 0.6 and 1.0 on a 300 by 120 canvas: min 0.2 and range 0.8 give x of 0,
        // 150 and 300 and y of 120, 60 and 0, so the lowest sample sits at the bottom and the
        // highest at the top.
        signalData.forEachIndexed { index, value ->
            val x = index * width / (dataCount - 1)
            // Y坐标反转(Canvas坐标系Y轴向下)
            val y = ((1 - (value - minValue) / range) * height).toFloat()

            if (first) {
                moveTo(x, y)
                first = false
            } else {
                lineTo(x, y)
            }
        }
    }

    // 绘制线条
    drawPath(
        path = path,
        color = color,
        style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round)
    )
}

/**
 * 绘制峰值标记点
 */
private fun DrawScope.drawPeaks(
    signalData: List<Double>,
    peakIndices: List<Int>,
    color: Color
) {
    // Without peaks or samples there is nothing to mark.
    if (signalData.isEmpty() || peakIndices.isEmpty()) return

    val width = size.width
    val height = size.height
    val dataCount = signalData.size

    // 计算数值范围
    val minValue = signalData.minOrNull() ?: -1.0
    val maxValue = signalData.maxOrNull() ?: 1.0
    val range = maxValue - minValue

    // With a single sample the range is zero, so this return also prevents the dataCount - 1
    // divisor below from being zero.
    if (range == 0.0) return

    // Indices outside the list are skipped silently, and a repeated index just draws the same
    // marker twice.
    peakIndices.forEach { index ->
        if (index in signalData.indices) {
            val x = index * width / (dataCount - 1)
            // This must stay the same mapping as in drawWaveform; if either one changes alone, the
            // markers drift off the curve.
            val y = ((1 - (signalData[index] - minValue) / range) * height).toFloat()

            // 绘制峰值圆点
            drawCircle(
                color = color,
                radius = 4.dp.toPx(),
                center = Offset(x, y)
            )

            // 绘制峰值垂直线
            drawLine(
                color = color,
                start = Offset(x, y - 10.dp.toPx()),
                end = Offset(x, y + 10.dp.toPx()),
                strokeWidth = 2.dp.toPx()
            )
        }
    }
}

/**
 * 绘制占位提示(无数据时)
 */
private fun DrawScope.drawPlaceholder() {
    val width = size.width
    val height = size.height
    // Shown only for an empty list, as a flat line at mid-height.
    val centerY = height / 2

    // 绘制中心线
    drawLine(
        color = Color(0xFFBDBDBD),
        start = Offset(0f, centerY),
        end = Offset(width, centerY),
        strokeWidth = 2.dp.toPx()
    )
}

/**
 * 波形统计信息 - 显示信号质量指标
 */
@Composable
private fun WaveformStats(
    signalData: List<Double>,
    quality: SignalQuality
) {
    // For an empty list the row is not emitted at all, so the card has no statistics line; this
    // also avoids average() of an empty list, which gives NaN.
    if (signalData.isEmpty()) return

    // 计算统计指标
    val mean = signalData.average()
    // This is population variance, divided by n: for 1, 2 and 3 the mean is 2, the squared
    // deviations are 1, 0 and 1, the variance is about 0.667 and stdDev is about 0.816.
    val variance = signalData.map { (it - mean).pow(2) }.average()
    val stdDev = sqrt(variance)
    val maxVal = signalData.maxOrNull() ?: 0.0
    val minVal = signalData.minOrNull() ?: 0.0
    // This is the same max minus min that the canvas uses as its vertical scale, so it tells how
    // much spread the drawn height represents.
    val dynamicRange = maxVal - minVal

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // String.format uses the default locale, so the decimal separator may be a comma on some
        // devices.
        StatItem(label = "均值", value = "%.3f".format(mean))
        StatItem(label = "标准差", value = "%.3f".format(stdDev))
        StatItem(label = "范围", value = "%.3f".format(dynamicRange))
        StatItem(label = "样本数", value = "${signalData.size}")
    }
}

/**
 * 统计项
 */
@Composable
private fun StatItem(label: String, value: String) {
    // The bold value sits above its smaller label, both centred within the column.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
