package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ThemeCardBackground
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.smart.R

@Composable
fun DiagnoseItem(
    title: String,
    content: String
) {
    // This spacer is emitted beside the Row, not inside it, so it makes a vertical gap only when
    // the caller lays items out in a Column.
    Spacer(modifier = Modifier.height(10.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.width(40.dp),
            color = Color(0xFFCA4B4B),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        Text(
            text = content,
            modifier = Modifier
                .padding(start = 24.dp)
                .weight(1f),
            color = Color(0xFF333333),
            fontSize = 14.sp
        )
    }
}

@Composable
fun PulseDataCell(
    pulseModel: PulseResultModel,
    showDialogClick: () -> Unit
) {
    // This is called before the card and so is emitted as a sibling in the caller's layout, not
    // inside the card.
    PulseWaveformAnalyzer()
    ThemeCardBackground(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Image(
                    painter = painterResource(id = R.drawable.pulse_detail_bm),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Text(
                    text = "脉象数据",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF333333),
                    modifier = Modifier.padding(start = 8.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(id = R.drawable.home_info),
                    contentDescription = "信息",
                    modifier = Modifier
                        .size(14.dp)
                        .clickable {
                            // 处理点击事件
                            showDialogClick.invoke()
                        }
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                //脉率
                val rateDesc = pulseModel.rateDescription
                // A stored description is shown as is; the heart-rate fallback runs only when it
                // is an empty string. The same rule holds for strength and trend below.
                PulseDataItem("脉率", if (rateDesc.isEmpty()) getRateDescription(pulseModel.heartRate) else rateDesc, modifier = Modifier.weight(1f))
                // The 1dp dividers take fixed width first. The three weighted items then split
                // what is left equally, so each column has the same width whatever its text.
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(48.dp)
                        .background(Color(0xFFF0E9DA))
                )
                //脉力
                val strengthDesc = pulseModel.strengthDescription
                PulseDataItem("脉力", if (strengthDesc.isEmpty()) getStrengthDescription(pulseModel) else strengthDesc, modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(48.dp)
                        .background(Color(0xFFF0E9DA))
                )
                //脉势
                val trendDesc = pulseModel.trendDescription
                PulseDataItem("脉势", if (trendDesc.isEmpty()) getTrendDescription(pulseModel) else trendDesc, modifier = Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(18.dp))
            Text(
                text = "特征：",
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFFCA4B4B),
                modifier =  Modifier.padding(bottom = 5.dp)
            )
            Text(
                text = getPulseTypeFeatureDescription(pulseModel.pulseType),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333),
                modifier = Modifier.padding(top = 5.dp),
            )
        }
    }
}

@Preview
@Composable
fun PulseDataCellPreview() {
    PulseDataCell(
        PulseResultModel(rateDescription = "正常", strengthDescription = "偏弱", trendDescription = "平稳"),
        showDialogClick = {}
    )
}
@Composable
fun PulseDataItem(
    title: String,
    content: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF0D062B),
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape),
            contentAlignment = androidx.compose.ui.Alignment.Center
        ) {
            Text(
                text = content,
                fontSize = 18.sp,
                color = Color(0xFF31303D),
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
        }
    }
}

/**
 * Returns an empty string for any name outside these nine, so the "特征：" label above still shows
 * with nothing under it. This list matches the one in getTrendDescription, so a new pulse type
 * must be added to both.
 */
private fun getPulseTypeFeatureDescription(pulseType: String): String {
    return when (pulseType) {
        "浮脉" -> "不用重按即可感知，轻取可得，重按反而减弱"
        "沉脉" -> "轻取脉感不明显，需加力按压才能感知到脉动"
        "迟脉" -> "一息脉动不足四至（<60次/分）"
        "数脉" -> "一息脉动超过五至（>100次/分）"
        "虚脉" -> "脉象浮而无力，按之迟缓无力"
        "实脉" -> "脉象浮大有力，按之充实"
        "滑脉" -> "脉势往来流利，如珠滚动"
        "涩脉" -> "脉形细而艰涩，往来不畅"
        "紧脉" -> "脉法如转索无常，似切绳转动"
        else -> ""
    }
}



/**
 * 脉势：1 正常、2 偏数 等，来自 pulseType JSON 的 pulse_type / models
 */
private fun getTrendDescription(pulseModel: PulseResultModel): String {
    val pulseType = pulseModel.pulseType
    val model = pulseModel.pulseModels
    // A non-empty pulseModels wins over pulseType. pulseType is used only when pulseModels is
    // empty.
    val pulseName = model.ifEmpty { pulseType }
    // Only an exact match with one of the nine names gets the "偏" prefix; any other value,
    // including an empty one, shows "正常".
    return when (pulseName) {
        "浮脉", "沉脉", "迟脉", "数脉", "虚脉", "实脉", "滑脉", "涩脉", "紧脉" -> "偏$pulseName"
        else -> "正常"
    }
}
private fun getStrengthDescription(pulseModel: PulseResultModel): String {
    //5脉力-偏弱
    val weakSituation = pulseModel.weakSituation
    // The text is built with no check, so an empty weakSituation shows just "偏".
    return "偏$weakSituation"

}
/**
 * 脉率：与 content-desc 一致 -> 1.脉率：正常 (60-100)
 */
private fun getRateDescription(heartRate: Int): String {
    return when {
        heartRate < 60 -> "迟 <60"
        heartRate in 100..120 -> "正常 (60-100)"
        heartRate > 120 -> "数 >100"
        else -> "快"
    }
}
