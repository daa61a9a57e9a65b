/*
 * Draws a card with a five-axis radar chart that compares two constitution score series across
 * five organs, and below it a detail section for the organ whose score lies furthest from 50.
 * WuZangAnalysisCard picks that organ, then passes both data lists and the organ states to
 * RadarChart. RadarChart paints everything in one Canvas, in order: the background web, the axis
 * labels with status tags, the dashed secondary series, then the solid primary series. The helpers
 * share one angle scheme: index i sits at -90° plus i·72°, so index 0 points straight up and the
 * others follow clockwise in screen coordinates. The legend marks reuse the series colors so they
 * match the chart.
 */
package com.fenrivex.bamai.ui.constitution

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.center
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

// ---------------------------------------------------------
// 1. 雷达图组件
// ---------------------------------------------------------
@Composable
fun RadarChart(
    modifier: Modifier = Modifier,
    primaryData: List<Int>,
    secondaryData: List<Int>,
    organStates: List<OrganState>
) {
    // Both series need exactly five values, one per axis; any other size shows an error text
    // instead of the chart. organStates is not checked here, but drawAxisLabels reads states[i]
    // for each of the five labels, so a shorter list would throw while drawing.
    if (primaryData.size != 5 || secondaryData.size != 5) {
        Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { Text("雷达图数据格式错误") }
        return
    }

    // This order decides which data index lands on which axis: index 0 (心) at the top, then
    // clockwise.
    val organLabels = listOf("心", "肝", "脾", "肺", "肾")
    val textMeasurer = rememberTextMeasurer()

    // Later draws paint over earlier ones, so the web stays underneath and the primary series,
    // drawn last, sits above the secondary one.
    Canvas(modifier = modifier) {
        val center = Offset(size.width / 2f, size.height / 2f)
        // The radius is 75% of half the shorter side. For example, a 300×260 px canvas gives 130 ×
        // 0.75 = 97.5 px, and drawAxisLabels then centers labels at 1.32 × 97.5 ≈ 128.7 px from
        // the center.
        val radius = min(size.width, size.height) / 2f * 0.75f // 稍微缩小一点给标签留空间

        // drawRadarWeb picks from these two colors by ring index, which gives the alternating
        // bands.
        val bgColors = listOf(Color(0xFFF0EDE8), Color(0xFFE5DFD4)) // 背景交替

        // 1. 绘制网格
        drawRadarWeb(
            scope = this,
            center = center,
            radius = radius,
            layers = 5,
            lineColor = Color(0xFFDAD3CC), // 网格线
            bgColors = bgColors
        )

        // 2. 绘制坐标轴标签
        drawAxisLabels(
            scope = this,
            center = center,
            radius = radius,
            labels = organLabels,
            states = organStates,
            textMeasurer = textMeasurer,
            style = androidx.compose.ui.text.TextStyle(
                color = Color(0xFF333333), // 标签文字深灰
                fontSize = 12.sp
            )
        )

        // 3. 绘制数据路径 (兼夹体质)
        drawDataPath(
            scope = this,
            center = center,
            radius = radius,
            data = secondaryData,
            fillColor = Color(0x50A1968A), // 半透明填充
            strokeColor = Color(0xFF695A52), // 虚线
            type = 2
        )

        // 4. 绘制数据路径 (主体质)
        drawDataPath(
            scope = this,
            center = center,
            radius = radius,
            data = primaryData,
            fillColor = Color(0x30CA4B4B), // 透明红填充
            strokeColor = Color(0xFFA34040), // 深红色实线
            type = 1
        )
    }
}

// ---------------------------------------------------------
// 2. 五脏分析卡片
// ---------------------------------------------------------

@Composable
fun WuZangAnalysisCard(
    modifier: Modifier = Modifier,
    isRealData: Boolean = false,
    data: WuZangData = WuZangData.empty()
) {
    // 找出最异常的脏腑
    val abnormalOrgan = remember(data.organDetails) {
        // The organ with the largest absolute deviation from 50 wins. For scores 50, 70 and 20 the
        // deviations are 0, 20 and 30, so the third organ is chosen; on a tie the first of the
        // maxima is kept. The result is null for an empty list, which hides Part 2, and it is
        // recomputed only when organDetails changes.
        data.organDetails.maxByOrNull { kotlin.math.abs(it.score - 50) }
    }

    // The outer white column wraps an inner beige column with 5dp padding, so a thin white margin
    // shows around the chart area.
    androidx.compose.foundation.layout.Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFFFFFDFA), RoundedCornerShape(20.dp))
    ) {
        // --- Part 1: 图表区域 ---
        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp)
                .background(Color(0xFFF8F3ED), RoundedCornerShape(20.dp)) // 米白底
        ) {
            // 顶部 Header
            if (isRealData) {
                // Real data gets the icon and title header; otherwise the demo-data tag is shown
                // in its place.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 图标
                    Image(
                        painter = painterResource(id = com.fenrivex.bamai.smart.R.drawable.icon_detail_wz),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // 标题
                    Text(
                        text = "五脏分析",
                        color = Color(0xFF333333),
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            } else {
                // 演示数据标签
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 15.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        modifier = Modifier
                            .background(
                                Color(0xFFD8C8B4),
                                RoundedCornerShape(8.dp)
                            )
                    ) {
                        Text(
                            text = "演示数据",
                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 5.dp),
                            color = Color(0xFF333333), // 深灰文字
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(15.dp))

            // 雷达图
            RadarChart(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(260.dp)
                    .padding(horizontal = 20.dp),
                primaryData = data.primaryConstitutionData,
                secondaryData = data.secondaryConstitutionData,
                organStates = data.organDetails.map { it.state }
            )

            Spacer(modifier = Modifier.height(15.dp))

            // 底部 Legend
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // 左侧：主体质
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 70.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The legend dot uses the same fill and stroke colors as the primary series in
                    // RadarChart, so changing one means changing the other to keep them matched.
                    Box(
                        modifier = Modifier
                            .background(Color(0x30CA4B4B), androidx.compose.foundation.shape.CircleShape)
                            .size(8.dp)
                            .border(1.dp, Color(0xFFA34040), androidx.compose.foundation.shape.CircleShape)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text("主体质", fontSize = 10.sp)
                }

                // 右侧：兼夹体质
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 70.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The secondary legend is drawn on its own Canvas so it can have the dashed
                    // outline of the secondary series, which a plain border modifier would not
                    // give.
                    Canvas(modifier = Modifier.size(8.dp)) {
                        drawSecondaryLegendMark(this)
                    }
                    Spacer(modifier = Modifier.width(5.dp))
                    Text("兼夹体质", fontSize = 10.sp)
                }
            }

            Spacer(modifier = Modifier.height(20.dp))
        }

        // --- Part 2: 详细建议区域 (背景透明) ---
        if (abnormalOrgan != null) {
            // The title joins the organ's displayName, "脏" and the state's displayName, or shows
            // "--" when the state is NONE. The summary and advice below are shown in either case.
            androidx.compose.foundation.layout.Column(
                modifier = Modifier
                    .padding(start = 30.dp, top = 15.dp, end = 30.dp)
            ) {
                // 标题
                val fullText = if (abnormalOrgan.state == OrganState.NONE) {
                    "--"
                } else {
                    "${abnormalOrgan.displayName}脏${abnormalOrgan.state.displayName}"
                }

                Text(
                    text = fullText,
                    color = Color(0xFFA34040), // 深红色
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(12.dp))

                // 导致原因
                Text(
                    text = abnormalOrgan.summary,
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp
                )

                Spacer(modifier = Modifier.height(18.dp))

                // "建议" 标签
                Box(
                    modifier = Modifier
                        .size(width = 56.dp, height = 26.dp)
                        .background(Color(0xFF8DD8B1), RoundedCornerShape(20.dp))
                ) {
                    Text(
                        text = "建议",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color(0xFF333333), // 深灰文字
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // 建议内容
                Text(
                    text = abnormalOrgan.advice,
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp
                )

                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

// ---------------------------------------------------------
// 辅助绘图与逻辑
// ---------------------------------------------------------

private fun drawRadarWeb(
    scope: DrawScope, center: Offset, radius: Float, layers: Int, lineColor: Color, bgColors: List<Color>
) {
    // Rings are filled from the outermost inward so each smaller pentagon paints over the larger
    // one, leaving visible bands; going inward-out would cover the inner rings. With five layers,
    // layers 5, 3 and 1 get bgColors[0] and layers 4 and 2 get bgColors[1].
    for (layer in layers downTo 1) {
        // With radius 100 and five layers, the rings sit at 100, 80, 60, 40 and 20.
        val r = radius * layer / layers
        val path = Path()
        val startRad = -Math.PI.toFloat() / 2
        path.moveTo(center.x + r * cos(startRad), center.y + r * sin(startRad))
        // Only four more vertices are added, at 72° steps; close() draws the edge back to the
        // first one at the top.
        for (i in 1 until 5) {
            val rad = startRad + i * 2 * Math.PI.toFloat() / 5
            path.lineTo(center.x + r * cos(rad), center.y + r * sin(rad))
        }
        path.close()
        scope.drawPath(path, color = bgColors[(layer - 1) % bgColors.size])
        scope.drawPath(path, color = lineColor, style = Stroke(width = with(scope) { 1.dp.toPx() }))
    }
    // The spokes run from the center to the full radius along the same angles as the data. They
    // are drawn after all rings so the fills do not hide them.
    for (i in 0 until 5) {
        val rad = -Math.PI.toFloat() / 2 + i * 2 * Math.PI.toFloat() / 5
        scope.drawLine(lineColor, center, Offset(center.x + radius * cos(rad), center.y + radius * sin(rad)), with(scope) { 1.dp.toPx() })
    }
}

/**
 * Each label is centered on its axis beyond the outer ring, and its state capsule is drawn just
 * below it, matched to the label by the same index.
 */
private fun drawAxisLabels(
    scope: DrawScope, center: Offset, radius: Float,
    labels: List<String>, states: List<OrganState>, textMeasurer: TextMeasurer,
    style: TextStyle
) {
    // Labels sit at 132% of the web radius, clear of the outer ring.
    val distMultiplier = 1.32f // 调整位置

    labels.forEachIndexed { i, str ->
        val distance = radius * distMultiplier
        val angle = -Math.PI.toFloat()/2 + i * 2 * Math.PI.toFloat() / 5

        // 1. 测量文字（标签使用固定样式，不使用传入的 style）
        val myCustomStyle = androidx.compose.ui.text.TextStyle(
            color = Color(0xFF333333),
            fontSize = 13.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
        )

        // Each label is measured on every draw, because its size is needed to center it.
        val layoutResult = textMeasurer.measure(androidx.compose.ui.text.AnnotatedString(str), myCustomStyle)
        val centerOffset = layoutResult.size.center

        // 计算绘图坐标
        val p = Offset(center.x + distance * cos(angle), center.y + distance * sin(angle))
        // Subtracting half the measured size places the text's center exactly on point p.
        val textTopLeft = Offset(p.x - centerOffset.x, p.y - centerOffset.y)

        // 2. 绘制文字本身
        scope.drawText(layoutResult, topLeft = textTopLeft)

        // 3. 绘制状态胶囊
        val status = states[i]
        // The capsule is centered on p.x, and its top is 1.1 label heights below the label's top,
        // which leaves a gap of 10% of the label height.
        drawStatusTag(scope, status.displayName, textTopLeft.x + centerOffset.x, textTopLeft.y + layoutResult.size.height * 1.1f, textMeasurer)
    }
}

/**
 * The capsule is sized from the measured text plus padding and is colored by matching the
 * displayed state text, so any displayName outside the three listed strings falls back to gray.
 */
private fun drawStatusTag(scope: DrawScope, text: String, centerX: Float, top: Float, textMeasurer: TextMeasurer) {
    val style = androidx.compose.ui.text.TextStyle(
        color = Color(0xFF333333),
        fontSize = 10.sp
    )
    val result = textMeasurer.measure(androidx.compose.ui.text.AnnotatedString(text), style)

    // 根据文字决定颜色，如果都不匹配则使用默认色
    val bgColor = when(text) {
        "过亢" -> Color(0xFFFFC778)
        "调和" -> Color(0xFF8DD8B1)
        "亏虚" -> Color(0xFFF68F8F)
        else ->Color.Gray
    }

    // 增加padding，避免文字粘边
    val paddingH = with(scope) { 6.dp.toPx() }
    val paddingV = with(scope) { 2.dp.toPx() }
    // For example, 24 px of text with 6dp padding at density 2 (12 px per side) gives a capsule 48
    // px wide.
    val w = result.size.width + paddingH * 2
    val h = result.size.height + paddingV * 2

    // The 20dp corner radius gives the capsule its rounded ends.
    val path = Path().apply {
        addRoundRect(
            androidx.compose.ui.geometry.RoundRect(
                left = centerX - w / 2,
                top = top,
                right = centerX + w / 2,
                bottom = top + h,
                radiusX = with(scope) { 20.dp.toPx() }, radiusY = with(scope) { 20.dp.toPx() }
            )
        )
    }
    scope.drawPath(path, bgColor)
    // The text is centered horizontally and pushed down by the vertical padding so it sits inside
    // the capsule.
    scope.drawText(result, topLeft = Offset(centerX - result.size.width / 2, top + paddingV))
}

/**
 * Each value is scaled by value/100 of the radius, so 100 reaches the outer ring and 60 lands on
 * the third ring. Values above 100 go past the web, and negative values flip the point to the
 * opposite side of the center.
 */
private fun drawDataPath(scope: DrawScope, center: Offset, radius: Float, data: List<Int>, fillColor: Color, strokeColor: Color, type: Int) {
    val path = Path()
    val points = mutableListOf<Offset>()
    data.forEachIndexed { i, v ->
        val r = v / 100f * radius
        val angle = -Math.PI.toFloat()/2 + i * 2 * Math.PI.toFloat() / 5
        points.add(Offset(center.x + r * cos(angle), center.y + r * sin(angle)))
    }
    // An empty list draws nothing; RadarChart already ensures five points reach this helper.
    if (points.isNotEmpty()) {
        path.moveTo(points.first().x, points.first().y)
        points.drop(1).forEach { path.lineTo(it.x, it.y) }
        path.close()
        scope.drawPath(path, color = fillColor)
        // Type 1 gets a solid 2dp outline; any other type is dashed, with 10 px on and 10 px off
        // in raw pixels, not dp.
        if (type == 1) scope.drawPath(path, color = strokeColor, style = Stroke(width = with(scope) { 2.dp.toPx() }))
        else scope.drawPath(path, color = strokeColor, style = Stroke(width = with(scope) { 2.dp.toPx() }, pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f))))
    }
}

/**
 * Both circles are centered in the draw area, with a radius of half its shorter side. The colors
 * match the secondary series fill and stroke, and the dashes are 5 px on and 5 px off.
 */
fun drawSecondaryLegendMark(scope: DrawScope) {
    val r = scope.size.minDimension / 2
    scope.drawCircle(Color(0x50A1968A), r) // 背景圆
    scope.drawCircle(Color(0xFF695A52), r, style = Stroke(with(scope) { 1.dp.toPx() }, pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f))))
}

// ---------------------------------------------------------
// Preview
// ---------------------------------------------------------

@Preview(showBackground = true)
@Composable
private fun WuZangAnalysisCardPreview() {
    // isRealData keeps its default of false here, so this preview shows the demo-data tag over the
    // mock data.
    WuZangAnalysisCard(data = WuZangData.mock())
}

@Preview
@Composable
private fun WuZangDataEmptyPreview() {
    // This preview shows the real-data header together with whatever WuZangData.empty() provides.
    WuZangAnalysisCard(isRealData = true, data = WuZangData.empty())
}
