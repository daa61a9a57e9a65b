/*
 * Builds the constitution-analysis card shown to non-VIP users: a header row with a 26dp icon and
 * a bold title, a subtitle, then ConstitutionDataView. The card takes no parameters and always
 * fills the data view from ConstitutionData.mock(). Every caller therefore sees the same content.
 */
package com.fenrivex.bamai.ui.constitution

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
 * 非VIP的体质分析卡片
 */
@Composable
fun NoVipConstitution() {
    // The column has no padding of its own, so each child sets its own start inset: 20dp on the
    // header row, 51dp on the subtitle and 20dp horizontally on the data view.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_tz_title),
                contentDescription = null,
                modifier = Modifier
                    .size(26.dp)
            )
            Spacer(Modifier.width(5.dp))
            Text(
                text = "体质分析", color = Color(0XFF333333),
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold)
            )
        }
        // The 51dp start equals the row's 20dp padding plus the 26dp icon plus the 5dp spacer,
        // which lines the subtitle up under the title text. Change any of those three and this
        // must change too.
        Text(
            text = "清楚认识自己的身体体质", modifier = Modifier.padding(start = 51.dp, top = 3.dp), color = Color(0XFF695A52),
            fontSize = 12.sp, fontWeight = FontWeight.Bold
        )
        // The 16dp vertical padding is the only gap between the subtitle and the data view.
        ConstitutionDataView(
            ConstitutionData.mock(),
            Modifier.padding(horizontal = 20.dp, vertical = 16.dp)
        )
    }
}

/**
 * Renders the card on a plain background in the IDE preview, using the same mock data.
 */
@Preview(showBackground = true)
@Composable
private fun NoVipConstitutionPreview() {
    NoVipConstitution()
}
