/*
 * Renders the constitution insight page and picks one of two lists by the user's VIP flag: a full
 * list of cards for VIP users, or a locked list for everyone else, with up to three native ads
 * placed between the cards. Each recomposition reads the pulse records, the current constitution
 * and the organ data from the home data manager. From these it works out `hasEnoughData` and
 * builds a copy of the constitution with the VIP and data flags set, which most cards receive.
 * Three local flags control the definition, causes and VIP-tips dialogs; card callbacks and the
 * title icon set them, and the dialogs' dismiss lambdas clear them. Non-VIP users also get an
 * unlock button over the list, pulsed by `scaleKeyframes`; `bounceScaleKeyframes` drives only the
 * preview button.
 */
package com.fenrivex.bamai.ui.constitution

import android.app.Activity
import android.util.Log
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.data.getHomeDataManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.ui.webview.WebViewActivity
import com.fenrivex.bamai.ui.theme.PageBackground
import dialog.VipTipsDialog
import app.util.AppUtils.clickableWithLightScale
import app.ui.components.BottomTipDialog
import app.ui.components.NativeAdCardView

/**
 * `bean` is only passed on to `VipTipsDialog`, and `onClick` runs only from that dialog's second
 * callback. `modifier` goes to the inner content column, not to the outer full-screen box.
 */
@Composable
fun ConstitutionScreen(
    bean: VipListBean.DataBean = VipListBean.DataBean(),
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // The safe cast gives null when the composition is not hosted by an activity; the ad setup in
    // the effect below is then skipped.
    val activity = LocalActivity.current as? Activity
    // Kept in `remember` so the manager instance is fetched once per composition and not on every
    // recomposition.
    val userManager = remember { UserManager.getInstance(context) }
    // Only the VIP-benefits icon in the title row sets this, and only the dialog's first callback
    // clears it.
    var isTips by remember { mutableStateOf(false) }
    // 使用Compose状态collectAsState来监听VIP状态变化，当VIP状态改变时自动重组UI
    val isVipState by userManager.isVip.collectAsState()
    // `isVip` emits an Int, and only 1 counts as VIP. Every other value, including 0, shows the
    // locked layout.
    val isVip = isVipState == 1
    
    // 检查是否有足够的脉象数据（至少3条）
    val pulseRecordsState = remember { 
        // The records are read inside derivedStateOf and then through `.value`. A change in the
        // record list reaches this screen because `getAllPulseRecords()` reads snapshot state.
        derivedStateOf { 
            getHomeDataManager().getAllPulseRecords() 
        } 
    }
    // Recomputed on every recomposition from the current list size: two records give false, three
    // or more give true.
    val hasEnoughData = pulseRecordsState.value.size >= 3
    
    // 检查中脉象变化对体质类型的影响
    val constitutionAnalyzer = remember { EnhancedConstitutionAnalyzer(context) }
    // The analysis is keyed on the record count alone, so it runs again only when the number of
    // records changes; a list of the same length with different entries keeps the earlier result.
    // Below three records nothing is analysed and the result is null.
    val pulseInfluenceResult = remember(pulseRecordsState.value.size) {
        if (hasEnoughData) {
            val pulseResults = pulseRecordsState.value.map { it.pulseResultModel }
            constitutionAnalyzer.analyzeConstitution(pulseResults)
        } else {
            null
        }
    }
    
    // The `!!` throws a NullPointerException if no constitution has been stored yet, so one must
    // be set before this screen composes. The copy below overrides `defaultVisible` and `isVip`
    // with the live VIP flag and attaches `hasEnoughData`; the dialogs and `AboutConstitutionCard`
    // use this unmodified original instead.
    val constitutionDataOriginal =
        getHomeDataManager().currentConstitution.value!!
    
    // 根据VIP状态和数据充足情况调整defaultVisible
    val constitutionData = constitutionDataOriginal.copy(
        defaultVisible = isVip,
        isVip = isVip,
        hasEnoughData = hasEnoughData
    )
    // The VIP list shows this data only when `hasEnoughData` is true; otherwise it passes
    // `WuZangData.empty()`.
    val wuZangData = getHomeDataManager().wuZangData.value
    // Not property-delegated, so these two flags are read and written through `.value`; each one
    // shows its own `BottomTipDialog` while true.
    var isDef = remember { mutableStateOf(false) }
    var isReason = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // The screen width in pixels, e.g. 360 dp at density 3.0 gives 1080 px. It is truncated to Int
    // before being handed to the ad setup calls.
    val screenWidth =
        with(density) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    // The key is the negated VIP flag, so the block runs on first composition and again whenever
    // VIP status flips in either direction. Only the first ad slot gets an explicit `loadSingleAd`
    // call here; the other two slots are only initialised.
    LaunchedEffect(!isVip) {
        activity?.let {
            getHomeDataManager().initSingleAd(it, screenWidth.toInt())
            getHomeDataManager().loadSingleAd()
            getHomeDataManager().initSingleAd1(it, screenWidth.toInt())
            getHomeDataManager().initSingleAd2(it, screenWidth.toInt())
        }
    }
    // Three ad holders whose `.value` is read inside the list builders; a null value means that
    // slot currently has no ad to show.
    val adJgNativeAdInfoS =
        getHomeDataManager().adJgNativeAdInfo
    val adJgNativeAdInfoS1 =
        getHomeDataManager().adJgNativeAdInfo1
    val adJgNativeAdInfoS2 =
        getHomeDataManager().adJgNativeAdInfo2

    // First callback dismisses the dialog, second opens the web page. The title and body come from
    // the original constitution's name and definition.
    if (isDef.value) {
        BottomTipDialog(
            {
                isDef.value = false
            }, {
                context.startActivity(WebViewActivity.createIntent(context))
            },
            "什么是${constitutionDataOriginal.mainName}",
            constitutionDataOriginal.definition,
            true
        )
    }
    // Same dialog shape as the definition one, filled with the constitution's causes text.
    if (isReason.value) {
        BottomTipDialog(
            {
                isReason.value = false
            }, {
                context.startActivity(WebViewActivity.createIntent(context))
            },
            "${constitutionDataOriginal.mainName}的形成原因",
            constitutionDataOriginal.causes,
            true
        )
    }
    // Callbacks in order: close the dialog, run the caller's `onClick`, open the subscription
    // screen. Only the first one resets `isTips`.
    if (isTips) {
        VipTipsDialog(
            bean,
            {
                isTips = false
            }, {
                onClick()
            }, {
                context.startActivity(SubscribeActivity.createIntent(context))
            }
        )
    }

    // Children are stacked in order: background art, content column, then for non-VIP users the
    // unlock button, which is drawn last so it sits above the list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PageBackground)
    ) {
        // 背景图片
        Image(
            painter = painterResource(id = R.drawable.home_zzbg),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 15.dp)
        )
        
        Column(
            modifier
                .fillMaxSize()
                .statusBarsPadding()
        ) {
            // 标题区域
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = "体质洞察",
                    Modifier.padding(start = 20.dp, bottom = 6.dp),
                    color = Color(0xFF333333),
                    style = MaterialTheme.typography.headlineMedium.copy(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(Modifier.width(8.dp))
                // 锁和VIP图标
                if (!isVip) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_tz_lock),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                    Image(
                        painter = painterResource(id = R.drawable.icon_vip_benefits),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 8.dp)
                            .clickable {
                                isTips = true
                            }
                    )
                }
            }
            
            // 内容区域
            if (isVip) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // 读取广告状态，广告变化时列表内容随之刷新
                    adJgNativeAdInfoS.value
                    adJgNativeAdInfoS1.value
                    adJgNativeAdInfoS2.value
                    // Runs each time the list content lambda executes, logging the organ details
                    // currently held.
                    Log.d("TAG", "ConstitutionScreen: ${wuZangData.organDetails}")
                    item {
                        // `isRealData` is true even when there are fewer than three records; in
                        // that case the card is still given an empty `WuZangData`.
                        WuZangAnalysisCard(
                            modifier = Modifier.padding(
                                horizontal = 20.dp, vertical = 16.dp
                            ),
                            isRealData = true,
                            data = if (hasEnoughData) {
                                wuZangData
                            } else {
                                WuZangData.empty()
                            }
                        )
                    }
                    item {
                        // Gets the VIP-adjusted copy, so `defaultVisible` and `isVip` are true
                        // here and `hasEnoughData` reflects the live record count.
                        ConstitutionDataView(
                            constitutionData, Modifier.padding(
                                horizontal = 20.dp, vertical = 16.dp
                            )
                        )
                    }
                    item {
                        TodayWellnessCard(
                            constitutionData,
                            modifier = Modifier.padding(
                                horizontal = 20.dp, vertical = 6.dp
                            )
                        )
                    }
                    item {
                        DietWellnessCard(
                            constitutionData,
                            {},
                            Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
                        )
                    }
                    item {
                        NursingPlanCard(
                            constitutionData,
                            Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
                        )
                    }
                    // 疾病风险提示卡片放在调护方案之后
                    item {
                        DiseaseRiskCard(
                            constitutionData,
                            Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
                        )
                    }
                    item {
                        // Receives the unmodified constitution plus `hasEnoughData`; its two
                        // callbacks raise the definition and causes dialogs declared above.
                        AboutConstitutionCard(
                            Modifier.padding(
                                horizontal = 20.dp, vertical = 6.dp
                            ),
                            constitutionDataOriginal,
                            hasEnoughData,
                            { isDef.value = true },
                            { isReason.value = true }
                        )
                    }

                    // Footer block: a source-and-notes link with no press indication (indication
                    // is null) that opens the web page, then a centred disclaimer line.
                    item {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Spacer(modifier = Modifier.height(18.dp))
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.BottomCenter
                            ) {
                                Text(
                                    text = "健康信息来源与说明",
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold, // 加粗
                                        textDecoration = TextDecoration.Underline
                                    ),
                                    color = Color(0xFFA1968A),
                                    modifier = Modifier
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) { context.startActivity(WebViewActivity.createIntent(context)) }
                                )
                            }

                            Spacer(modifier = Modifier.height(8.dp))

                            Text(
                                text = "*把脉结果仅供参考，不具备任何医学诊疗意义*",
                                color = Color(0xFFA1968A),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.fillMaxWidth()
                            )

                            Spacer(modifier = Modifier.height(20.dp))
                        }
                    }
                }
            } else {
                // Spacing between items comes from `spacedBy(16.dp)` here, while the VIP list uses
                // per-item vertical padding instead.
                LazyColumn(modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(
                        16.dp
                    )) {
                    // The ad values are read once into locals while the list is built, so each
                    // slot below adds an item only if its ad was non-null at that moment.
                    val firstAd = adJgNativeAdInfoS.value
                    val secondAd = adJgNativeAdInfoS1.value
                    val thirdAd = adJgNativeAdInfoS2.value

                    item {
                        WuZangAnalysisCard(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            isRealData = false,
                            data = WuZangData.empty()
                        )
                    }
                    item {
                        // In the non-VIP list every card reads `currentConstitution` again and
                        // forces `defaultVisible` and `isVip` to false. `hasEnoughData` is left as stored.
                        ConstitutionDataView(
                            getHomeDataManager().currentConstitution.value!!.copy(defaultVisible = false, isVip = false),
                            Modifier.padding(horizontal = 20.dp)
                        )
                    }

                    if (firstAd != null) {
                        // Lazy list keys must be unique. The key combines the ad's eCPM with a
                        // slot suffix, so an eCPM of 120 in this slot gives "ad_120_first", and
                        // two slots reporting the same eCPM still get different keys.
                        item(key = "ad_${firstAd.getECPM()}_first") {
                            Spacer(modifier = Modifier.height(10.dp))
                            NativeAdCardView(
                                firstAd
                            )
                        }
                    }

                    item {
                        TodayWellnessCard(
                            getHomeDataManager().currentConstitution.value!!.copy(defaultVisible = false, isVip = false),
                            modifier = Modifier.padding(horizontal = 20.dp)
                        )
                    }
                    item {
                        DietWellnessCard(
                            getHomeDataManager().currentConstitution.value!!.copy(defaultVisible = false, isVip = false),
                            {},
                            Modifier.padding(horizontal = 20.dp)
                        )
                    }

                    if (secondAd != null) {
                        // Second ad slot, placed between the diet card and the nursing-plan card.
                        item(key = "ad_${secondAd.getECPM()}_second") {
                            Spacer(modifier = Modifier.height(10.dp))
                            NativeAdCardView(secondAd)
                        }
                    }

                    item {
                        NursingPlanCard(
                            getHomeDataManager().currentConstitution.value!!.copy(defaultVisible = false, isVip = false),
                            Modifier.padding(horizontal = 20.dp)
                        )
                    }
                    item {
                        DiseaseRiskCard(
                            getHomeDataManager().currentConstitution.value!!.copy(defaultVisible = false, isVip = false),
                            Modifier.padding(horizontal = 20.dp)
                        )
                    }

                    if (thirdAd != null) {
                        // Third ad slot, placed after the disease-risk card and before the about
                        // card.
                        item(key = "ad_${thirdAd.getECPM()}_third") {
                            Spacer(modifier = Modifier.height(10.dp))
                            NativeAdCardView(thirdAd)
                        }
                    }

                    item {
                        // Unlike the VIP list, this card is always given `false` for the data
                        // flag, whatever the record count.
                        AboutConstitutionCard(
                            Modifier.padding(horizontal = 20.dp),
                            getHomeDataManager().currentConstitution.value!!,
                            false,
                            { isDef.value = true },
                            { isReason.value = true }
                        )
                    }
                }
            }
        }
        // 立即解锁按钮
        if (!isVip) {
            // 极致弹性动画 - 大起大落的跳动效果
            val infiniteTransition = rememberInfiniteTransition(label = "vip_button_animation")
            
            // Start and target are both 1.0, so all the motion comes from the keyframes. With
            // `RepeatMode.Restart` each cycle begins again at 0 ms; because the keyframes begin
            // and end at 1.0, the restart causes no visible jump.
            val bounceScale by infiniteTransition.animateFloat(
                initialValue = 1.0f,
                targetValue = 1.0f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes { scaleKeyframes(this) },
                    repeatMode = RepeatMode.Restart
                ),
                label = "bouncy_scale"
            )
            
            // `graphicsLayer` comes first in the chain, so the pulse scales the whole button,
            // padding included. The bottom padding lifts it 20 dp above the bottom edge, and a tap
            // opens the subscription screen. The outer pill is 48 dp tall with a 24 dp radius,
            // half its height, so its ends are fully round. The inner box is inset 5 dp with a 19
            // dp radius (24 − 5), so its outline follows the outer curve.
            Box(
                modifier = Modifier
                    .graphicsLayer(
                        scaleX = bounceScale,
                        scaleY = bounceScale
                    )
                    .clickableWithLightScale({
                        context.startActivity(SubscribeActivity.createIntent(context))
                    })
                    .padding(bottom = 20.dp)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.Center
            ) {
                // 外层
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(horizontal = 30.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color(0xFFAE8772)),
                    contentAlignment = Alignment.Center
                ) {
                    // 内层 ——用 Inner Stroke 模拟
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(5.dp)
                            .clip(RoundedCornerShape(19.dp))
                            .background(Color(0xFFAE8772))
                            .border(1.dp, Color(0xFFE5D6CE), RoundedCornerShape(19.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "立即解锁",
                            color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview of the unlock button alone, at a fixed 280 × 48 dp with an empty click handler, animated
 * by `bounceScaleKeyframes` instead of `scaleKeyframes`.
 */
@Preview
@Composable
private fun Show() {
// 简单弹性动画 - 无论VIP与否都弹动
    val infiniteTransition = rememberInfiniteTransition(label = "vip_button_animation")
    
    val bounceScale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes { bounceScaleKeyframes(this) },
            repeatMode = RepeatMode.Restart
        ),
        label = "bouncy_scale"
    )
    
    // Same layer-then-click modifier order as the real button, so the preview scales its tap area
    // together with its drawing.
    Box(
        modifier = Modifier
            .graphicsLayer(
                scaleX = bounceScale,
                scaleY = bounceScale
            )
            .clickableWithLightScale({
            })
            .padding(bottom = 20.dp),
        contentAlignment = Alignment.Center
    ) {
            Box(
                modifier = Modifier
                    .size(280.dp, 48.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color(0xFFAE8772)),
                contentAlignment = Alignment.Center
            ) {
                // 内层 ——用 Inner Stroke 模拟
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(5.dp)
                        .clip(RoundedCornerShape(19.dp))
                        .background(Color(0xFFAE8772))
                        .border(1.dp, Color(0xFFE5D6CE), RoundedCornerShape(19.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "立即解锁",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
    }
}

/**
 * 立即解锁按钮的弹跳关键帧
 */
fun scaleKeyframes(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
    // A 1000 ms cycle in which each `using` easing shapes the segment that starts at that
    // keyframe. For example, between 200 ms (0.95) and 400 ms (1.05) the value eases upward
    // through about 1.0 near the middle. The scale swings between 0.90 and 1.05 and returns to 1.0
    // at the end, matching the animation's start value.
    config.apply {
        durationMillis = 1000 // 总时长1秒
        1.0f at 0 using FastOutSlowInEasing // 初始状态
        0.95f at 200 using FastOutSlowInEasing // 初始微缩
        1.05f at 400 using FastOutSlowInEasing // 第一次弹跳放大
        0.90f at 600 using FastOutSlowInEasing // 回落缩小
        1.02f at 800 using FastOutSlowInEasing // 最终弹跳放大
        1.0f at 1000 // 恢复正常大小
    }
}

/**
 * 预览里的弹动关键帧
 */
fun bounceScaleKeyframes(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
    // There is no keyframe at 0 ms, so the cycle starts from the animation's initial value of 1f.
    // It dips to 0.95 at 300 ms, peaks at 1.05 at 600 ms and settles at 1.0 by 900 ms. The last
    // keyframe holds 1.0 until 1200 ms, which gives a 300 ms pause before each restart.
    config.apply {
        durationMillis = 1200 // 1.2秒完成一次弹动
        0.95f at 300 using FastOutSlowInEasing // 缩小
        1.05f at 600 using FastOutSlowInEasing // 放大
        1.0f at 900 using FastOutSlowInEasing // 恢复
        1.0f at 1200 // 静止
    }
}
