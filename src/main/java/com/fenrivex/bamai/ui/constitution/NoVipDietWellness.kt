/*
 * Builds the "more tailored care plans" section for non-VIP users: an icon-and-title header, a
 * subtitle, a 12dp gap, then DietWellnessCard. Like the constitution card, it takes no parameters
 * and passes ConstitutionData.mock() to the card.
 */
package com.fenrivex.bamai.ui.constitution

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenrivex.bamai.data.ConstitutionData
import com.fenrivex.bamai.smart.R

/**
 * 非VIP的饮食养生
 */
@Composable
fun NoVipDietWellness() {
    // Unlike NoVipConstitution, the 20dp horizontal inset sits on this column, so every child,
    // including DietWellnessCard, is inset by it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_bagua),
                contentDescription = null,
                modifier = Modifier
                    .size(26.dp)
            )
            Spacer(Modifier.width(5.dp))
            Text(
                text = "更多专属调养方案", color = Color(0XFF333333),
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold)
            )
        }
        // The 31dp start is the 26dp icon plus the 5dp spacer. The column's own 20dp already
        // applies, so it is not added again here.
        Text(
            text = "合理搭配饮食，适当运动", modifier = Modifier.padding(start = 31.dp, top = 3.dp), color = Color(0XFF695A52),
            fontSize = 12.sp, fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(12.dp))
        // The second argument is an empty lambda, so whatever DietWellnessCard triggers through
        // that parameter does nothing on this screen.
        DietWellnessCard(ConstitutionData.mock(), {})
    }
}

/**
 * Preview of the section with the mock data on a plain background.
 */
@Preview(showBackground = true)
@Composable
private fun NoVipDietWellnessPreview() {
    NoVipDietWellness()
}
