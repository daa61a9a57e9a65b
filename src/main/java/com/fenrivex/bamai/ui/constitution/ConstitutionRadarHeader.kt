/*
 * Draws a rounded header panel that holds an eight-axis radar chart of constitution percentages,
 * topped by either a VIP title row or a demo-data badge. ConstitutionRadarHeader feeds RadarChart
 * either the real values with the shared label list, or an all-zero list with fixed labels when
 * the data object reports too little data. RadarChart stacks the title above a Canvas.
 * drawRadarChart computes the centre, radius and angle step once, then calls the grid,
 * data-polygon and label helpers in that order, so later layers paint over earlier ones. Every
 * helper puts index 0 straight up and steps clockwise, so data and label indices must line up.
 */
package com.fenrivex.bamai.ui.constitution

import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.data.ConstitutionData
import com.fenrivex.bamai.data.ConstitutionRadarLabels
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.BamaiTheme
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.round
import kotlin.math.sin

/**
 * 体质径向图头部组件
 * 显示8种体质的雷达图，支持VIP和演示数据模式
 */
@Composable
fun ConstitutionRadarHeader(
    constitutionData: ConstitutionData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFFF8F3ED), RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 雷达图区域
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(350.dp),
            contentAlignment = Alignment.Center
        ) {
            // 体质雷达图组件
            if (constitutionData.hasEnoughData) {
                // The shared labels may lack a percent sign; in that case drawRadarLabels appends
                // each rounded value itself, so the labels and values must be in the same order.
                RadarChart(
                    isVip = constitutionData.isVip,
                    data = constitutionData.radarData,
                    labels = ConstitutionRadarLabels.labels,
                    showCard = false,
                    modifier = Modifier.fillMaxSize()
                )
                // This runs on every composition of this branch, not only when the values change.
                Log.d("体质-雷达图", "ConstitutionRadarHeader: ${constitutionData.radarData}")
            } else {
                // Zero values make drawRadarChart skip the data polygon, so only the grid and
                // labels show. Each label here already contains '%', so no percent is appended.
                RadarChart(
                    isVip = constitutionData.isVip,
                    data = listOf(0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0),
                    labels = listOf(
                        "平和质\n0%",
                        "气虚质\n0%",
                        "阳虚质\n0%",
                        "阴虚质\n0%",
                        "痰湿质\n0%",
                        "湿热质\n0%",
                        "血瘀质\n0%",
                        "气郁质\n0%"
                    ),
                    showCard = false,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * 雷达图组件
 */
@Composable
private fun RadarChart(
    isVip: Boolean,
    data: List<Double>,
    labels: List<String>,
    showCard: Boolean,
    modifier: Modifier = Modifier
) {
    // The padding shrinks the area that the Canvas and the optional corner card can use on every
    // side.
    Box(
        modifier = modifier.padding(5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 使用 Column 将标题与雷达图垂直排列，图表填满容器
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // VIP 标题
            if (isVip) {
                // VIP users get the icon-and-title row instead of the demo badge. The two branches
                // use different top padding, so the chart starts at a slightly different height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_tz_title),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = "体质分析",
                        color = Color(0xFF333333),
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp
                        )
                    )
                }
            } else {
                // 演示数据标记
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 15.dp,
                            top = 15.dp
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        modifier = Modifier
                            .background(
                                color = Color(0xFFD8C8B4),
                                shape = RoundedCornerShape(8.dp)
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(text = "演示数据", modifier = Modifier.padding(6.dp,5.dp), color = Color(0xFF333333), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }

            // Gap between the title or badge and the chart; it reduces the height left for the
            // Canvas.
            Spacer(modifier = Modifier.height(15.dp))


            // 雷达图：占据剩余空间，填满容器
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // size is the Canvas draw area in pixels after the title and spacer have taken
                // their share, so the chart is centred inside what remains, not inside the whole
                // header.
                drawRadarChart(data, labels, size)
            }

            // 底部空间
            Spacer(modifier = Modifier.height(10.dp))
        }

        // 右下角卡片
        if (showCard) {
            // Declared after the Column, so it is drawn on top of the chart in the bottom-right
            // corner. It has no content, so only its coloured surface shows.
            Card(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 0.dp, bottom = 15.dp),
                shape = RoundedCornerShape(6.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color(0xFFAE8772)
                )
            ) {
                // 空白卡片
            }
        }
    }
}

/**
 * 绘制背景网格
 */
private fun DrawScope.drawRadarBackground(
    center: Offset,
    radius: Float,
    angleCount: Int
) {
    val strokeColor = Color(0xFFDAD3CC)
    val fillColorOdd = Color(0xFFE5DFD4).copy(alpha = 0.5f)
    val fillColorEven = Color(0xFFF0EDE8).copy(alpha = 0.5f)

    val normalizedRadius = radius
    // The angle between neighbouring spokes is in radians; for eight axes it is π/4, or 45°.
    val angleStep = 2 * PI / angleCount

    // 绘制7层多边形背景，由内向外
    for (level in 1..7) {
        // Rings grow in equal steps up to the full radius; with radius 105 px, level 3 gives 45
        // px. The smallest ring is filled first, and every larger translucent polygon is painted
        // over it, so inner bands build up more tint than outer ones.
        val levelRadius = normalizedRadius * level / 7
        val backgroundPath = Path()

        for (i in 0..<angleCount) {
            // Subtracting π/2 turns the first vertex to point straight up. Screen y grows
            // downward, so increasing i moves clockwise.
            val angle = i * angleStep - PI / 2

            val x = center.x + cos(angle).toFloat() * levelRadius
            val y = center.y + sin(angle).toFloat() * levelRadius

            if (i == 0) {
                backgroundPath.moveTo(x, y)
            } else {
                backgroundPath.lineTo(x, y)
            }
        }

        // Closing the path joins the last vertex back to the first, so both the fill and the
        // outline are complete polygons.
        backgroundPath.close()

        // 根据层级设置不同的斑马纹背景
        val backgroundColor = if (level % 2 == 1) fillColorEven else fillColorOdd

        // 绘制填充背景
        drawPath(
            path = backgroundPath,
            color = backgroundColor
        )

        // 绘制边框
        drawPath(
            path = backgroundPath,
            color = strokeColor,
            style = Stroke(width = 1.dp.toPx())
        )
    }

    // 绘制从中心到边缘的辐射线
    for (i in 0..<angleCount) {
        // Spokes are drawn after all the ring fills, so they stay visible on top of the shading.
        val angle = i * angleStep - PI / 2

        val x = center.x + cos(angle).toFloat() * normalizedRadius
        val y = center.y + sin(angle).toFloat() * normalizedRadius

        drawLine(
            color = strokeColor,
            start = center,
            end = Offset(x, y),
            strokeWidth = 1.dp.toPx()
        )
    }
}

/**
 * 绘制雷达图
 */
private fun DrawScope.drawRadarChart(
    data: List<Double>,
    labels: List<String>,
    size: Size
) {
    val center = Offset(size.width / 2, size.height / 2)
    // Taking 70% of the half-size leaves a margin for labels that sit 30 dp past the outer ring.
    // For example, a 300×330 px canvas gives 150 × 0.7 = 105 px.
    val radius = minOf(size.width, size.height) / 2 * 0.7f

    // 百分比数据（0-100）
    val normalizedData = data
    // The number of data values, not the number of labels, sets how many axes the grid and the
    // labels use.
    val angleStep = 2 * PI / data.size

    // 绘制背景网格
    drawRadarBackground(center, radius, data.size)

    // 绘制数据区域（不包括背景）
    if (normalizedData.any { it > 0 }) {
        // If every value is zero or below, the polygon is skipped, which is the case for the
        // zero-filled placeholder data.
        drawRadarData(center, radius, normalizedData, angleStep)
    }

    // 绘制标签
    drawRadarLabels(center, radius, labels, normalizedData, angleStep)
}

/**
 * 绘制雷达图数据区域
 */
private fun DrawScope.drawRadarData(
    center: Offset,
    radius: Float,
    normalizedData: List<Double>,
    angleStep: Double
) {
    // 数据填充与描边使用同一主色 #C67D58
    val strokeColor = Color(0xFFC67D58)
    // The fill is a translucent copy of the outline colour, so the grid stays visible under the
    // data area.
    val fillColor = Color(0xFFC67D58).copy(alpha = 0.44f)

    val dataPath = Path()
    for (i in normalizedData.indices) {
        val angle = i * angleStep - PI / 2

        // 将百分比转换为半径长度（0-100% -> 0-radius）
        val length = (normalizedData[i] / 100.0).toFloat() * radius

        // Values are percentages scaled linearly onto the radius: 50 with radius 105 gives a
        // vertex 52.5 px from the centre. No clamping is applied, so the value alone sets the
        // vertex distance.
        val x = center.x + cos(angle).toFloat() * length
        val y = center.y + sin(angle).toFloat() * length

        if (i == 0) {
            dataPath.moveTo(x, y)
        } else {
            dataPath.lineTo(x, y)
        }
    }

    dataPath.close()
    // The fill is drawn before the stroke, so the outline stays sharp on top of the translucent
    // area.
    drawPath(dataPath, fillColor)
    drawPath(dataPath, strokeColor, style = Stroke(width = 1.dp.toPx()))
}

/**
 * 绘制雷达图标签
 */
private fun DrawScope.drawRadarLabels(
    center: Offset,
    radius: Float,
    labels: List<String>,
    normalizedData: List<Double>,
    angleStep: Double
) {
    // The label ring sits a fixed 30 dp beyond the outer grid ring, whatever the chart size.
    val labelRadius = radius + 30.dp.toPx()
    val canvas = drawContext.canvas
    // A framework Paint is needed because the text goes straight to the native canvas. CENTER
    // alignment makes x the horizontal centre of each line.
    val paint = Paint().asFrameworkPaint().apply {
        color = android.graphics.Color.parseColor("#333333")
        textSize = 12.sp.toPx()
        textAlign = android.graphics.Paint.Align.CENTER
        isAntiAlias = true
        // 使用衬线字体
        typeface = android.graphics.Typeface.SERIF
    }

    for (i in labels.indices) {
        val angle = i * angleStep - PI / 2

        val x = center.x + cos(angle).toFloat() * labelRadius
        val y = center.y + sin(angle).toFloat() * labelRadius

        // 按换行符分割标签，分别显示
        // 如果label未包括百分比，则需要手动添加
        val rawLabel = labels[i]
        // A label that already holds '%' is shown unchanged; otherwise the value is added on a
        // second line.
        val display = if (rawLabel.contains("%")) {
            rawLabel
        } else {
            // kotlin.math.round rounds halves to the even neighbour, so 12.5 shows "12%" and 12.6
            // shows "13%". A label whose index has no data value shows "0%".
            val percent = if (normalizedData.isNotEmpty() && i < normalizedData.size) {
                "${round(normalizedData[i]).toInt()}%"
            } else {
                "0%"
            }
            "$rawLabel\n  $percent"
        }
        val labelLines = display.split("\n")
        val lineHeight = 12.sp.toPx()
        // Lines are spread evenly around the anchor point. With two lines of height L, the
        // baselines fall at y − L/2 and y + L/2. drawText positions by baseline, so the glyphs sit
        // slightly above true centre.
        val startY = y - (labelLines.size - 1) * lineHeight / 2

        labelLines.forEachIndexed { lineIndex, line ->
            canvas.nativeCanvas.drawText(
                line,
                x,
                startY + lineIndex * lineHeight,
                paint
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ConstitutionRadarHeaderPreview() {
    BamaiTheme {
    }
}

@Preview(showBackground = true)
@Composable
fun ConstitutionRadarHeaderNoDataPreview() {
    BamaiTheme {
    }
}
