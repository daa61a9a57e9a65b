/*
 * Renders the nursing plan card for the constitution screen with Jetpack Compose. NursingPlanCard
 * draws a double-carded frame with a title row, then picks its body from the ConstitutionData
 * flags: VipNursingContent when hasEnoughData is true, NoDataContent otherwise. isVip only changes
 * the header, adding an icon for VIP users or a "演示数据" badge for everyone else. VipNursingContent
 * keeps two remembered expand flags and turns the data's lists and strings into chips and label
 * rows through NursingSection. LockedNursingContent sends a tap to SubscribeActivity;
 * NursingTabSelector and the two tab content functions lay out a two-tab variant whose selected
 * index is owned by the caller.
 */
package com.fenrivex.bamai.ui.constitution

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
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
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme

/**
 * Shows the locked teaser: a stretched background image with a lock icon and label centred over
 * it, and tapping anywhere on it opens the subscription screen.
 */
@Composable
private fun LockedNursingContent() {
    // The interaction source is remembered so it stays the same across recompositions; together
    // with indication = null below, a tap starts the activity without drawing a ripple.
    val source = remember { MutableInteractionSource() }
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = source,
                indication = null,
            ) {
                // 未订阅时点击跳转订阅页
                context.startActivity(SubscribeActivity.createIntent(context))
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // FillBounds stretches the image to the full width and to at least 115dp of height, so its
        // aspect ratio is not kept.
        Image(
            painter = painterResource(R.drawable.con_nurselocked),
            contentDescription = "解锁调养方案",
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 115.dp),
            contentScale = ContentScale.FillBounds
        )

        // Box stacks its children, so this row is drawn on top of the image and centred within the
        // box.
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.con_lock),
                contentDescription = null
            )
            Text(
                "解锁专属养生方案",
                modifier = Modifier.padding(start = 6.dp),
                fontSize = 12.sp,
                color = Color(0xFF333333),
                fontWeight = FontWeight.Bold
            )
        }

    }
}


@Composable
private fun NoDataContent() {
    Text(
        "暂无数据",
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        color = Color(0xFF333333),
        textAlign = TextAlign.Start
    )
}

/**
 * Card entry point: the caller passes the whole ConstitutionData, and this function reads isVip
 * for the header and hasEnoughData to choose the body.
 */
@Composable
fun NursingPlanCard(
    constitutionData: ConstitutionData,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDFA)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // The outer card plus this 5dp padding leave an inset margin around the inner, bordered
        // card; both cards use the same colour, so only the border marks the edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp)
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDFA)),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
            ) {
                // The border is applied before the padding, so it is drawn at the box edge and the
                // 1dp padding keeps the content just inside it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, Color(0xFFF0E9E1), RoundedCornerShape(20.dp))
                        .padding(1.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 25.dp, top = 20.dp, end = 25.dp, bottom = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // VIP users get the bagua icon and a 5dp gap before the title; non-VIP
                            // users get the badge after it instead, so exactly one of the two
                            // shows.
                            if (constitutionData.isVip) {
                                androidx.compose.foundation.Image(
                                    painter = painterResource(id = R.drawable.icon_bagua),
                                    contentDescription = null,
                                    modifier = Modifier.size(18.dp)
                                )
                                Spacer(modifier = Modifier.width(5.dp))
                            }
                            Text(
                                text = "调养方案",
                                style = MaterialTheme.typography.titleMedium.copy(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                ),
                                color = Color(0xFF333333)
                            )
                            if (!constitutionData.isVip) {
                                // The weighted spacer takes up all remaining width, which pushes
                                // the badge to the right end of the row.
                                Spacer(modifier = Modifier.weight(1f))
                                Box(modifier = Modifier.padding(start = 15.dp)) {
                                    Box(
                                        modifier = Modifier.background(
                                            Color(0xFFD8C8B4),
                                            RoundedCornerShape(8.dp)
                                        )
                                    ) {
                                        Text(
                                            text = "演示数据",
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = Color(0xFF333333),
                                            modifier = Modifier.padding(
                                                horizontal = 6.dp,
                                                vertical = 5.dp
                                            )
                                        )
                                    }

                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                        // This runs on every recomposition of the card, not only when the data
                        // changes.
                        Log.d("TAG", "NursingPlanCard: " + constitutionData.hasEnoughData)
                        // Cases are checked in order, so the first branch catches VIP users with
                        // enough data and the second catches everyone else with enough data;
                        // without enough data the card shows only "暂无数据", whatever isVip holds.
                        when {
                            constitutionData.isVip && constitutionData.hasEnoughData -> {
                                // In this branch both flags already hold true, so the copy passes
                                // the same values on.
                                VipNursingContent(constitutionData.copy(isVip = true, hasEnoughData = true))
                            }

                            constitutionData.hasEnoughData -> {
                                // This branch is reached only with isVip false and hasEnoughData
                                // true, so the copy again keeps the existing values;
                                // VipNursingContent therefore always gets hasEnoughData true from
                                // this card.
                                VipNursingContent(constitutionData.copy(isVip = false, hasEnoughData = true))
                            }

                            else -> {
                                NoDataContent()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview that shows only the locked teaser inside the app theme.
 */
@Preview(showBackground = true)
@Composable
fun NursingPlanCardLockedPreview() {
    BamaiTheme {
        LockedNursingContent()
    }
}

@Preview(showBackground = true)
@Composable
fun NursingPlanCardVipPreview() {
    BamaiTheme {
    }
}

/**
 * Draws an optional bold title over a FlowRow of rounded chips, one chip per item in list order.
 * The FlowRow wraps chips onto new lines with 10dp gaps both across and down, and it needs the
 * ExperimentalLayoutApi opt-in. An empty title skips the heading, and an empty list draws no
 * chips.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun NursingSection(
    title: String = "",
    items: List<String>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (title.isNotEmpty()) {
            Text(
                title,
                style = MaterialTheme.typography.titleSmall.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = Color(0xFF333333)
            )
        }

        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            items.forEach { item ->
                Card(
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFF8F4F1)),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    // Inside the Card content lambda, this is the card's ColumnScope, which is
                    // handed to the item renderer.
                    renderNursingSectionItem(item, this)
                }
            }
        }
    }
}

/**
 * 调养方案标签文字
 */
@Composable
fun renderNursingSectionItem(item: String, scope: ColumnScope) {
    // The padding sits inside the chip background, which gives each label 15dp of space on the
    // sides and 8dp above and below.
    Text(
        text = item,
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        color = Color(0xFF333333),
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 8.dp),
    )
}

@Preview
@Composable
private fun NursingSectionPreview() {
    BamaiTheme {
    }
}

/**
 * Stacks up to three titled chip sections, skipping any whose list is empty. A 15dp spacer follows
 * each of the first two sections when they are shown, so the last shown section has no trailing
 * gap unless it is one of the first two.
 */
@Composable
private fun NursingTabContent1(
    todayExercise: List<String>,
    principles: List<String>,
    precautions: List<String>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 今日养动
        if (todayExercise.isNotEmpty()) {
            NursingSection(
                title = "今日养动",
                items = todayExercise
            )
            Spacer(modifier = Modifier.height(15.dp))
        }

        // 原则
        if (principles.isNotEmpty()) {
            NursingSection(
                title = "原则",
                items = principles
            )
            Spacer(modifier = Modifier.height(15.dp))
        }

        // 切忌
        if (precautions.isNotEmpty()) {
            NursingSection(
                title = "切忌",
                items = precautions
            )
        }
    }
}

/**
 * Shows the "经穴调养" heading and the therapy text as one paragraph with 24sp line height; an empty
 * string draws nothing.
 */
@Composable
private fun NursingTabContent2(acupointTherapy: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 经穴调养
        if (acupointTherapy.isNotEmpty()) {
            Text(
                "经穴调养",
                style = MaterialTheme.typography.titleSmall.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = Color(0xFF333333)
            )
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = acupointTherapy,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    lineHeight = 24.sp
                ),
                color = Color(0xFF333333)
            )
        }

    }
}

/**
 * Two-tab header whose selection is held by the caller: a tap reports the tapped index through
 * onTabSelected and does not change anything here. Labels and indicators sit in two rows whose
 * slots both use weight(1f), so each indicator lines up under its label.
 */
@Composable
private fun NursingTabSelector(
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    // The list order fixes the indices, with 0 for the exercise tab and 1 for the acupoint tab,
    // and the indicator row below checks exactly these two indices.
    val tabs = listOf("运动锻炼", "经穴调养")

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        tabs.forEachIndexed { index, title ->
            val isSelected = selectedIndex == index
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .clickable {
                        onTabSelected(index)
                    }
                    .padding(vertical = 8.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                    textAlign = TextAlign.Center
                ),
                color = if (isSelected) Color(0xFF333333) else Color(0xFF999999)
            )
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(3.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            // An index other than 0 or 1 shows no indicator and leaves both labels grey.
            if (selectedIndex == 0) {
                Box(
                    modifier = Modifier
                        .width(30.dp)
                        .height(3.dp)
                        .background(Color(0xFFA34040), RoundedCornerShape(1.5.dp)),
                )
            }
        }
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            if (selectedIndex == 1) {
                Box(
                    modifier = Modifier
                        .width(30.dp)
                        .height(3.dp)
                        .background(Color(0xFFA34040), RoundedCornerShape(1.5.dp)),
                )
            }
        }
    }
}

/**
 * Shows two collapsible sections, exercise and acupoint care, divided by a rule. Each header
 * toggles its own flag, and both start collapsed. The flags are kept with remember, so they last
 * across recompositions but reset when the composable leaves composition.
 */
@Composable
private fun VipNursingContent(constitutionData: ConstitutionData) {
    var isExpanded1 = remember { mutableStateOf(false) }
    var isExpanded2 = remember { mutableStateOf(false) }

    // 根据 hasEnoughData 判断使用真实数据还是空数据
    val todayExercise = if (constitutionData.hasEnoughData) {
        constitutionData.todayExercise
    } else {
        emptyList()
    }

    val principles = if (constitutionData.hasEnoughData) {
        constitutionData.principles
    } else {
        emptyList()
    }

    val precautions = if (constitutionData.hasEnoughData) {
        constitutionData.precautions
    } else {
        emptyList()
    }

    val acupointTherapy = if (constitutionData.hasEnoughData)
        constitutionData.acupointTherapy else ""


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    isExpanded1.value = !isExpanded1.value
                }, horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "运动锻炼",
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333),
                modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(
                    id = if (isExpanded1.value) R.drawable.icon_up else R.drawable.icon_down
                ),
                contentDescription = null
            )
        }

        if (isExpanded1.value) {
            if (todayExercise.isNotEmpty()) {
                // When an item holds a full-width "，", that item is shown as its
                // comma-separated parts. For example, ["慢跑，拉伸"] renders two chips, "慢跑" and "拉伸".
                // Otherwise the list is shown as given.
                val contents = mutableListOf<String>()
                // Splitting keeps empty parts, so an item that ends in "，" also adds an empty
                // chip.
                todayExercise.forEach {
                    if (it.contains("，")) {
                        contents.addAll(it.split("，"))
                    } else {
                        contents.add(it)
                    }
                }
                NursingSection(
                    title = "",
                    items = contents
                )
                Spacer(modifier = Modifier.height(15.dp))
            }

            // 原则
            if (principles.isNotEmpty()) {
                // The principles are joined into one line, e.g. ["早睡","少食"] becomes "早睡、少食", shown
                // after a red "原则：" label.
                val principlesStr = principles.joinToString("、")
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "原则：",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFA34040)
                    )
                    Text(
                        text = principlesStr,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF333333)
                    )
                }
            }

            // 切忌
            if (precautions.isNotEmpty()) {
                // The spacer is inside the check, so it only appears when the precautions row is
                // shown below the principles.
                Spacer(modifier = Modifier.height(10.dp))
                val precautionsStr = precautions.joinToString("、")
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Precautions are labelled "注意：" here, and their items are joined with "、" in
                    // the same way as the principles.
                    Text(
                        text = "注意：",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFA34040)
                    )
                    Text(
                        text = precautionsStr,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF333333)
                    )
                }
            }
        }

        // The divider is always drawn, whether or not either section is expanded.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 15.dp),
            thickness = 1.dp,
            color = Color(0xFFF0E9E1)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    isExpanded2.value = !isExpanded2.value
                }, horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "经穴调养",
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333),
                modifier = Modifier.weight(1f)
            )
            Image(
                painter = painterResource(
                    id = if (isExpanded2.value) R.drawable.icon_up else R.drawable.icon_down
                ),
                contentDescription = null
            )
        }
        if (isExpanded2.value) {
            Spacer(modifier = Modifier.height(10.dp))
            if (acupointTherapy.isNotEmpty()) {
                // Each "、"-separated entry is parsed as name(detail); e.g. "合谷(按揉3分钟)" gives the
                // name "合谷" and the detail "按揉3分钟". Only ASCII parentheses are matched. When an
                // entry has no "(", both substring calls return the whole entry, so the entry is
                // shown as both the name and the detail.
                val lists = acupointTherapy.split("、")
                for (item in lists) {
                    val name=item.substringBefore("(")
                    val msg=item.substringAfter("(").substringBefore(")")
                    Row(modifier = Modifier.fillMaxWidth(),verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                        Text(
                            text = "${name}：",
                            fontSize = 14.sp,
                            color = Color(0xFFA34040)
                        )
                        Text(
                            text = msg,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFF333333)
                        )
                    }
                    // A 10dp spacer follows every row, including the last one.
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }

    }
}
