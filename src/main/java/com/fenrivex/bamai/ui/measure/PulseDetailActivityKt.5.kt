package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.Image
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.smart.R
import app.util.AppUtils.clickableWithLightScale

@Preview
@Composable
private fun ShowFirstParty() {
    androidx.compose.foundation.layout.Row(
        modifier = androidx.compose.ui.Modifier.padding(top = 5.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
    ) {
        androidx.compose.material3.Text(
            text = "弦结脉",
            color = androidx.compose.ui.graphics.Color(0xFF333333),
            fontSize = 24.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
        Spacer(modifier = androidx.compose.ui.Modifier.width(8.dp))
        // The 18dp size keeps the info icon close to the height of the 24sp title beside it.
        androidx.compose.material3.IconButton(
            onClick = { },
            modifier = androidx.compose.ui.Modifier
                .size(18.dp),
            content = {
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = null
                )
            },
        )
    }
}
@Composable
@Preview(showBackground = true)
private fun ShowSecondParty(){
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(start = 16.dp, end = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        IconButton(
            onClick = {  },
            modifier = Modifier
                .size(44.dp, 44.dp)
                .align(Alignment.CenterStart),
            content = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            },
        )
        // The title aligns to the Box centre, not between the side buttons, so it stays centred
        // even though the back (44dp) and share (24dp) controls differ in width.
        Text(
            text = "脉象详情",
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // Tapping is handled by the 24dp Row, not the icon, so the scale feedback covers the whole
        // icon area.
        Row(
            modifier = Modifier.Companion
                .width(24.dp)
                .height(24.dp)
                .clickableWithLightScale(onClick = {  })
                .align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_detail_share),
                contentDescription = "分享",
                modifier = Modifier.size(24.dp)
            )
        }
    }
}
@Preview
@Composable
private fun ShowThirdParty(){
    Box(
        modifier = Modifier.size(50.dp,80.dp),
        contentAlignment = Alignment.Center
    ){
        // The background is drawn first so the text column sits on top of it. Fit keeps the
        // image's aspect ratio inside the 50x80dp box.
        Image(
            painter = painterResource(R.drawable.pulse_detail_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // A 20dp width with 16sp text fits one character per line, so the title stacks
            // vertically. With an 18sp line height, three characters take about 54sp, which fits
            // the 80dp box at default font scale.
            Text(
                text = "弦结脉",
                modifier = Modifier.width(20.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 18.sp,
            )
        }
    }
}

/**
 * 获取脉象详情页面的项目列表
 */
private fun getPulseDetailItems(): List<String> {
    // Eight fixed section keys, returned in this order.
    return listOf(
        "head",
        "data",
        "feature",
        "diagnose",
        "diet",
        "lifestyle",
        "exercise",
        "emotion",
    )
}
/**
 * 获取脉率描述
 */
fun getPulseRateDescription(rateDescription: String): String =
    when (rateDescription) {
        "过快" -> "脉来极快，一息七八至（相当于每分钟脉搏在120次以上）。是脉搏急疾之象，为数脉的进一层级。"
        "偏慢" -> "脉来迟缓，一息不足四至（相当于每分钟脉搏在60次以下）。脉管波动的频率小于正常脉率。"
        "偏快" -> "脉来急数，一息超过五至（相当于每分钟脉搏在100-120次之间）。脉管波动的频率快于正常脉率。"
        else -> "脉来和缓，一息四至五至（相当于每分钟脉搏在60-100次之间）。脉象从容和缓，是健康人的正常脉象。"
    }
