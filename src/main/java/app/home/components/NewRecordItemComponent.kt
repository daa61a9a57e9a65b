/*
 * Builds one tappable entry of the new-record list. It is a full-width row holding an outer
 * rounded card whose content is NewRecordCardContent with kind 0, so the bordered inner card sits
 * inside this one. onClick is attached to the outer card through clickableWithLightScale.
 */
package app.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.util.AppUtils.clickableWithLightScale

@Composable
fun NewRecordItem(modifier: Modifier, title: String, dateText: String, subtitle: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 9 dp spacer plus the card's 9 dp start padding indents the card 18 dp from the left,
        // against 20 dp on the right.
        Spacer(Modifier.width(9.dp))
        // The click modifier comes after padding, so only the card area reacts to taps, not the 9
        // dp and 20 dp margins.
        Card(
            modifier = Modifier.fillMaxWidth().padding(start = 9.dp, end = 20.dp).clickableWithLightScale(onClick),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDFA)),
            content = { NewRecordCardContent(title, subtitle, dateText, 0).invoke(this) },
        )
    }
}
