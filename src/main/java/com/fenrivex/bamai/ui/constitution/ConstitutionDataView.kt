/*
 * Draws constitution data as one full-width, rounded, off-white card. The radar header sits above
 * the info card in a top-aligned column, and a preview renders it with mock data.
 */
package com.fenrivex.bamai.ui.constitution

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenrivex.bamai.data.ConstitutionData

@Composable
fun ConstitutionDataView(constitutionData: ConstitutionData,modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth().background(
            color = Color(0xFFFFFDFA),
            shape = RoundedCornerShape(20.dp)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The header gets a fixed 5dp padding of its own that does not depend on the caller's
            // modifier.
            ConstitutionRadarHeader(constitutionData, Modifier.padding(5.dp))
            // The caller's modifier is applied both to the outer Box and to this card, so any
            // padding or size the caller passes takes effect twice.
            ConstitutionInfoCard(constitutionData, modifier)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ConstitutionDataViewPreview() {
    // copy() makes a shallow copy of the mock data before it is rendered.
    val mockData = ConstitutionData.Companion.mock().copy()
    ConstitutionDataView(mockData, Modifier)
}
