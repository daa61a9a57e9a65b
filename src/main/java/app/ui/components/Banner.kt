/*
 * Shows banners in a horizontal pager that looks endless, with a close icon at the top end and
 * automatic scrolling. The pager's drag events update isUserDragging, which restarts the
 * auto-scroll effect with scrolling turned off while a finger is down. BannerPageContent draws
 * each page. It receives the whole list, its size, and a shared state that decides whether the
 * close icon appears.
 */
package app.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fenrivex.bamai.data.BannerData
import com.fenrivex.bamai.smart.R

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Banner(
    bannerList: List<BannerData>,
    modifier: Modifier,
    onCloseClick: () -> Unit,
) {
    // 确保至少两个轮播项

    if (bannerList.isEmpty()) {
        // An empty list composes nothing, so neither the pager nor the close icon appears.
        return;
    }
    // A single banner is doubled, so one item gives itemCount 2 and the pager has two entries to
    // alternate between.
    val finalList = if (bannerList.size == 1) {
        listOf(bannerList.first(), bannerList.first())
    } else {
        bannerList
    }
    val context = LocalContext.current
    // The pager reports Int.MAX_VALUE pages and starts at Int.MAX_VALUE / 2 (1073741823), so the
    // user can swipe a very long way in either direction. itemCount is what each page is given as
    // the real size.
    val itemCount = finalList.size

    // 初始化 Pager 状态，从中间开始
    val pagerState = rememberPagerState(
        initialPage = Int.MAX_VALUE / 2,
        pageCount = { Int.MAX_VALUE }
    )

    // 手动滑动状态管理
    var isUserDragging by remember { mutableStateOf(false) }
    // 检测用户手动滑动
    LaunchedEffect(pagerState.interactionSource) {
        // Start sets the flag, and both Stop and Cancel clear it, so a cancelled drag does not
        // leave auto-scroll off.
        pagerState.interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> isUserDragging = true
                is DragInteraction.Stop, is DragInteraction.Cancel -> isUserDragging = false
            }
        }

    }
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // 轮播显示
        val isClosed = remember {
            // Every page gets this as imageState, and the close icon below is drawn only while it
            // holds true.
            mutableStateOf<Any?>(false)
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 20.dp, end = 20.dp)
        ) { page ->
            // 使用取模运算确保索引在有效范围内
            val safeIndex = page % itemCount
            // Each page gets the full list and its size rather than a single item, along with the
            // pager scope and the page number.
            BannerPageContent(
                banners = finalList,
                pageCount = itemCount,
                context = context,
                imageState = isClosed
            )(this, page, currentComposer, 0)
        }
        if (isClosed.value == true) {
            // Aligned to the top end of the Box and moved 25dp left and 5dp up. Tapping it calls
            // onCloseClick.
            Image(
                painter = painterResource(R.drawable.icon_close_banner),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.TopEnd)
                    .offset(x=-25.dp, y= -5.dp)
                    .clickable(onClick = onCloseClick)
            )
        }


        // 自动滚动效果
        LaunchedEffect(!isUserDragging) {
            // Keyed on the drag flag, so each start or end of a drag cancels the running effect
            // and launches a new one. AutoScrollEffect gets autoScroll false while dragging and
            // true otherwise.
            AutoScrollEffect(
                autoScroll = !isUserDragging,
                pagerState = pagerState
            )
        }
    }

}
