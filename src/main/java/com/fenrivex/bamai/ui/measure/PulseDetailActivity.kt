/*
 * Opens a stored pulse record by id, copies its result into pulseModel and shows PulseDetailScreen
 * inside BamaiTheme. Back finishes the activity, and delete shows a toast and then finishes. The
 * top-level composables draw the card pieces: a title/value pair, an advice card that turns into a
 * locked, tappable placeholder for users who are not unlocked, a diagnosis card, and a footer with
 * a link and a disclaimer. Private helpers turn the pulse type, the heart rate and HRV values into
 * fixed Chinese labels. Each time the screen returns to the foreground, user info is fetched
 * again.
 */
package com.fenrivex.bamai.ui.measure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.homeDataManager
import kotlinx.coroutines.launch
import com.fenrivex.bamai.ui.theme.BamaiTheme
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ThemeCardBackground
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.webview.WebViewActivity
import com.fenrivex.bamai.ui.home.ShareActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextDecoration

class PulseDetailActivity : BaseActivity() {
    companion object {
        const val EXTRA_PULSE_MODEL = "pulse_model"
        const val EXTRA_RECORD_ID = "record_id"
        private const val TAG = "PulseDetailActivity"

        // 创建Intent的工具方法
        fun createIntent(context: Context, recordId: String? = null): Intent {
            // A null recordId adds no extra; onCreate then finds no id and never sets content.
            return Intent(context, PulseDetailActivity::class.java).apply {
                recordId?.let { putExtra(EXTRA_RECORD_ID, it) }
            }
        }
    }

    /**
     * This is assigned only when the record is found, and setContent runs only after that
     * assignment. The composables therefore never read it before it is set; reading it earlier
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var pulseModel: PulseResultModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // 从Intent中获取记录ID
        val recordId = intent.getStringExtra(EXTRA_RECORD_ID)
        // If the id is missing or getPulseRecordById returns null, no content is set and the
        // activity is not finished.
        if (recordId != null) {
            // 从EXTRA_RECORD_ID获取PulseRecord，然后取PulseResultModel
            homeDataManager.getPulseRecordById(recordId)?.let { record ->
                // 复制record的数据到pulseModel
                pulseModel = PulseResultModel(
                    heartRate = record.pulseResultModel.heartRate,
                    pulseType = record.pulseResultModel.pulseType,
                    pulseFeatures = record.pulseResultModel.pulseFeatures,
                    diagnosis = record.pulseResultModel.diagnosis,
                    suggestions = record.pulseResultModel.suggestions,
                    measurementTime = record.pulseResultModel.measurementTime,
                    measurementDuration = record.pulseResultModel.measurementDuration,
                    rateDescription = record.pulseResultModel.rateDescription,
                    strengthDescription = record.pulseResultModel.strengthDescription,
                    trendDescription = record.pulseResultModel.trendDescription,
                    pulseFeatureText = record.pulseResultModel.pulseFeatureText,
                    diagnosisSections = record.pulseResultModel.diagnosisSections,
                    dietAdvice = record.pulseResultModel.dietAdvice,
                    lifestyleAdvice = record.pulseResultModel.lifestyleAdvice,
                    exerciseAdvice = record.pulseResultModel.exerciseAdvice,
                    emotionalAdvice = record.pulseResultModel.emotionalAdvice,
                    hrvAnalysis = record.pulseResultModel.hrvAnalysis
                )
                // This runs only after pulseModel is assigned, because composeDetailContent reads
                // activity.pulseModel on first composition.
                setContent {
                    composeScreen(this@PulseDetailActivity, recordId)
                }
            }
        }
    }

    /**
     * The launched coroutine is not awaited, so super.onResume runs before getUserInfo completes.
     * lifecycleScope cancels the call if the activity is destroyed first.
     */
    override fun onResume() {
        // 重新到前台的时候，触发获取用户信息，
        lifecycleScope.launch {
            userManager.getUserInfo()
        }
        super.onResume()
    }

    @Composable
    private fun composeDetailContent(activity: PulseDetailActivity, recordId: String?) {
        // The delete callback does nothing but call onDeleteSuccess: it shows a short toast and
        // finishes the activity.
        PulseDetailScreen(
            pulseModel = activity.pulseModel,
            recordId = recordId,
            onBackClick = { activity.finish() },
            onDeleteClick = {
                onDeleteSuccess(activity)
            }
        )
    }

    @Composable
    private fun composeScreen(activity: PulseDetailActivity, recordId: String?) {
        BamaiTheme(false) {
            composeDetailContent(activity, recordId)
        }
    }
}

private fun onDeleteSuccess(activity: PulseDetailActivity) {
    // 显示删除成功的提示信息
    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show()
    activity.finish()
}

/**
 * Stacks a grey 12sp title above a dark 16sp value, both bold and centred horizontally within the
 * modifier passed in.
 */
@Composable
fun PulseDataItem(title: String, value: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title, color = Color(0xFFA1968A),
            fontSize = 12.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 8.dp),
            textAlign = TextAlign.Center
        )
        Text(
            text = value, color = Color(0xFF333333),
            fontSize = 16.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 10.dp),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws an advice card. content goes in the header row beside an 18dp icon; below it comes either
 * title, or "暂无建议" when title is empty, or, when isVip is false, a lock image overlaid with
 * "解锁专属养生方案". Callers in the list pass "" as content when locked.
 */
@Composable
fun PulseDetailCell(
    resId: Int,
    title: String,
    content: String,
    isVip: Boolean = true
) {
    // This runs on every composition of the cell, so it logs once per recomposition and not once
    // per screen.
    Log.d("PulseDetailActivity", "PulseDetailCell:饮食建议是否vip = $isVip")
    val context = LocalContext.current
    ThemeCardBackground(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                androidx.compose.foundation.Image(
                    painter = painterResource(resId),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Text(
                    text = content, color = Color(0xFF333333),
                    fontSize = 16.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 5.dp)
                )
            }
            // isVip here is the unlock flag the caller passes in, not the raw membership value.
            if (isVip) {
                Text(
                    text = if (title.isEmpty()) "暂无建议" else title, color = Color(0xFF333333),
                    fontSize = 14.sp,
                    modifier = Modifier.padding(top = 15.dp)
                )
            } else {
                // Non-VIP users see a locked placeholder that opens the subscription screen
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            context.startActivity(SubscribeActivity.createIntent(context))
                        }
                ) {
                    androidx.compose.foundation.Image(
                        painter = painterResource(R.drawable.icon_ysjy_lock),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        androidx.compose.foundation.Image(
                            painter = painterResource(R.drawable.con_lock),
                            contentDescription = null
                        )
                        Text(
                            text = "解锁专属养生方案", color = Color(0xFF333333),
                            fontSize = 12.sp, fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(start = 6.dp)
                        )
                    }
                }
            }
        }
    }
}

// Last item of the pulse detail list: a link to the health information page and a disclaimer.
@Composable
internal fun LazyItemScope.renderDetailFooter(context: Context) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Remembered so the interaction source survives recomposition. Passing indication =
            // null below means a tap shows no ripple.
            val sourceInfoLinkSrc = remember { MutableInteractionSource() }
            // Keyed on context, so a new lambda is built only when context changes.
            val onSourceTap = remember(context) { { openWebViewPage(context) } }

            Text(
                text = "健康信息来源与说明",
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 12.sp,
                    textDecoration = TextDecoration.Underline
                ),
                color = Color(0xFFA1968A),
                modifier = Modifier.clickable(
                    interactionSource = sourceInfoLinkSrc,
                    indication = null,
                    onClick = onSourceTap
                )
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "*把脉结果仅供参考，不具备任何医学诊疗意义*",
            color = Color(0xFFA1968A),
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * The id is put under the literal key "recordId", which is a different string from EXTRA_RECORD_ID
 * ("record_id").
 */
internal fun openSharePage(context: Context, recordId: String) {
    val intent = Intent(context, ShareActivity::class.java)
    intent.putExtra("recordId", recordId)
    context.startActivity(intent)
}

private fun openWebViewPage(context: Context) {
    context.startActivity(WebViewActivity.createIntent(context))
}

private fun openSubscribePage(context: Context) {
    context.startActivity(SubscribeActivity.createIntent(context))
}

/**
 * Wraps the diagnosis content in the themed card background.
 */
@Composable
fun PulseDiagnoseCell(pulseModel: PulseResultModel) {
    ThemeCardBackground(modifier = Modifier.fillMaxWidth()) {
        renderDiagnoseContent(pulseModel)
    }
}

@Composable
private fun renderDiagnoseContent(model: PulseResultModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.pulse_detail_bgt),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Text(
                text = "证候诊断",
                modifier = Modifier.padding(start = 5.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When diagnosisSections has entries, each map gives one item, and a missing "title"
            // or "content" key becomes "". For example, [{title: A}] draws A with empty content.
            // When the list is empty, a single item titled "气血" shows model.diagnosis.
            if (model.diagnosisSections.isNotEmpty()) {
                for (rawPair in model.diagnosisSections) {
                    val sectionTitle = rawPair["title"] ?: ""
                    val sectionBody = rawPair["content"] ?: ""
                    DiagnoseItem(title = sectionTitle, content = sectionBody)
                }
            } else {
                DiagnoseItem(title = "气血", content = model.diagnosis)
            }
        }
    }
}

/**
 * Matches the exact pulse type name against the listed types and returns a fixed description. Any
 * name not matched, whatever its spelling or spacing, falls to the else branch.
 */
private fun getPulseTypeFeatureDescription(pulseType: String): String {
    return when (pulseType) {
        "促脉" -> "脉来急数，搏动快且伴有不规律的停顿，一息五至以上（相当于每分钟脉搏在100次以上）。这是一种搏动频率快但节律不齐的脉象。"
        // 平脉 uses the default description
        "弦脉" -> "脉来端直以长，如按琴弦。其搏动频率通常在正常范围内，主要特征是脉形的紧张感。"
        "涩脉" -> "脉来艰涩，如轻刀刮竹，往来不流利。其搏动频率可能正常或异常，主要特征是形态的不流畅感。"
        "滑脉" -> "脉来流利圆滑，如盘走珠。其搏动频率通常在正常范围内，主要特征是形态的圆滑感。"
        "结脉" -> "脉来缓慢，搏动中伴有不规律的停顿，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动频率慢且节律不齐的脉象。"
        "弦结脉" -> "脉来如按琴弦，搏动中伴有不规律的停顿。这是一种脉形端直且节律不齐的脉象。"
        "沉弱脉" -> "脉位深沉，搏动无力。其搏动频率可能正常或异常，主要特征是脉位深和力度弱。"
        "洪数脉" -> "脉来宽大有力，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动强劲且频率过快的脉象。"
        "涩弱脉" -> "脉来艰涩不畅，且软弱无力。其搏动频率可能正常或异常，主要特征是脉象既不流利又无力。"
        "滑实脉" -> "脉来流利，充实有力。其搏动频率通常正常或偏快，主要特征是脉象既圆滑又有力。"
        "洪迟脉" -> "脉来宽大有力，但搏动迟缓，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动强劲但频率偏慢的脉象。"
        "滑数脉" -> "脉来流利，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动圆滑且频率偏快的脉象。"
        "涩迟脉" -> "脉来艰涩不畅，搏动迟缓，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动不流利且频率偏慢的脉象。"
        "结代脉" -> "脉来缓慢，搏动中伴有规律（代）或不规律（结）的停顿。这是一种节律不齐、时有间歇的脉象。"
        "细弱脉" -> "脉细如线，软弱无力。其搏动频率可能正常或异常，但主要特征是脉象既细又弱。"
        "细数脉" -> "脉来细小如线，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动频率偏快且脉道细小的脉象。"
        "虚数脉" -> "脉来无力，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动频率偏快且无力的脉象。"
        "虚结脉" -> "脉来无力，搏动中伴有不规律的停顿。这是一种搏动无力且节律不齐的脉象。"
        "虚迟脉" -> "脉来无力，搏动迟缓，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动频率偏慢且无力的脉象。"
        else -> "脉来和缓，一息四至五至（相当于每分钟脉搏在60-100次之间）。脉象从容和缓，是健康人的正常脉象。"
    }
}

/**
 * Uses these ranges: below 60 is 偏慢, 60 to 100 is 正常, 101 to 119 is 偏快, and 120 or more is 过快. For
 * example, 100 gives 正常 and 101 gives 偏快.
 */
private fun getRateDescription(heartRate: Int): String {
    return when {
        heartRate < 60 -> "偏慢"
        heartRate > 100 && heartRate < 120 -> "偏快"
        heartRate >= 120 -> "过快"
        else -> "正常"
    }
}

@Suppress("SameReturnValue")
private fun getStrengthDescription(pulseModel: PulseResultModel): String {
    val strength = "正常"

    // Because let is inline, the return inside it leaves the whole function. With a null
    // hrvAnalysis the function returns 正常.
    pulseModel.hrvAnalysis?.let { hrvResult ->
        return when {
            // Uses these sdNN ranges: below 20 is 偏弱, 20 to 45 is 正常, above 45 and below 65 is 偏强,
            // and 65 or more is 过强. For example, 45 gives 正常 and 50 gives 偏强.
            hrvResult.timeDomain.sdNN < 20 -> "偏弱"
            hrvResult.timeDomain.sdNN > 45 && hrvResult.timeDomain.sdNN < 65 -> "偏强"
            hrvResult.timeDomain.sdNN >= 65 -> "过强"
            else -> "正常"
        }
    }
    return strength
}

@Suppress("SameReturnValue")
private fun getTrendDescription(pulseModel: PulseResultModel): String {
    val trend = "平稳"
    // A null hrvAnalysis skips this block and the function returns 平稳. Otherwise the inline let
    // returns straight from the function.
    pulseModel.hrvAnalysis?.let { hrvResult ->
        return when {
            // Uses these rmssd ranges: below 15 is 不稳, above 35 is 间歇, and 15 to 35 inclusive is
            // 平稳. For example, 35 gives 平稳.
            hrvResult.timeDomain.rmssd < 15 -> "不稳"
            hrvResult.timeDomain.rmssd > 35 -> "间歇"
            else -> "平稳"
        }
    }
    return trend
}
