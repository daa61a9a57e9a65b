package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ThemeCardBackground
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.smart.R

// Draws one pulse feature cell: a type badge and the feature text.
@Composable
fun PulseFeatureCell(pulseModel: PulseResultModel) {
    ThemeCardBackground(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(50.dp, 80.dp),
                contentAlignment = Alignment.Center
            ) {
                // Box draws later children on top, so this image must come before the Text to sit
                // behind it as the badge background.
                Image(
                    painter = painterResource(R.drawable.pulse_detail_bg),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )

                // The 20.dp width makes any longer type text wrap, so it stacks down the 50x80
                // badge; lineHeight 18.sp keeps the stacked lines tight.
                Text(
                    text = pulseModel.pulseType,
                    modifier = Modifier.width(20.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                )
            }

            // pulseFeatureText 为空时改用 pulseFeatures 逐行拼接
            val pulseFeatureText = pulseModel.pulseFeatureText.ifEmpty {
                // If pulseFeatures is also empty, the text is empty and only the badge shows.
                pulseModel.pulseFeatures.joinToString(separator = "\n")
            }

            // weight(1f) gives this text the width left after the fixed badge and padding, so long
            // features wrap rather than overflow the row.
            Text(
                text = pulseFeatureText,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
