package com.fenrivex.bamai.ui.measure

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.smart.R
import app.ui.modifier.AppUtils
import app.util.AppUtils.clickableWithLightScale

private const val ITEM_COUNT = 9

/**
 * 获取应该查看的最后一个项目索引
 */
private fun getLastItemToSee(
    freeCount: Int,
    pulseBean: PulseResultModel,
    listsize:Int
): Int {
    // With no free uses left, the fixed 9 is returned, which equals ITEM_COUNT.
    if(freeCount<=0){
        return  9
    }
    // 使用ValueDeterminer获取值
    val desmlandresult = ValueDeterminer.determineDesmlandresult(pulseBean) - 1
    val hbpj = ValueDeterminer.determineHbpjIndex(pulseBean) - 1
    val warmsall = ValueDeterminer.determineWarmsall(pulseBean) - 1
    val helpmessageall = ValueDeterminer.determineHelpmessageall(pulseBean) - 1

    // Only the first freeCount of the four values count, so more free uses can only move the
    // result later. Example: freeCount = 2 with determiner results 3 and 6 gives indices 2 and 5,
    // so it returns 5. A freeCount above 4 still takes all four. The list is never empty here,
    // because freeCount <= 0 has already returned, so maxOf cannot throw.
    return listOf(
        desmlandresult,
        hbpj,
        warmsall,
        helpmessageall
    ).take(freeCount).maxOf { it }
}
val fontSize10sp = 10.sp

@Composable
private fun ColoredText(text: String, highlight: String, textColor: Color) {
    val parts = text.split(highlight)
    Text(buildAnnotatedString {
        parts.forEachIndexed { i, s ->
            withStyle(SpanStyle(color = textColor)) {
                append(s)
            }
            // The highlight is put back after every part except index 2. A single part means the
            // highlight did not occur, so nothing is added. Example: "a#b#c" split on "#" gives
            // [a, b, c] and is rebuilt as "a#b#c" with both "#" in blue.
            if(parts.size!=1&&i!=2){
                withStyle(SpanStyle(color = Color(0xFF2D8DFF))) {
                    append(highlight)
                }
            }
        }
    }, fontSize = fontSize13sp)
}

@Composable
fun ColorTextTitle(text: String, highlight: String) {
    val parts = text.split(highlight)
    Text(buildAnnotatedString {
        parts.forEachIndexed { i, s ->

            withStyle(SpanStyle(color = Color(0xFF529EF7))) {
                append(s)
            }
            // This has no parts.size check, unlike the other helpers, so the highlight is still
            // appended after part 0 when the text does not contain it.
            if(i!=2){
                withStyle(SpanStyle(color = Color(0xFF463BD1))) {
                    append(highlight)
                }
            }
        }
    }, fontSize = fontSize13sp)
}

@Composable
fun ColorText13(text: String, highlight: String) {
    val parts = text.split(highlight)
    Text(buildAnnotatedString {
        parts.forEachIndexed { i, s ->
            withStyle(SpanStyle(color = Color(0xFFF4D678))) {
                append(s)
            }
            // This follows the same rule as ColoredText: no highlight when the split finds
            // nothing, and none after part index 2.
            if(parts.size!=1&&i!=2){
                withStyle(SpanStyle(color = Color(0xFFFFFFFF))) {
                    append(highlight)
                }
            }
        }
    }, fontSize = fontSize13sp)
}

val fontSize13sp = 13.sp
val fontSize15sp = 15.sp

@Composable
fun ColorText1(text: String, highlight: String) {
    val parts = text.split(highlight)
    Text(buildAnnotatedString {
        parts.forEachIndexed { i, s ->
            withStyle(SpanStyle(color = Color(0xFF4F2B38))) {
                append(s)
            }
            // This follows the same rule as ColoredText, using different colours.
            if(parts.size!=1&&i!=2){
                withStyle(SpanStyle(color = Color(0xFFF6566E))) {
                    append(highlight)
                }
            }
        }
    }, fontSize = fontSize13sp)
}

enum class PulseScreenEnum {
    SCREEN_PULSE_DETAIL
}

@Composable
fun PulseDetailScreen(
    pulseModel: PulseResultModel,
    recordId: String,
    onBackClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The UserManager instance is fetched once per composition lifetime rather than on every
    // recomposition.
    val userManager = remember {
        UserManager.getInstance(context)
    }

    // isVip is compared to 0 and 1 below. Any other value hides both the free label and the unlock
    // panel and disables scrolling.
    val isVip by userManager.isVip.collectAsState()

    // 监听免费次数变化
    val freeCount by homeDataManager.freeCount.collectAsState()

    // 添加VIP弹窗显示状态
    val userPrompt = remember { mutableStateOf(false) }

    // 设置背景颜色
    val backgroundColor = Color(0xFFF8F6F1)

    // 添加对话框显示状态
    val isShowDialog = remember { mutableStateOf(false) }

    // 使用 repeatOnLifecycle 收集生命周期感知的Flow
    LaunchedEffect(lifecycleOwner) {
        // The collected values are thrown away, and the UI reads isVip through collectAsState.
        // This collection runs only while RESUMED and starts again on each resume.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            userManager.isVip.collect { }
        }
    }

    // 显示测量对话框
    if (isShowDialog.value) {
        // The dialog is shown only while isShowDialog is true. Its dismiss callback clears the
        // flag, so the next recomposition removes it.
        MeasuresDialog {
            isShowDialog.value = false
        }
    }

    // 主容器
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = backgroundColor)
            .imePadding().navigationBarsPadding()
    ) {
        // 右上角背景图
        Image(
            painter = painterResource(R.drawable.home_zzbg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 15.dp)
                .size(width = 131.dp, height = 153.dp),
            contentScale = ContentScale.Fit
        )

        // 主内容容器
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(), // 只在顶层添加一次安全区域边距
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {

            // 顶部标题栏
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(start = 16.dp, end = 20.dp),
                contentAlignment=Alignment.Center
            ) {
                // The 44.dp button matches the 44.dp title bar height, so it fills the bar
                // vertically at the start edge.
                IconButton(
                    onClick = { onBackClick() },
                    modifier = Modifier.size(44.dp).align(Alignment.CenterStart)
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBackIosNew,
                        contentDescription = "返回"
                    )
                }

                // 标题，居中显示
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "脉象详情",
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center)

                    // 免费次数标签
                    val titleFreeCount by homeDataManager.freeCount.collectAsState()

                    // 根据VIP状态显示免费次数信息
                    if (isVip == 0 && titleFreeCount > 0) {
                        // 如果有免费使用次数，显示免费次数标签
                        Spacer(modifier = Modifier.width(5.dp))
                        Box(modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .background(Color(0xFFE1F5EB)), contentAlignment = Alignment.TopStart) {
                            Text(
                                text = "免费",
                                color = Color(0xFF4DAE7C),
                                fontSize = 14.sp,
                                modifier = Modifier.padding(horizontal = 6.dp, vertical = 5.dp)
                            )}
                    }

                }

                Row(
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .clickableWithLightScale({
                            // Only the record id is shared, as plain text. No other field of
                            // pulseModel goes into the intent.
                            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, recordId)
                            }
                            // The chooser is always shown, even when a single app can handle the
                            // send.
                            context.startActivity(Intent.createChooser(shareIntent, "分享"))
                        })
                        .align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_detail_share),
                        contentDescription = "分享",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(bottom = 20.dp),

                userScrollEnabled = isVip ==1
            ) {
                // Items are added through this LazyColumn's scope. isShowDialog is passed in so
                // list items can open the measure dialog.
                buildDetailScreenList(pulseModel, isShowDialog,  isVip,  freeCount, context, this)
            }
        }

        // 底部固定解锁区域（不参与滚动）
        if (isVip == 0 && freeCount == 0) {
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(top = 44.dp)
                .background(Color.Transparent), contentAlignment = Alignment.TopStart) {
                // The 340.dp panel is pinned to the bottom of the overlay. The two images and the
                // bordered Column stack in that order inside it.
                Box(
                    modifier = Modifier.fillMaxWidth().height(340.dp).align(Alignment.BottomCenter),
                    contentAlignment = Alignment.TopStart
                ) {

                    Image(
                        painter = painterResource(R.drawable.bg_pulse_unlock_vip),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(
                                RoundedCornerShape(
                                    topStart = 20.dp,
                                    topEnd = 20.dp
                                )
                            ),
                        contentScale = ContentScale.Crop
                    )

                    Image(
                        painter = painterResource(R.drawable.bg_pulse_unlock_vip2),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 5.dp, top = 5.dp, end = 5.dp)
                            .align(Alignment.BottomCenter)
                            .border(
                                2.dp,
                                color = Color.White,
                                shape = RoundedCornerShape(
                                    topStart = 20.dp,
                                    topEnd = 20.dp
                                )
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            Image(painter = painterResource(R.drawable.icon_vip_unlock), contentDescription = null)
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = "解锁会员可获得",
                                color = Color(0xFF695A52),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }


                        Row(
                            modifier = Modifier
                                .padding(top = 25.dp)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            Image(painter = painterResource(R.drawable.icon_unlock_vip1), contentDescription = null)
                            Spacer(modifier = Modifier.width(35.dp))
                            Image(painter = painterResource(R.drawable.icon_unlock_vip2), contentDescription = null)

                        }

                        Row(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(buildAnnotatedString {
                                withStyle(SpanStyle(color = Color(0xFF695A52), fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                                    append("专业")
                                }
                                withStyle(SpanStyle(color = Color(0xFFA34040),fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                                    append("脉象分析")
                                }
                            })
                            Text(buildAnnotatedString {
                                withStyle(SpanStyle(color = Color(0xFF695A52), fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                                    append("专属")
                                }
                                withStyle(SpanStyle(color = Color(0xFF43A170),fontSize = 14.sp, fontWeight = FontWeight.Bold)) { append("调养方案") }
                            })}

                        Spacer(modifier = Modifier.height(20.dp))
                        // Tapping opens VipActivity directly, with no extras.
                        Box(modifier = Modifier.clickableWithLightScale({ context.startActivity(Intent(context, VipActivity::class.java)) }), contentAlignment = Alignment.Center) {
                            Box(
                                modifier = Modifier
                                    .size(width = 280.dp, height = 48.dp)
                                    .roundCorner(24.dp)
                                    .background(color = Color(0xFFAE8772)),
                                contentAlignment = Alignment.Center
                            ) {
                                // The inner padding of 5.dp with a radius of 19.dp is 24.dp minus
                                // 5.dp, so the inner border runs parallel to the outer rounded
                                // corner.
                                Box(

                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(5.dp)
                                        .roundCorner(19.dp)
                                        .background(color = Color(0xFFAE8772))
                                        .border(1.dp, shape = RoundedCornerShape(19.dp), color = Color(0xFFE5D6CE)),
                                    contentAlignment = Alignment.Center
                                ) { Text("立即解锁", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold) }


                            }
                        }
                    }
                }
            }
        }


    }
}

private var lastClickTime = 0L
private const val MIN_CLICK_INTERVAL = 500L // 500ms 内不允许重复点击

/**
 * One lastClickTime is shared by every caller, so a click on any control suppresses clicks on all
 * others for 500 ms. A dropped click does not reset the timer. Example: the first click at 1000
 * runs, 1400 is dropped, 1500 is dropped because the check is strictly greater, and 1501 runs.
 */
fun handleSecureClick(action: () -> Unit) {
    val currentTime = System.currentTimeMillis()
    // This compares wall-clock time, so if the clock moves backwards, clicks are dropped until it
    // passes lastClickTime plus 500 again.
    if (currentTime - lastClickTime > MIN_CLICK_INTERVAL) {
        lastClickTime = currentTime
        action()
    }
}
