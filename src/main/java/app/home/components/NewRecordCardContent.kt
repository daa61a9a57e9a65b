/*
 * Renders the body of a new-record card as a composable over ColumnScope, in two passes chosen by
 * kind. The kind 0 instance lays out a rounded inner Card with a thin border. That card's content
 * is a fresh kind 1 instance, which draws the time row with an arrow icon, then the title and the
 * subtitle. title, subtitle and dateText pass unchanged from the outer instance to the inner one.
 */
package app.home.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.smart.R

// kind 0 draws the bordered inner card, any other kind draws that card's contents
class NewRecordCardContent(
    private val title: String,
    private val subtitle: String,
    private val dateText: String,
    private val kind: Int,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The inner instance is invoked with the Card's own ColumnScope through this, so the text
        // column is laid out inside the bordered card, padded 5 dp from the outer edge.
        if (kind == 0) Card(
            modifier = Modifier.fillMaxWidth().padding(5.dp),
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(1.dp, Color(0xFFF0EAE1)),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDFA)),
            content = { NewRecordCardContent(title, subtitle, dateText, 1).invoke(this) },
        ) else Column(
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center,
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Shows the second space-separated token of dateText, e.g. "A B C" shows "B".
                // dateText must contain at least one space, or index 1 throws
                // IndexOutOfBoundsException.
                Text(dateText.split(" ")[1], color = Color(0xFFA1958A), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                // The weighted spacer takes all leftover width, which pushes the arrow icon to the
                // right edge of the row.
                Spacer(Modifier.weight(1f))
                // Color.Unspecified tint keeps the drawable's own colours, and the null
                // contentDescription marks the icon as decorative.
                Icon(painter = painterResource(id = R.drawable.home_arrow), contentDescription = null, tint = Color.Unspecified)
            }
            Spacer(Modifier.height(10.dp))
            Text(title, color = Color(0xFFA34140), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // The top padding gives the subtitle a 10 dp gap below the title, matching the 10 dp
            // spacer above the title.
            Text(subtitle, modifier = Modifier.padding(top = 10.dp), color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
    }
}
