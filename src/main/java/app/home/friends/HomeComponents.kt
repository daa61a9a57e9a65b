/*
 * Builds the home screen in Compose: a pull-to-refresh record list under a custom top bar that
 * fades in as the list scrolls, with an optional bottom banner. HomeScreen owns the shared UI
 * state (dialog flags, the id of the record to delete, banner visibility, the refresh flag) and
 * passes it to HomeRefreshContent, whose delete callback fills in the id and opens the confirm
 * dialog. One LazyListState's scroll position drives the top bar's alpha. Two effects run
 * alongside the UI: AdRefreshLoop, relaunched when whether the VIP value equals 0 changes, and
 * ObserveVipState, which fetches user info again on every resume. DateHeader, SectionHeader and
 * toShortDate format the list's labels.
 */
package app.home.friends

import android.content.Intent
import dialog.showConfirmDialog
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.ui.components.Banner
import app.ui.components.BottomTipDialog
import com.fenrivex.bamai.data.BannerData
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.home.MoreRecordActivity
import com.fenrivex.bamai.ui.settings.EmptyClickAction
import com.fenrivex.bamai.ui.theme.ThemeColors
import com.fenrivex.bamai.ui.theme.ThemeDimens
import com.tencent.mmkv.MMKV

/**
 * 辅助函数，把日期字符串首段 "a/b/c" 重排为 "b/c a" 形式的标签
 * @param dateString 输入的日期字符串
 * @return 重排后的日期标签
 */
fun toShortDate(dateString: String): String {
    // Only the text before the first space is parsed, so "x/y/z t" gives datePart "x/y/z"; split
    // always returns at least one element, so datePart is present even for an empty string.
    val datePart = dateString.split(" ").firstOrNull()
    val parts = datePart?.split("/")

    // With three or more slash segments, the second and third become the label, so "x/y/z t"
    // yields "y/z". With fewer segments, the whole input string, time part included, is kept as
    // the label.
    val dateLabel = if (parts != null && parts.size >= 3) {
        "${parts[1]}/${parts[2]}"
    } else {
        dateString // fallback
    }

    // The first slash segment is appended after a space, so the example ends as "y/z x". Input
    // without slashes, such as "abc", has the single segment "abc" and yields "abc abc".
    val timeLabel = parts?.getOrNull(0) ?: ""
    return "$dateLabel $timeLabel"
}

// 顶部自定义导航栏
@Composable
fun CustomNavigationBar(alpha: Float) {
    val context = LocalContext.current
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // The bar's height is 44dp plus the status bar inset, so its content area sits below the
    // status bar. alpha is HomeScreen's scroll fraction from 0 to 1 and is applied to both the
    // background and the title, so the bar is invisible at the top of the list and opaque once the
    // list is scrolled past the range.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp + statusBarPadding)
            .background(ThemeColors.navBackground.copy(alpha = alpha)) // 背景色
    ) {
        // Pinned to the bottom of the outer box, so the title sits in the 44dp strip under the
        // inset rather than behind the status bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart)
        ) {
            // 顶部标题
            Text(
                text = "把脉",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = ThemeDimens.titleStart, bottom = 5.dp),
                style = MaterialTheme.typography.headlineMedium,
                color = ThemeColors.titleText.copy(alpha = alpha)
            )
        }
    }
}

// --- 记录区域文本样式 ---
@Composable
fun DateHeader(date: String, isFirstInGroup: Boolean) {
    // date must contain at least one space, because parts[1] is read without a check. The first
    // token is shown large in red and the second small beside it.
    val parts = date.split(" ")
    val yearTime = parts[0]
    val monthDay = parts[1]

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 时间轴装饰线和圆点
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // For the first entry of a group the upper segment is transparent, so the timeline
            // starts at the dot rather than running above it. The lower segment is always drawn
            // and joins the next entry.
            Box(modifier = Modifier.height(27.dp).width(1.dp).background(if (isFirstInGroup) Color.Transparent else Color(0xFFDDCFBD))) // 顶部线
            Box(
                modifier = Modifier
                    .size(9.dp)
                    .background(Color(0xFFCA4B4B), CircleShape) // 圆点
            )
            Box(modifier = Modifier.height(27.dp).width(1.dp).background(Color(0xFFDDCFBD))) // 底部线
        }
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = yearTime,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFFCA4B4B)
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = monthDay,
            fontSize = 14.sp,
            color = Color(0xFFAE8772),
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    onMeasureClick: () -> Unit, onAction: () -> Unit
) {
    val context = LocalContext.current
    // --- 获取屏幕尺寸和密度 ---
    val configuration = LocalConfiguration.current
    val localDensity = LocalDensity.current
    // Screen width in dp is the basis for the distance over which the top bar fades in.
    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = configuration.screenHeightDp.dp
    // vip
    val isVip = userManager.isVip.collectAsState()
    // Banner visibility starts from the MMKV key "isShowBanner" and is true when that key has
    // never been written. The banner's close action is built on this state.
    val isShowBanner = remember { mutableStateOf(MMKV.defaultMMKV().decodeBool("isShowBanner", true)) }
    val isShowConfirmDialog = remember { mutableStateOf(false) }
    val confirmId = remember { mutableStateOf("") }
    val recordData = homeDataManager.recordData
    val jgNativeAdInfo = homeDataManager.adJgNativeAdInfo
    val jgNativeAdInfo1 = homeDataManager.adJgNativeAdInfo1
    val jgNativeAdInfo2 = homeDataManager.adJgNativeAdInfo2
    val jgNativeAdInfo3 = homeDataManager.adJgNativeAdInfo3
    // --- 计算淡入时的偏移量 ---
    val avatarAnimationOffset = with(localDensity) { (0.73866665f * screenWidthDp.toPx()).toDp() }
    // --- 使用 Pixel Offset ---
    val listState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when the computed alpha changes, not on every
    // scrolled pixel. Once the first item is off screen, Int.MAX_VALUE stands in as the offset,
    // which always lands at or above the range.
    val isNavBarVisible by remember {
        derivedStateOf {
            // The header height is 30dp plus ThemeDimens.sectionSpacing. Once the first item has
            // scrolled away, the fraction is treated as fully scrolled.
            val range = avatarAnimationOffset - (30.dp + ThemeDimens.sectionSpacing)
            val offset = with(localDensity) {
                (if (listState.firstVisibleItemIndex == 0) listState.firstVisibleItemScrollOffset else Int.MAX_VALUE).toDp()
            }
            // Example: with a 200dp range, a 50dp offset gives 0.25 and a 0dp offset gives 0. If
            // the range is zero or negative, no offset is below it, so the bar is always opaque.
            if (offset < range) (if (offset <= 0.dp) 0f else (offset / range).coerceIn(0f, 1f)) else 1f
        }
    }
    val navAlpha = isNavBarVisible
    val activity = LocalActivity.current
    val screenWidthPx = with(localDensity) { screenWidthDp.toPx() }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The key is the Boolean isVip == 0. The loop is cancelled and relaunched only when the value
    // moves to or from 0, not on every change of the value.
    LaunchedEffect(isVip.value == 0) {
        AdRefreshLoop(activity, screenWidthPx)
    }
    // Keyed on the lifecycle owner. The call stays suspended for that owner's whole lifetime, so
    // it restarts only if the owner changes.
    LaunchedEffect(lifecycleOwner) {
        ObserveVipState(lifecycleOwner, isVip)
    }
    // 弹窗状态处理
    val isShowInfoDialog = remember { mutableStateOf(false) }
    // The tip dialog is composed only while this flag is true. Its first action is built on the
    // same flag.
    if (isShowInfoDialog.value){
        BottomTipDialog(
            remember { BooleanSetAction(13, isShowInfoDialog) },
            onBottomClick = remember { EmptyClickAction(25) },
            title = "温馨提示",
            content = " “弦结脉”是一种节律不齐的特殊脉象。当测量受干扰或操作不当时，可能产生误差，导致普通脉象被误判为此结果。如您感觉与身体状况不符，建议删除后重新测量。",
            enabled = false
        )
    }
    // 弹窗状态处理
    if (isShowConfirmDialog.value) {
        // The confirm dialog is shown while isShowConfirmDialog is true, once each time it turns
        // true. confirmId holds the record targeted by the delete.
        val onConfirm = remember(context) { androidx.compose.foundation.lazy.g(context, confirmId, isShowConfirmDialog, 7) }
        // Both callbacks are remembered, so the effect below receives stable instances rather than
        // new ones on each recomposition.
        val onDismiss = remember { BooleanSetAction(14, isShowConfirmDialog) }
        LaunchedEffect(Unit) {
            showConfirmDialog(
                activity = activity!!,
                title = "确认删除这个脉象",
                message = "数据删除后将无法找回和恢复",
                onConfirm = onConfirm,
                onDismiss = onDismiss
            )
        }
    }

    val pullToRefreshScope = rememberCoroutineScope()
    // The same flag feeds both the box and its indicator, and it is handed to the onRefresh action
    // built below.
    val isRefreshing = remember { mutableStateOf(false) }
    val state = rememberPullToRefreshState()
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart)
    {
        // onRefresh is remembered per coroutine scope, so PullToRefreshBox keeps the same callback
        // across recompositions.
        PullToRefreshBox(
            isRefreshing = isRefreshing.value,
            onRefresh = remember(pullToRefreshScope) { androidx.compose.animation.core.b(16, pullToRefreshScope, isRefreshing) },
            state = state,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    modifier = Modifier.align(Alignment.TopCenter),
                    isRefreshing = isRefreshing.value,
                    state = state
                )
            }
        ) {
            // The delete callback stores the record's id in confirmId and then raises
            // isShowConfirmDialog. The confirm action holds confirmId itself, so it reads the id
            // of the last record chosen.
            HomeRefreshContent(listState, onMeasureClick, context, isVip, jgNativeAdInfo, recordData, jgNativeAdInfo1, jgNativeAdInfo2, jgNativeAdInfo3,
                isShowInfoDialog) { record -> confirmId.value = record.id; isShowConfirmDialog.value = true }
        }
        // Drawn after the refresh box in the same Box, so the bar overlays the top of the list
        // instead of pushing it down.
        CustomNavigationBar(alpha = navAlpha)
        // BottomBanner
        if (isShowBanner.value){
            // bannerList is read during composition each time the banner block is composed.
            val bannerList: List<BannerData> = homeDataManager.bannerList.value
            // Aligned to the bottom centre over the list. Its action is built on isShowBanner, the
            // flag that gates this block.
            Banner(bannerList, modifier.wrapContentHeight().padding(bottom = 2.dp).align(
                Alignment.BottomCenter), remember { BooleanSetAction(11, isShowBanner) })
        }
    }
}

// 三级标题
@Composable
fun SectionHeader(isCanLook: Boolean, color: Color = Color(0xFFA1968A)) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.dp, top = 20.dp, end = 20.dp)
        , verticalAlignment = Alignment.CenterVertically
    ) {
        // 标题
        Text(
            text = "记录",
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            color = Color(0xFF333333)
        )
        // The weighted spacer takes the free width, pushing the link and arrow to the row's right
        // end.
        Spacer(modifier = Modifier.weight(1f))
        // The "查看更多" link and its arrow appear only when isCanLook is true. Tapping the link
        // starts MoreRecordActivity with a context-keyed remembered handler.
        if (isCanLook){
            // 标题右侧
            Text(
                text = "查看更多",
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
                modifier = Modifier
                    .padding(end = 2.dp)
                    .clickable(
                        onClick = remember(context) { { context.startActivity(Intent(context, MoreRecordActivity::class.java)) } }
                    ),
                color = color
            )
            // 标题图标
            Icon(
                painter = painterResource(R.drawable.home_arrow),
                contentDescription = null,
                tint = color,
            )
        }
    }
}

/**
 * Keeps the VIP state current: each time the screen resumes, the user's info (with the VIP flag
 * that [isVip] shows) is fetched again.
 */
suspend fun ObserveVipState(lifecycleOwner: LifecycleOwner, isVip: State<Int>) {
    // repeatOnLifecycle starts the block each time the owner reaches RESUMED and cancels it when
    // the owner drops below. It returns only once the lifecycle is destroyed, so the calling
    // effect stays suspended here.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        userManager.getUserInfo()
    }
}
