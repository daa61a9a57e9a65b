package com.fenrivex.bamai.ui.measure

import android.content.Context
import android.content.Intent
import navigation.IntentFactory
import app.ui.components.ThemeCardBackground
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.home.ShareActivity
import intents.ContentSurface
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Last item of the pulse detail list: a link to the health information page and a disclaimer.
@Composable
private fun LazyItemScope.renderDetailFooter(context: Context) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The link text has no width modifier, so BottomCenter alignment centers it horizontally
        // in the full-width box.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter
        ) {
            val sourceInfoLinkSrc = remember { MutableInteractionSource() }
            // Keyed on context so the click lambda keeps its identity across recompositions and is
            // rebuilt only if the context changes.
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
        // fillMaxWidth is needed for TextAlign.Center to center the disclaimer across the row.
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

private fun openSharePage(context: Context, recordId: String) {
    val intent = Intent(context, ShareActivity::class.java)
    intent.putExtra("recordId", recordId)
    // No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity; starting from a
    // non-Activity context can throw.
    context.startActivity(intent)
}

private fun openWebViewPage(context: Context) {
    context.startActivity(IntentFactory.buildWebViewIntent(context))
}

private fun openSubscribePage(context: Context) {
    context.startActivity(ContentSurface.buildSubscribeIntent(context))
}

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
            // With no structured sections, a single item is shown instead, under a fixed title
            // with the plain diagnosis text, so the card never renders empty.
            if (model.diagnosisSections.isNotEmpty()) {
                for (rawPair in model.diagnosisSections) {
                    // A section missing "title" or "content" still renders, with that part blank,
                    // rather than being skipped.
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
