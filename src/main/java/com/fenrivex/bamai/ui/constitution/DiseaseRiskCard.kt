/*
 * Shows the susceptible-disease section of a constitution result as a rounded, bordered card with
 * an icon title, then picks its body from two flags on ConstitutionData. DiseaseRiskCard builds
 * the frame and title, then hands off to one of three bodies. VIP users get a wrapping list of
 * risk chips. Non-VIP users with enough data get a locked image that opens the subscription
 * screen. Everyone else gets the "暂无数据" text. The VIP body checks hasEnoughData again, so a VIP
 * without enough data also sees the no-data text. Two previews render the locked and VIP states.
 */
package com.fenrivex.bamai.ui.constitution

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme

/**
 * 体质检测 - 易感疾病卡片
 */
@Composable
fun DiseaseRiskCard(
    constitutionData: ConstitutionData,
    modifier: Modifier = Modifier
) {
    // 外层卡片
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFFFFDFA)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // The outer and inner cards share one container colour, so the 5dp padding only insets the
        // bordered inner card inside a same-coloured margin.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 主内容卡片
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color(0xFFFFFDFA)
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
            ) {
                // The border comes before the 1dp padding in the modifier chain, so the line is
                // drawn at the Box edge and the content starts inside it. Its shape repeats the
                // card's 20dp corners so the line follows the rounded outline.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = Color(0xFFF0E9E1),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .padding(1.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The padding gives 25dp on the left and right and 20dp on the top and bottom
                    // around the title and the body.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 25.dp, top = 20.dp, end = 25.dp, bottom = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 标题
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The icon has a null contentDescription, so accessibility services
                            // skip it and the title text alone names the section.
                            Image(
                                painter = painterResource(id = R.drawable.con_ygjb),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(18.dp)
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(
                                text = "易感疾病",
                                style = MaterialTheme.typography.titleMedium.copy(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                ),
                                color = Color(0xFF333333)
                            )
                        }

                        // This 20dp gap separates the title from whichever body the branch below
                        // picks, so all three states keep the same spacing.
                        Spacer(modifier = Modifier.height(20.dp))

                        // 根据VIP状态和数据量显示不同内容
                        if (constitutionData.isVip) {
                            // VIP用户：显示真实疾病风险
                            VipDiseaseContent(constitutionData)
                        } else {
                            // This check is reached only for non-VIP users, so they never see
                            // disease names. For example, isVip=false with hasEnoughData=true
                            // shows the locked image, and with false shows "暂无数据".
                            if (constitutionData.hasEnoughData) {
                                // 数据充足且不是VIP：显示锁定状态
                                LockedDiseaseContent()
                            } else {
                                // 数据不足：显示"暂无数据"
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
 * 非VIP锁定内容（数据充足）
 */
@Composable
private fun LockedDiseaseContent() {
    val context = LocalContext.current
    // 查看方案图片
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // The context is captured from LocalContext during composition and used later in
                // the click callback. The intent from SubscribeActivity.createIntent is
                // started directly, so the whole image area acts as the unlock button.
                val intent = SubscribeActivity.createIntent(context)
                context.startActivity(intent)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // fillMaxWidth with ContentScale.Fit scales the image to the card width. The wrapping Box
        // takes the image's height, and the lock row is centred over it.
        Image(
            painter = painterResource(id = R.drawable.con_nurselocked),
            contentDescription = "解锁易感疾病",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Fit
        )
        // 文字内容放在图片上
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The lock icon has no size modifier, so it draws at the drawable's own size. The
            // Row's Top alignment lines up its top with the top of the label.
            Image(
                painter = painterResource(id = R.drawable.con_lock),
                contentDescription = null,
            )

            // The 6dp start padding is the only gap between the lock icon and the label.
            Text(
                text = "解锁专属养生方案",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333),
                modifier = Modifier.padding(start = 6.dp)
            )
        }
    }

}

/**
 * 暂无数据内容（数据不足）
 */
@Composable
private fun NoDataContent() {
    // This text matches the empty branch of VipDiseaseContent in style, size and colour, so a
    // style change needs to be made in both places.
    Text(
        text = "暂无数据",
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        color = Color(0xFF333333),
        textAlign = TextAlign.Start,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * VIP用户内容（显示真实疾病风险）
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun VipDiseaseContent(constitutionData: ConstitutionData) {

    // 获取疾病风险，数据不足时为空
    val diseaseRisks = if (constitutionData.hasEnoughData) {
        // The list is used as given, so chips appear in the same order as diseaseRisks.
        constitutionData.diseaseRisks
    } else {
        // When data is insufficient, the list is replaced with an empty one, so a VIP sees the
        // no-data text even if diseaseRisks has entries.
        emptyList()
    }

    // An empty list, whether from too little data or from diseaseRisks, shows the same "暂无数据"
    // text as NoDataContent, so users never see an empty chip area.
    if (diseaseRisks.isNotEmpty()) {

        // FlowRow moves chips to a new line when the width runs out. There is a 10dp gap between
        // chips and between lines. For example, the VIP preview's three names form three chips
        // that wrap only if they don't fit on one line.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            diseaseRisks.forEach { disease ->
                Card(
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color(0xFFF8F4F1)
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                ) {
                    // Card's content lambda runs in ColumnScope, and `this` passes that receiver
                    // on as the explicit scope argument.
                    vipDiseaseItemContent(disease, this)
                }
            }
        }

    } else {

        Text(
            text = "暂无数据",
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            color = Color(0xFF333333),
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth()
        )

    }

}


/**
 * 单个疾病项组件
 */
@Composable
private fun DiseaseItem( disease: String ) {
    // This uses the same chip card colour, shape and flat elevation as the VIP chips, but its
    // content is the dot-and-name row instead of centred text.
    Card(
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFF8F4F1)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = null
    ) {
        // `this` is the Card's ColumnScope, handed to diseaseItemContent as its scope argument.
        diseaseItemContent(disease, this)
    }
}

/**
 * VIP疾病标签文字
 */
@Composable
fun vipDiseaseItemContent(disease: String, scope: ColumnScope) {
    // The Text has no width modifier, so each chip is only as wide as its name plus 15dp on each
    // side. This lets several chips share a FlowRow line.
    Text(
        text = disease,
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
        color = Color(0xFF333333),
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 8.dp)
    )
}

/**
 * 单个疾病项内容：圆点 + 疾病名称
 */
@Composable
fun diseaseItemContent(disease: String, scope: ColumnScope) {
        // The Row fills the card width, so the weighted name text takes whatever space is left
        // after the 6dp dot and the 10dp spacer.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 左侧圆形点
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(
                        color = Color(0xFFAE8872),
                        shape = CircleShape
                    )
            )
            // This 10dp spacer sets the gap between the dot and the disease name.
            Spacer(modifier = Modifier.width(10.dp))
            // 疾病名称
            Text(
                text = disease,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                color = Color(0xFF333333),
                modifier = Modifier.weight(1f)
            )
        }
}


@Preview(showBackground = true)
@Composable
fun DiseaseRiskCardLockedPreview() {
    BamaiTheme {
        // 未开通VIP，数据充足（锁定状态）
        val data = ConstitutionData(
            hasEnoughData = true,
            isVip = false,
            diseaseRisks = listOf("高血压风险", "高血脂风险", "糖尿病风险", "脂肪肝风险")
        )
        // This takes the locked branch. The four risks are supplied but never shown, because isVip
        // is false.
        DiseaseRiskCard(constitutionData = data)
    }
}

@Preview(showBackground = true)
@Composable
fun DiseaseRiskCardVipPreview() {
    BamaiTheme {
        // 开通VIP，数据充足（显示真实疾病风险）
        val data = ConstitutionData(
            hasEnoughData = true,
            isVip = true,
            diseaseRisks = listOf("甲亢", "咳嗽", "滑膜炎")
        )
        // This takes the VIP branch with enough data, so the three names render as chips in list
        // order.
        DiseaseRiskCard(constitutionData = data)
    }
}
