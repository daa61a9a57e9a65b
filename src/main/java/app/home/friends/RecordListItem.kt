package app.home.friends

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.home.components.NewRecordItem

import com.fenrivex.bamai.data.RecordData
import com.fenrivex.bamai.data.homeDataManager

/** Lazy list row for one record: a thin vertical line followed by the record item. */
internal class RecordListItem(
    private val records: List<RecordData>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Indexing throws IndexOutOfBoundsException for an index outside records, so the caller
        // may pass only indices below records.size.
        val data = records[index]
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(Modifier.width(24.dp))
            // A box 1 dp wide and 156 dp tall in a fixed color draws the thin vertical line before
            // the record item.
            Box(
                modifier = Modifier
                    .height(156.dp)
                    .width(1.dp)
                    .background(Color(0xFFDDCFBD))
            )
            // remember keeps one click action across recompositions, so NewRecordItem is handed
            // the same instance each time. The subtitle describes the record's pulse.
            val onClick = remember { {} }
            NewRecordItem(Modifier, data.pulseName, data.timeString, homeDataManager.getPulseTypeFeatureDescription(data.pulseName), onClick)
        }
    }
}
