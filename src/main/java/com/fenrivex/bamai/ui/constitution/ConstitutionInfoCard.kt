/*
 * Renders a constitution summary card in Jetpack Compose. ConstitutionInfoCard picks which
 * ConstitutionData to show and passes it to VipContent. VipContent lays out the main and secondary
 * constitution names with their percentages, a summary paragraph and a wrapping row of trait tags.
 * VipContent and LockedContent each check hasEnoughData again on the data they receive, and when
 * it is false they swap every field for "--" or a fixed prompt. LockedContent draws the same
 * two-column header above a tappable banner that opens SubscribeActivity through the current
 * Compose context, and the preview functions wrap the card in BamaiTheme for the design tool.
 */
package com.fenrivex.bamai.ui.constitution

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.data.ConstitutionData
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity

/**
 * ConstitutionInfoCard
 * 数据足够时展示真实体质内容，否则以示例数据展示。
 */
@Composable
fun ConstitutionInfoCard(
    constitutionData: ConstitutionData,
    modifier: Modifier = Modifier
) {
    // The outer Box is built from a fresh Modifier, so the modifier parameter has no effect on
    // layout here; any sizing a caller passes must be applied around the card instead.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // When the real data is too thin, the card shows sample data rather than an empty layout.
        // VipContent tests hasEnoughData again on whatever it gets, so the sample's real fields
        // appear only if the mock's own flag is set; otherwise the placeholders still win.
        if (!constitutionData.hasEnoughData) {
            VipContent(
                data = ConstitutionData.mock().copy()
            )
        } else {
            // With enough data, the caller's object goes through unchanged, and every field
            // VipContent reads comes from it.
            VipContent(
                data = constitutionData
            )
        }
    }
}

/**
 * 预览：锁定态
 */
@Preview(showBackground = true)
@Composable
fun ConstitutionInfoCardLockedPreview() {
    BamaiTheme {
        // A default-constructed ConstitutionData is passed, so which branch the card takes in this
        // preview depends entirely on that constructor's default for hasEnoughData.
        val data = ConstitutionData()
        ConstitutionInfoCard(constitutionData = data)
    }
}

/**
 * 预览：无数据态
 */
@Preview(showBackground = true)
@Composable
fun ConstitutionInfoCardNoDataPreview() {
    BamaiTheme {
        // The sample object goes straight in, so the card takes the mock path only if the mock's
        // hasEnoughData is false, and the real-data path otherwise.
        val data = ConstitutionData.mock()
        ConstitutionInfoCard(constitutionData = data)
    }
}

/**
 * 预览：VIP用户视角（可见）
 */
@Preview(showBackground = true)
@Composable
fun ConstitutionInfoCardVipPreview() {
    BamaiTheme {
        // This preview passes the same ConstitutionData.mock() input as the no-data preview, so
        // both render through the same branch.
        val data = ConstitutionData.mock()
        ConstitutionInfoCard(constitutionData = data)
    }
}

/**
 * 主副体质概览 + 解锁提示横幅
 */
@Composable
private fun LockedContent(
    data: ConstitutionData,
    modifier: Modifier = Modifier
) {
    // The context is read during composition and captured by the click lambda below, which uses it
    // both to build the subscription intent and to start it.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The four fields are gated by the same flag, so either all four show real values or all
        // four show "--"; an empty string that arrives with the flag set is shown as blank.
        val mainName = if (data.hasEnoughData) data.mainName else "--"
        val mainPercent = if (data.hasEnoughData) data.mainPercent else "--"
        val minorName = if (data.hasEnoughData) data.minorName else "--"
        val minorPercent = if (data.hasEnoughData) data.minorPercent else "--"
        // 上：主副体质胶囊（水平布局）+ 中间分隔线
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            //主体质胶囊
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = "主", color = Color(0xFF333333), fontSize = 14.sp)
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = mainName,
                    color = Color(0xFFA34040),
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                Text(text = mainPercent, color = Color(0xFF333333), style = MaterialTheme.typography.bodyLarge.copy(fontSize = 20.sp))
            }

            //中间分隔线
            VerticalDivider(
                modifier = Modifier.height(60.dp).padding(horizontal = 50.dp),
                thickness = 1.dp,
                color = Color(0xFFDAD3CC)
            )

            //副体质胶囊
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = "兼", color = Color(0xFF333333), fontSize = 14.sp)
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = minorName,
                    color = Color(0xFFA34040),
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                Text(text = minorPercent, color = Color(0xFF333333), style = MaterialTheme.typography.bodyLarge.copy(fontSize = 20.sp))
            }
        }

        // 下：解锁提示
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(15.dp))
        // The whole banner is the tap target. A remembered interaction source with a null
        // indication makes taps register without any ripple or pressed-state visual.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {

                    // The intent is built by SubscribeActivity's own factory and started from the
                    // composition's context, so the click launches a new screen rather than
                    // changing state in this card.
                    val intent = SubscribeActivity.createIntent(context)
                    context.startActivity(intent)
                }
        ) {
            // 背景横幅固定填充区域，并显示完整图片（不裁切），按比例缩放
            androidx.compose.foundation.Image(
                painter = painterResource(id = R.drawable.con_infolocked),
                contentDescription = "解锁体质信息",
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.Fit
            )

            // 内容叠加：锁图标 + 提示文字
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null contentDescription keeps the lock glyph out of accessibility output, so
                // the text beside it carries the meaning.
                androidx.compose.foundation.Image(
                    painter = painterResource(id = R.drawable.con_lock),
                    contentDescription = null,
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

}

/**
 * VIP可见 + 可见数据
 * 区域1：主副体质双列，中间为分隔线
 * 区域2：养生总结文字
 * 区域3：体质标签
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun VipContent(
    modifier: Modifier = Modifier,
    data: ConstitutionData
) {
    val mainName = if (data.hasEnoughData) data.mainName else "--"
    val mainPercent = if (data.hasEnoughData) data.mainPercent else "--"
    val minorName = if (data.hasEnoughData) data.minorName else "--"
    val minorPercent = if (data.hasEnoughData) data.minorPercent else "--"
    // Without enough data, the summary becomes a fixed prompt asking the user to take three pulse
    // measurements, and traits become an empty list so the tag section below is skipped.
    val summary = if (data.hasEnoughData) data.summary else "您的体质报告还未生成，请先进行三次把脉测量，开启您的健康养生之旅！"
    val traits = if (data.hasEnoughData) data.traits else emptyList()

    // 区域1：主副体质卡片
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Unlike LockedContent's Row, this Box stacks its three children and places each one by
        // its own alignment: CenterStart, Center and CenterEnd. Positions therefore do not depend
        // on each other's widths, and long names can extend toward the divider.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.dp),
            contentAlignment = Alignment.TopStart
        )
        {
            //主体质胶囊
            Column(
                modifier = Modifier.padding(end = 10.dp).align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = "主", color = Color(0xFF333333), fontSize =14.sp, fontWeight = FontWeight.Bold)
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = mainName,
                    color = Color(0xFFA34040),
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                Text(text = mainPercent, color = Color(0xFF333333), style = MaterialTheme.typography.bodyLarge.copy(fontSize = 20.sp))
            }

            //中间：分隔线
            VerticalDivider(
                modifier = Modifier.height(60.dp).align(Alignment.Center),
                thickness = 1.dp,
                color = Color(0xFFDAD3CC)
            )

            // 副体质
            Column(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = "兼", color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(8.dp))
                // Only the secondary fields fall back to "--" on an empty string when
                // hasEnoughData is true. For example, a minorName of "" with the flag set shows
                // "--", while an empty mainName shows nothing.
                Text(
                    text = minorName.ifEmpty { "--" },
                    color = Color(0xFFA34040),
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = minorPercent.ifEmpty { "--" }, color = Color(0xFF333333), style = MaterialTheme.typography.bodyLarge.copy(fontSize = 20.sp))
            }
        }

        // 区域2：养生总结文字
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(15.dp))
        Text(
            text= summary,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF333333),
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
        )

        // 区域3：体质标签
        if (traits.isNotEmpty()) {
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(10.dp))
            // FlowRow wraps tags onto new lines when the width runs out. The two spacedBy values
            // put 10dp between tags in a line and 10dp between lines.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                traits.forEach { tag ->
                    Box(
                        modifier = Modifier
                            .height(32.dp)
                            .background(
                                Color(0xFFF8F4F1),
                                RoundedCornerShape(8.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = tag,
                            textAlign = TextAlign.Center,
                            color = Color(0xFF333333),
                            modifier = Modifier.padding(horizontal = 15.dp),
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
                        )
                    }
                }

            }
        }
    }
}
