/*
 * Draws the header for one date group, marked first when that group's first record shares its time
 * string with the first record overall.
 */
package app.home.friends

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenrivex.bamai.data.RecordData

@Composable
fun LazyItemScope.StickyHeaderLambda(
    value: Int,
    dateGroup: Map.Entry<String, List<RecordData>>,
    currentRecords: List<RecordData>
) {
    DateHeader(
        date = dateGroup.key,
        isFirstInGroup = dateGroup.value.first().timeString ==
                currentRecords.first().timeString
    )
}
