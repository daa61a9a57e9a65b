/*
 * Builds the Compose UI for a pulse measurement detail page from a PulseResultModel. The page has
 * a header with the pulse type and an image pager, data and feature cards, and a lazy list of
 * further sections with a footer. PulseDetailScreen collects the VIP flag from UserManager and the
 * free-use count from homeDataManager. Those two values decide whether the list scrolls, whether a
 * free tag appears in the title, and whether an unlock panel is stacked over the content. Small
 * helpers supply fallback labels when the model's own descriptions are empty, split text into
 * two-color spans, and drop repeated clicks through one timestamp shared by every caller in the
 * process.
 */
package com.fenrivex.bamai.ui.measure

import androidx.compose.foundation.Image
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ThemeCardBackground
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.smart.R
import android.content.Context
import android.app.Activity
import dialog.showConfirmDialog
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.data.homeDataManager
import app.ui.modifier.AppUtils.clipRounded
import app.util.AppUtils.clickableWithLightScale
import app.ui.components.BottomTipDialog
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.setValue
import coil.compose.AsyncImage
import coil.request.ImageRequest
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info

/**
 * Draws one labeled row: a bold title in a fixed 40dp column and content that takes the remaining
 * width. The 10dp Spacer is emitted before the Row directly into the caller's layout, so the gap
 * only appears as vertical space when the caller stacks children vertically, as in a Column.
 */
@Composable
fun DiagnoseItem(
    title: String,
    content: String
) {
    Spacer(modifier = Modifier.height(10.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.width(40.dp),
            color = Color(0xFFCA4B4B),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        // weight(1f) resolves inside the Row scope. The content wraps within whatever is left
        // after the 40dp title and 24dp start padding, so long text grows the row downwards and
        // never pushes the title.
        Text(
            text = content,
            modifier = Modifier
                .padding(start = 24.dp)
                .weight(1f),
            color = Color(0xFF333333),
            fontSize = 14.sp
        )
    }
}

/**
 * Shows the data card. A header row holds an info icon that calls showDialogClick, and a row of
 * three equal-weight columns covers rate, strength and trend, separated by 1dp dividers. Feature
 * text for the pulse type closes the card. PulseWaveformAnalyzer is composed ahead of the card
 * with no arguments, in the caller's layout.
 */
@Composable
fun PulseDataCell(
    pulseModel: PulseResultModel,
    showDialogClick: () -> Unit
) {
    PulseWaveformAnalyzer()
    ThemeCardBackground(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Image(
                    painter = painterResource(id = R.drawable.pulse_detail_bm),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Text(
                    text = "脉象数据",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF333333),
                    modifier = Modifier.padding(start = 8.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
                // The info icon is the only place in this cell that calls showDialogClick; the
                // caller decides what opens.
                Image(
                    painter = painterResource(id = R.drawable.home_info),
                    contentDescription = "信息",
                    modifier = Modifier
                        .size(14.dp)
                        .clickable {
                            // 处理点击事件
                            showDialogClick.invoke()
                        }
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                //脉率
                val rateDesc = pulseModel.rateDescription
                // The model's rateDescription wins. Only when it is empty is the label computed
                // from heartRate, for example heartRate 55 gives "迟 <60" and 72 gives "正常
                // (60-100)".
                PulseDataItem("脉率", if (rateDesc.isEmpty()) getRateDescription(pulseModel.heartRate) else rateDesc, modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(48.dp)
                        .background(Color(0xFFF0E9DA))
                )
                //脉力
                val strengthDesc = pulseModel.strengthDescription
                // The same fallback pattern applies here: an empty strengthDescription is replaced
                // by the weakSituation value prefixed with "偏".
                PulseDataItem("脉力", if (strengthDesc.isEmpty()) getStrengthDescription(pulseModel) else strengthDesc, modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(48.dp)
                        .background(Color(0xFFF0E9DA))
                )
                //脉势
                val trendDesc = pulseModel.trendDescription
                // An empty trendDescription falls back to getTrendDescription, which reads
                // pulseModels before pulseType.
                PulseDataItem("脉势", if (trendDesc.isEmpty()) getTrendDescription(pulseModel) else trendDesc, modifier = Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(18.dp))
            Text(
                text = "特征：",
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFFCA4B4B),
                modifier =  Modifier.padding(bottom = 5.dp)
            )
            // The feature line is looked up by pulseType through homeDataManager, so whatever that
            // lookup returns for an unknown type is shown as is.
            Text(
                text = homeDataManager.getPulseTypeFeatureDescription(pulseModel.pulseType),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333),
                modifier = Modifier.padding(top = 5.dp),
            )
        }
    }
}

/**
 * All three descriptions are filled, so this preview never reaches the fallback helpers.
 */
@Preview
@Composable
fun PulseDataCellPreview() {
    PulseDataCell(
        PulseResultModel(rateDescription = "正常", strengthDescription = "偏弱", trendDescription = "平稳"),
        showDialogClick = {}
    )
}
/**
 * Maps each of nine pulse type names to a fixed feature sentence; any other name, including an
 * empty one, gives an empty string.
 */
private fun getPulseTypeFeatureDescription(pulseType: String): String {
    return when (pulseType) {
        "浮脉" -> "不用重按即可感知，轻取可得，重按反而减弱"
        "沉脉" -> "轻取脉感不明显，需加力按压才能感知到脉动"
        "迟脉" -> "一息脉动不足四至（<60次/分）"
        "数脉" -> "一息脉动超过五至（>100次/分）"
        "虚脉" -> "脉象浮而无力，按之迟缓无力"
        "实脉" -> "脉象浮大有力，按之充实"
        "滑脉" -> "脉势往来流利，如珠滚动"
        "涩脉" -> "脉形细而艰涩，往来不畅"
        "紧脉" -> "脉法如转索无常，似切绳转动"
        else -> ""
    }
}



/**
 * 脉势：1 正常、2 偏数 等，来自 pulseType JSON 的 pulse_type / models
 */
private fun getTrendDescription(pulseModel: PulseResultModel): String {
    val pulseType = pulseModel.pulseType
    val model = pulseModel.pulseModels
    // pulseModels takes priority when non-empty; otherwise pulseType is used. For example,
    // pulseModels "" and pulseType "浮脉" give "偏浮脉", while any name outside the nine listed, or an
    // empty one, gives "正常".
    val pulseName = model.ifEmpty { pulseType }
    return when (pulseName) {
        "浮脉", "沉脉", "迟脉", "数脉", "虚脉", "实脉", "滑脉", "涩脉", "紧脉" -> "偏$pulseName"
        else -> "正常"
    }
}
/**
 * The prefix "偏" is always added to whatever weakSituation holds. For example, "弱" becomes "偏弱",
 * and an empty value leaves just "偏".
 */
private fun getStrengthDescription(pulseModel: PulseResultModel): String {
    //5脉力-偏弱
    val weakSituation = pulseModel.weakSituation
    return "偏$weakSituation"

}
/**
 * 脉率：与 content-desc 一致 -> 1.脉率：正常 (60-100)
 */
private fun getRateDescription(heartRate: Int): String {
    // Both bounds are inclusive for the normal band: 60 and 100 give "正常 (60-100)", 59 gives "迟
    // <60" and 101 gives "数 >100". Zero or negative rates fall into the first branch.
    return when {
        heartRate < 60 -> "迟 <60"
        heartRate > 100 -> "数 >100"
        else -> "正常 (60-100)"
    }
}

private const val ITEM_COUNT = 9

val fontSize10sp = 10.sp

/**
 * Splits text on every occurrence of highlight, drawing the parts in textColor and each removed
 * highlight in a fixed blue. fontSize13sp is declared further down, which works because top-level
 * vals are initialized when the file class loads, before any composable runs.
 */
@Composable
private fun ColoredText(text: String, highlight: String, textColor: Color) {
    val parts = text.split(highlight)
    Text(buildAnnotatedString {
        parts.forEachIndexed { i, s ->
            withStyle(SpanStyle(color = textColor)) {
                append(s)
            }
            // The highlight is put back after every part except the last. A single part means the
            // highlight did not occur, so nothing is added. Example: "a#b#c" split on "#" gives
            // [a, b, c] and is rebuilt as "a#b#c" with both "#" in blue.
            if(parts.size!=1&&i!=parts.lastIndex){
                withStyle(SpanStyle(color = Color(0xFF2D8DFF))) {
                    append(highlight)
                }
            }
        }
    }, fontSize = fontSize13sp)
}

/**
 * This works like ColoredText but with fixed colors for both the parts and the highlight. There is
 * no parts.size check, because a single part has index 0, which equals lastIndex, so no highlight
 * is added anyway.
 */
@Composable
fun ColorTextTitle(text: String, highlight: String) {
    val parts = text.split(highlight)
    Text(buildAnnotatedString {
        parts.forEachIndexed { i, s ->

            withStyle(SpanStyle(color = Color(0xFF529EF7))) {
                append(s)
            }
            // The highlight goes after every part except the last, so nothing is appended when
            // the text does not contain it.
            if(i!=parts.lastIndex){
                withStyle(SpanStyle(color = Color(0xFF463BD1))) {
                    append(highlight)
                }
            }
        }
    }, fontSize = fontSize13sp)
}

/**
 * This is the same split-and-rebuild as ColoredText, with a fixed pair of colors instead of a
 * caller-supplied one.
 */
@Composable
fun ColorText13(text: String, highlight: String) {
    val parts = text.split(highlight)
    Text(buildAnnotatedString {
        parts.forEachIndexed { i, s ->
            withStyle(SpanStyle(color = Color(0xFFF4D678))) {
                append(s)
            }
            // This follows the same rule as ColoredText: no highlight when the split finds
            // nothing, and none after the last part.
            if(parts.size!=1&&i!=parts.lastIndex){
                withStyle(SpanStyle(color = Color(0xFFFFFFFF))) {
                    append(highlight)
                }
            }
        }
    }, fontSize = fontSize13sp)
}

val fontSize13sp = 13.sp
val fontSize15sp = 15.sp

/**
 * This is another fixed-color variant of the same rule. Text without the highlight is drawn
 * entirely in the body color.
 */
@Composable
fun ColorText1(text: String, highlight: String) {
    val parts = text.split(highlight)
    Text(buildAnnotatedString {
        parts.forEachIndexed { i, s ->
            withStyle(SpanStyle(color = Color(0xFF4F2B38))) {
                append(s)
            }
            if(parts.size!=1&&i!=parts.lastIndex){
                withStyle(SpanStyle(color = Color(0xFFF6566E))) {
                    append(highlight)
                }
            }
        }
    }, fontSize = fontSize13sp)
}

/**
 * A single screen constant is defined here.
 */
enum class PulseScreenEnum {
    SCREEN_PULSE_DETAIL
}

/**
 * Hosts the whole detail page. recordId may be null: delete then still calls onDeleteClick without
 * removing anything, and share does nothing. isVip is compared as an Int, where 1 allows scrolling
 * and 0 together with a free count of 0 shows the unlock panel.
 */
@Composable
fun PulseDetailScreen(
    pulseModel: PulseResultModel,
    recordId: String?,
    onBackClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    val context = LocalContext.current
    // The lifecycle owner keys the LaunchedEffect below and drives repeatOnLifecycle.
    val lifecycleOwner = LocalLifecycleOwner.current

    // The UserManager instance is fetched once and kept across recompositions; a later change of
    // context does not fetch it again.
    val userManager = remember {
        UserManager.getInstance(context)
    }

    // collectAsState is what actually feeds the UI with the VIP value; every branch below reads
    // this variable.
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
        // The block runs each time the owner reaches RESUMED and is cancelled when it drops below.
        // The empty collect only keeps the flow subscribed while resumed and does not touch any UI
        // state. Keying on lifecycleOwner restarts it if the owner changes.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            userManager.isVip.collect { }
        }
    }

    // 显示测量对话框
    if (isShowDialog.value) {
        // The dialog stays up while isShowDialog is true, and its trailing lambda clears the flag.
        // Nothing in this function sets it to true; the flag is handed to buildDetailScreenList so
        // the list content can open it.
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
                // The back button is pinned to the start of the 44dp bar, while the title row is
                // centered in the same Box. Delete and share are both aligned to the end, and
                // delete carries 36dp end padding so it sits to the left of the 24dp share icon
                // rather than on top of it.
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
                    // The title and the optional free tag share one centered Row, so showing the
                    // tag shifts the title slightly left to keep the pair centered.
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
                        // The tag appears only for a non-VIP user with remaining free uses. For
                        // example, isVip 0 and a count of 3 show "免费", while a count of 0 shows no
                        // tag and brings up the unlock panel instead.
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

                // 删除本条记录（确认后）
                Icon(
                    painter = painterResource(id = R.drawable.home_del),
                    contentDescription = "删除",
                    modifier = Modifier
                        .padding(end = 36.dp)
                        .size(24.dp)
                        .clickableWithLightScale({
                            // This cast requires the composition to be hosted directly in an
                            // Activity; another Context type would throw here. The cancel lambda
                            // is empty, so cancelling only closes the dialog.
                            showConfirmDialog(context as Activity, "删除记录", "确定删除这条脉象记录吗？", {
                                // The single id is wrapped in a one-element list for the batch
                                // delete.
                                recordId?.let { homeDataManager.deleteRecords(listOf(it)) }
                                // onDeleteClick runs after the delete call whether or not recordId
                                // was null.
                                onDeleteClick()
                            }, {})
                        })
                        .align(Alignment.CenterEnd)
                )

                // The 24dp clickable Row is the share button at the far end of the title bar.
                Row(
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .clickableWithLightScale({
                            // The share page draws the record's card for saving or sending.
                            recordId?.let { openSharePage(context, it) }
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

            // The list fills the rest of the Column under the title bar, with 20dp of bottom
            // content padding so the last item is not flush with the edge.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(bottom = 20.dp),

                userScrollEnabled = isVip ==1 || freeCount > 0
            ) {
                // The current isVip and freeCount are passed in on each composition of the list
                // content, so the rows see new values when either flow emits.
                buildDetailScreenList(pulseModel, isShowDialog,  isVip,  freeCount, context, this)
            }
        }

        // 底部固定解锁区域（不参与滚动）
        if (isVip == 0 && freeCount == 0) {
            // This Box is declared after the Column in the same parent Box, so it is drawn on top
            // of the list. Its 44dp top padding matches the title bar height, and the 340dp panel
            // inside is aligned to the bottom.
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(top = 44.dp)
                .background(Color.Transparent), contentAlignment = Alignment.TopStart) {
                Box(
                    modifier = Modifier.fillMaxWidth().height(340.dp).align(Alignment.BottomCenter),
                    contentAlignment = Alignment.TopStart
                ) {

                    // This layer is cropped to fill the panel and clipped to rounded top corners,
                    // so it matches the border drawn by the Column below.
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

                    // This second layer spans the full width along the bottom edge of the panel,
                    // over the first.
                    Image(
                        painter = painterResource(R.drawable.bg_pulse_unlock_vip2),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    )
                    // The content column is inset 5dp on the top and sides, and its 2dp white
                    // border uses the same 20dp top radius as the background.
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


                        // Two benefit icons are centered with 35dp between them, above the two
                        // matching labels in the next row.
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
                            // Each label is built from two spans: a plain lead word, then a
                            // colored keyword in the same size and weight.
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
                        // Tapping opens the subscribe page directly, with no extras.
                        Box(modifier = Modifier.clickableWithLightScale({ context.startActivity(SubscribeActivity.createIntent(context)) }), contentAlignment = Alignment.Center) {
                            Box(
                                modifier = Modifier
                                    .size(width = 280.dp, height = 48.dp)
                                    .clipRounded(24)
                                    .background(color = Color(0xFFAE8772)),
                                contentAlignment = Alignment.Center
                            ) {
                                // The inner box is inset 5dp from the 48dp outer pill, so its 19dp
                                // radius equals 24 minus 5 and keeps both rounded ends concentric.
                                Box(

                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(5.dp)
                                        .clipRounded(19)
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

/**
 * The last accepted click time is a single top-level value, so it is shared by every caller of
 * handleSecureClick in the process, not per button.
 */
private var lastClickTime = 0L
private const val MIN_CLICK_INTERVAL = 500L // 500ms 内不允许重复点击

/**
 * A click is accepted only when more than 500ms have passed since the last accepted one, from any
 * caller. For example, with an accept at 1000, a click at 1400 is dropped, one at 1500 is also
 * dropped because the check is strict, and one at 1501 runs. The timestamp is stored before action
 * runs, so a throwing action still starts the wait.
 */
fun handleSecureClick(action: () -> Unit) {
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastClickTime > MIN_CLICK_INTERVAL) {
        lastClickTime = currentTime
        action()
    }
}

// Draws one pulse feature cell: a type badge and the feature text.
@Composable
fun PulseFeatureCell(pulseModel: PulseResultModel) {
    ThemeCardBackground(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The badge is a fixed 50x80dp box with the background image behind the type name.
            Box(
                modifier = Modifier.size(50.dp, 80.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.pulse_detail_bg),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )

                // At 20dp width, 16sp glyphs cannot fit two per line, so a multi-character name
                // wraps and stacks vertically with an 18sp line height.
                Text(
                    text = pulseModel.pulseType,
                    modifier = Modifier.width(20.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                )
            }

            // pulseFeatureText 为空时改用 pulseFeatures 逐行拼接
            val pulseFeatureText = pulseModel.pulseFeatureText.ifEmpty {
                // For example, ["A", "B"] becomes "A\nB". An empty list gives an empty string, and
                // the Text then draws nothing.
                pulseModel.pulseFeatures.joinToString(separator = "\n")
            }

            Text(
                text = pulseFeatureText,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Shows the header: a pager of images for the pulse type, dot indicators, the type name with an
 * optional help button, and the measurement time. The pager's page count is read from the image
 * list size, so an empty list gives a pager with no pages.
 */
@Composable
fun PulseHeadCell(pulseModel: PulseResultModel) {
    val pulseImages = homeDataManager.getPulseImages(pulseModel.pulseType)
    val pagerState = rememberPagerState(
        pageCount = {
            pulseImages.size
        }
    )
    // State to control dialog visibility
    var showDialog by remember { mutableStateOf(false) }

    // Dialog Composable
    if (showDialog) {
        // Only onDismissClick clears showDialog. onBottomClick leaves it unchanged.
        BottomTipDialog(
            onDismissClick = {
                showDialog = false
            },
            onBottomClick = {},
            "温馨提示",
            " “弦结脉”是一种节律不齐的特殊脉象。当测量受干扰或操作不当时，可能产生误差，导致普通脉象被误判为此结果。如您感觉与身体状况不符，建议删除后重新测量。",
            false
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The pager has a fixed 270x126dp area. Each page loads its entry through Coil, using the
        // same default drawable as both placeholder and error image, cropped with 8dp rounded
        // corners.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.size(270.dp, 126.dp)

        ) { page ->
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(pulseImages[page]).build(),
                contentDescription = "脉象图片 ${page + 1}",
                modifier = Modifier
                    .fillMaxSize()
                    .clipRounded(8),
                placeholder = painterResource(R.drawable.icon_default_image),
                error = painterResource(R.drawable.icon_default_image),
                contentScale = ContentScale.Crop
            )
        }
        // Dots are drawn only when there are at least two images, one per page.
        if (pulseImages.size > 1) {
            // 指示器行（独立于背景的Row）
            Row(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .height(15.dp), // 固定高度
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 指示器列表
                repeat(pulseImages.size) { iteration ->
                    val isCurrent = pagerState.currentPage == iteration
                    // The dot whose index equals pagerState.currentPage gets the darker color, and
                    // the rest stay light.
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(
                                if (isCurrent) Color(0x99978163)
                                else Color(0x66C7BDB1)
                            )
                    )
                }
            }
        }
        Text(
            text = "本次脉象",
            modifier = Modifier.padding(top = 10.dp),
            fontSize = 14.sp,
            color = Color(0xFFA1968A),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        Row(
            modifier = Modifier.padding(top = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = pulseModel.pulseType, // Dynamic title
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF333333), // Dark gray text
                textAlign = TextAlign.Center
            )
            // Show small help icon if pulseType is "弦结脉"
            if (pulseModel.pulseType == "弦结脉") {
                Spacer(modifier = Modifier.width(8.dp))
                // The help button appears only for "弦结脉" and sets showDialog, which opens the
                // BottomTipDialog declared above.
                IconButton(
                    onClick = { showDialog = true },
                    modifier = Modifier.size(18.dp)
                ) {
                    Text("❓")
                }
            }
        }
        // An empty measurementTime is shown as "刚刚".
        Text(
            text = if (pulseModel.measurementTime.isEmpty()) "刚刚" else pulseModel.measurementTime,
            modifier = Modifier.padding(top = 5.dp, bottom = 10.dp),
            fontSize = 12.sp,
            color = Color(0xFFA1968A),
            textAlign = TextAlign.Center
        )
    }

}

/**
 * This preview shows the title row for "弦结脉" with an Info icon in place of the "❓" text used by
 * PulseHeadCell.
 */
@Preview
@Composable
private fun ShowFirstParty() {
    androidx.compose.foundation.layout.Row(
        modifier = androidx.compose.ui.Modifier.padding(top = 5.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
    ) {
        androidx.compose.material3.Text(
            text = "弦结脉",
            color = androidx.compose.ui.graphics.Color(0xFF333333),
            fontSize = 24.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
        Spacer(modifier = androidx.compose.ui.Modifier.width(8.dp))
        androidx.compose.material3.IconButton(
            onClick = { },
            modifier = androidx.compose.ui.Modifier
                .size(18.dp),
            content = {
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = null
                )
            },
        )
    }
}
/**
 * This preview shows the title bar with the back arrow, centered title and share icon, without the
 * delete icon or the free tag.
 */
@Composable
@Preview(showBackground = true)
private fun ShowSecondParty(){
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(start = 16.dp, end = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        IconButton(
            onClick = {  },
            modifier = Modifier
                .size(44.dp, 44.dp)
                .align(Alignment.CenterStart),
            content = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            },
        )
        Text(
            text = "脉象详情",
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Row(
            modifier = Modifier.Companion
                .width(24.dp)
                .height(24.dp)
                .clickableWithLightScale(onClick = {  })
                .align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_detail_share),
                contentDescription = "分享",
                modifier = Modifier.size(24.dp)
            )
        }
    }
}
/**
 * This preview shows the badge from PulseFeatureCell for "弦结脉", inside a Column and with
 * start-aligned text.
 */
@Preview
@Composable
private fun ShowThirdParty(){
    Box(
        modifier = Modifier.size(50.dp,80.dp),
        contentAlignment = Alignment.Center
    ){
        Image(
            painter = painterResource(R.drawable.pulse_detail_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Text(
                text = "弦结脉",
                modifier = Modifier.width(20.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                lineHeight = 18.sp,
            )
        }
    }
}

/**
 * 获取脉象详情页面的项目列表
 */
private fun getPulseDetailItems(): List<String> {
    // There are eight keys. Their order is the display order of the list rows, and their count
    // sets how many rows buildDetailScreenList emits before the footer.
    return listOf(
        "head",
        "data",
        "feature",
        "diagnose",
        "diet",
        "lifestyle",
        "exercise",
        "emotion",
    )
}
/**
 * 详情列表：按 getPulseDetailItems 的顺序排列各单元，最后是信息来源与免责说明
 */
fun buildDetailScreenList(
    pulseModel: PulseResultModel,
    isShowDialog: MutableState<Boolean>,
    isVip: Int,
    freeCount: Int,
    context: Context,
    scope: LazyListScope
) {
    // The list ends up with nine entries: one row per key, indexes 0 to 7, then the footer.
    val items = getPulseDetailItems()
    // The two int states are created fresh on every call and not remembered, so each holds the
    // value passed in for that build only.
    val rows = ItemsIndexedContent(items, pulseModel, isShowDialog, mutableIntStateOf(isVip), mutableIntStateOf(freeCount))
    // Each row is produced by invoking the content with the item scope as receiver and the row
    // index, which ItemsIndexedContent maps to its key.
    scope.items(items.size) { index -> rows.invoke(this, index) }
    // The footer is added as a separate item after the eight rows, so it always comes last.
    scope.item { renderDetailFooter(context) }
}

/**
 * 获取脉率描述
 */
fun getPulseRateDescription(rateDescription: String): String =
    when (rateDescription) {
        "过快" -> "脉来极快，一息七八至（相当于每分钟脉搏在120次以上）。是脉搏急疾之象，为数脉的进一层级。"
        "偏慢" -> "脉来迟缓，一息不足四至（相当于每分钟脉搏在60次以下）。脉管波动的频率小于正常脉率。"
        "偏快" -> "脉来急数，一息超过五至（相当于每分钟脉搏在100-120次之间）。脉管波动的频率快于正常脉率。"
        else -> "脉来和缓，一息四至五至（相当于每分钟脉搏在60-100次之间）。脉象从容和缓，是健康人的正常脉象。"
    }
