/*
 * Renders the home record list as a full-size lazy column whose items are built by
 * RecordListContent from the VIP flag, the top and in-list ads and the records. State holders, not
 * their values, are passed down, so the items read current values as they compose. The remembered
 * content is rebuilt only when a holder itself is replaced.
 */
package app.home.friends

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo
import com.fenrivex.bamai.data.RecordData

@Composable
fun BoxScope.HomeRefreshContent(
    listState: LazyListState,
    onMeasureClick: () -> Unit,
    context: Context,
    isVipState: State<Int>,
    topAdState: State<ADJgNativeAdInfo?>,
    recordsState: State<List<RecordData>>,
    ad0State: State<ADJgNativeAdInfo?>,
    ad3State: State<ADJgNativeAdInfo?>,
    ad6State: State<ADJgNativeAdInfo?>,
    infoDialogState: MutableState<*>,
    onDeleteRecord: (RecordData) -> Unit
) {
    // The list content is rebuilt only when one of these inputs changes
    val content = remember(onMeasureClick, context, isVipState, topAdState, recordsState, ad0State, ad3State, ad6State) {
        RecordListContent(onMeasureClick, context,infoDialogState,isVipState,topAdState,recordsState,ad0State,ad3State,ad6State,onDeleteRecord)
    }
    // The 100.dp bottom padding lets the last item scroll 100.dp above the column's bottom edge.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF8F6F1)),
        state = listState,
        contentPadding = PaddingValues(bottom = 100.dp),
        content = content
    )
}
