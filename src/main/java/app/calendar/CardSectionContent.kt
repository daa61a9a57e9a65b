/*
 * Supplies two composable bodies that share one label. The first is a centred row showing the
 * label in bold beside a drop-down icon, for use inside a button. The second is a column section
 * whose content is chosen by variant. Each is an extension on a layout scope, so it can only be
 * called from inside a Row or Column content block.
 */
package app.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp

import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.constitution.diseaseItemContent
import com.fenrivex.bamai.ui.constitution.foodChipCard
import com.fenrivex.bamai.ui.constitution.foodNameCard
import com.fenrivex.bamai.ui.constitution.renderNursingSectionItem
import com.fenrivex.bamai.ui.constitution.vipDiseaseItemContent

class CardSectionContent(
    private val variant: Int,
    private val label: String
) {
    @Composable
    fun RowScope.TextButtonContent() {
        // The row fills its width and centres text and icon on both axes, so the pair stays in the
        // middle of whatever hosts it.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = Color(0xFF333333),
                fontWeight = FontWeight.Bold
            )
            // A fixed 8 dp gap keeps the 14 dp icon apart from the text.
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                painter = painterResource(id = R.drawable.icon_drop_down),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                contentScale = ContentScale.Fit
            )
        }
    }

    @Composable
    fun ColumnScope.SectionContent() {
        // Variants 1 to 4 each map to one renderer. Any other value, including 0 or a negative,
        // falls back to the nursing section item. The ColumnScope receiver is passed on as this.
        when (variant) {
            1 -> foodChipCard(label, this)
            2 -> foodNameCard(label, this)
            3 -> vipDiseaseItemContent(label, this)
            4 -> diseaseItemContent(label, this)
            else -> renderNursingSectionItem(label, this)
        }
    }
}
