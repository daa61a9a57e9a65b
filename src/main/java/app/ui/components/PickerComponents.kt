/*
 * Renders a three-row vertical age picker for ages 1 to 100, where the centre row, behind a
 * highlighted band, holds the chosen age. Scroll position drives a shared selectedIndex state. One
 * effect maps each first-visible index and offset to the centred age and reports it through
 * onAgeChange. Another scrolls to the age parameter whenever it changes, and a third recomputes
 * the index when scrolling stops. AgeItem draws each number, dimmed unless it is the selected row.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.modifier.AppUtils
import com.fenrivex.bamai.ui.theme.BackgroundColor
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Alpha 0.4 dims every row except the selected one, and the box fills the width so the number
 * centres in the list column.
 */
@Composable
fun AgeItem(
    age: Int,
    enabled: Boolean,
    modifier: Modifier
) {
    Box(
        modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = age.toString(),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            modifier = Modifier.alpha(if (enabled) 1f else .4f)
        )
    }
}

/**
 * age must parse as an integer, because toInt throws otherwise. A value outside 1..100 leaves
 * nothing selected at start.
 */
@Composable
fun AgePicker(
    age: String = "18",
    onAgeChange: (Int) -> Unit //选中年龄
) {
    val ageList = (1..100).toList()
    val itemHeight: Dp = 48.dp
    val visibleItemCount = 3 //选择器中一共显示几个数字
    val listHeight: Dp = itemHeight * visibleItemCount
    // Item height in pixels, used to round a partly scrolled row; at density 2 this is 96px.
    val itemHeightPx = with(LocalDensity.current) { itemHeight.toPx() }
    val lazyListState = rememberLazyListState()
    // Holds an index into ageList, not an age: ageList[i] is age i + 1, and -1 means no match.
    val selectedIndex = remember { mutableStateOf(ageList.indexOf(age.toInt())) }

    LaunchedEffect(lazyListState, ageList) {
        snapshotFlow { lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset }
            .distinctUntilChanged()
            .collect {
                // Rounds to the nearer row. With 96px items, first index 17 and offset 50 give 18,
                // so the centre shows ageList[18], age 19; an offset of 30 keeps 17, age 18.
                val firstVisibleItemIndex = it.first + if (it.second > itemHeightPx / 2) 1 else 0
                selectedIndex.value = firstVisibleItemIndex
                // Reports on every distinct position during a scroll, not just when scrolling
                // stops, and skips indices beyond the list.
                if (selectedIndex.value in ageList.indices) {
                    onAgeChange(ageList[selectedIndex.value])
                }
            }
    }

    // Re-runs whenever age changes and scrolls that age to the centre row. An age outside
    // 1..100 gives index -1, so nothing is scrolled or reported.
    LaunchedEffect(age, ageList) {
        require(ageList.isNotEmpty()) { "Age list is empty, cannot scroll to item." }
        val index = ageList.indexOf(age.toInt())
        if (index != -1) {
            // This scroll also reaches the position effect above, so onAgeChange may be called
            // twice for one change of age.
            lazyListState.scrollToItem(index)
            selectedIndex.value = index
            onAgeChange(ageList[index])
        }
    }

    // 系统回弹时更新数值
    LaunchedEffect(lazyListState) {
        snapshotFlow { lazyListState.isScrollInProgress }
            .collect {
                if (!it) {
                    // Uses the same rounding as the position effect but only updates the
                    // highlight. It neither reports the age nor snaps the list to a row.
                    selectedIndex.value = lazyListState.firstVisibleItemIndex +
                        if (lazyListState.firstVisibleItemScrollOffset > itemHeightPx / 2) 1 else 0
                }
            }
    }

    // The box is three item heights tall, so with the leading spacer the middle row lines up with
    // the highlighted band.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(BackgroundColor)
            .height(listHeight),
        contentAlignment = Alignment.TopStart,
    ) {

        //中间数据选中框背景
        Box(
            AppUtils.backgroundRounded(100f, Modifier.align(Alignment.Center).width(300.dp).height(itemHeight), Color(0xFFF0E9E1)),
            contentAlignment = Alignment.TopStart
        ) {
            // Offset 36dp right of centre so that the unit label sits beside the centred number
            // inside the band.
            Text(
                text = "岁",
                fontSize = 16.sp,
                color = Color(0xFF333333),
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(x = 36.dp)
            )
        }

        //年龄列表
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            reverseLayout = false,
            horizontalAlignment = Alignment.CenterHorizontally, //列表根据中央对齐，以便列表和选择框居中对齐,
            content = {
                // The spacers put list item i + 1 in the centre row when item i is at the top, so
                // the first visible index is the index of the centred age.
                item { Spacer(Modifier.height(itemHeight)) }
                items(ageList) { item ->
                    AgeItem(
                        age = item,
                        enabled = ageList.indexOf(item) == selectedIndex.value,
                        modifier = Modifier.height(itemHeight)
                    )
                }
                item { Spacer(Modifier.height(itemHeight)) }
            },
        )

        //顶部占位
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(itemHeight * 1)
        )

        //底部占位
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(itemHeight * 1)
        )
    }
}
