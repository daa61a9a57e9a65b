/*
 * Draws a rounded card that holds no state of its own. When hasEnoughData is true, it shows two
 * tappable rows titled with constitutionData.mainName, built by the private AboutClickableSection.
 * Otherwise it shows a placeholder line. The two click callbacks are passed straight through to
 * the rows.
 */
package com.fenrivex.bamai.ui.constitution

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.data.ConstitutionData

/**
 * 关于体质：数据足够时列出“什么是X”和“X的形成原因”，点击各自打开体质页的说明弹窗。
 */
@Composable
fun AboutConstitutionCard(
    modifier: Modifier,
    constitutionData: ConstitutionData,
    hasEnoughData: Boolean,
    onDefinitionClick: () -> Unit,
    onCausesClick: () -> Unit
) {
    // The caller's modifier is applied first. The background comes before the padding, so the
    // padding lies inside the rounded fill.
    Column(
        modifier
            .fillMaxWidth()
            .background(Color(0xFFFFFDFA), RoundedCornerShape(20.dp))
            .padding(horizontal = 25.dp, vertical = 20.dp)
    ) {
        Text("关于体质", color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(10.dp))
        // mainName is read only in this branch. A mainName of 气虚质 gives the rows "什么是气虚质" and
        // "气虚质的形成原因".
        if (hasEnoughData) {
            AboutClickableSection("什么是${constitutionData.mainName}", onDefinitionClick)
            AboutClickableSection("${constitutionData.mainName}的形成原因", onCausesClick)
        } else {
            Text("暂无数据", color = Color(0xFF333333), fontSize = 14.sp)
        }
    }
}

/**
 * Shared by both rows, so they look and respond alike.
 */
@Composable
private fun AboutClickableSection(title: String, onClick: () -> Unit) {
    // clickable comes before the padding, so the whole full-width row, including its 10dp vertical
    // padding, takes the tap.
    Text(
        title,
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp),
        color = Color(0xFF333333),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}
