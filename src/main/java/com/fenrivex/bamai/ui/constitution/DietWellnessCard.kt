/*
 * Renders the diet section of a constitution result from ConstitutionData: a card with a title,
 * recommended food chips and collapsible recipes, plus a bottom sheet that shows the same foods
 * with tabbed recipes. DietWellnessCard reads isVip to pick the header decoration and whether the
 * card can be tapped, and reads hasEnoughData to pick between VipDietContent and NoDataContent. On
 * a non-VIP card a tap sets the remembered isDialogOpen flag, calls onCardClick and shows the
 * sheet, whose 查看更多 button hands off to dismissSheetAndOpenWebView to start the web view.
 * VipDietContent passes each recipe to FoodSuggestionItem, which splits the recipe's description
 * into materials and method and keeps its own expanded state.
 */
package com.fenrivex.bamai.ui.constitution

import android.content.Context
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.data.ConstitutionData
import com.fenrivex.bamai.data.Recipe
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.webview.WebViewActivity
import util.setFlag

/**
 * 饮食养生卡片 - 主入口
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun DietWellnessCard(
    data: ConstitutionData,
    onCardClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This controls the bottom sheet. It starts closed, a tap on a non-VIP card opens it, and the
    // sheet's dismiss, its back button and "查看更多" all set it back to false.
    val isDialogOpen = remember { mutableStateOf(false) }
    // Read during composition so that the 查看更多 click lambda in the sheet can capture it and start
    // WebViewActivity later.
    val context = LocalContext.current

    // A var because the click handler is added only in the non-VIP branch below. VIP cards keep
    // just the caller's modifier plus full width.
    var cardModifier = modifier.fillMaxWidth()
    // 如果未解锁，添加点击事件（无涟漪效果）
    if (!data.isVip) {
        // Only non-VIP cards get a click handler, which opens the bottom sheet and forwards taps to
        // onCardClick. indication = null removes the ripple, and the remembered source keeps the
        // same instance across recompositions.
        cardModifier = cardModifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { isDialogOpen.value = true; onCardClick() }
        )
    }

    // 卡片容器
    Card(
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDFA)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        modifier = cardModifier
    ) {
        // The outer Card, this 5dp-padded Box and the inner Card share the 0xFFFFFDFA color.
        // Together they leave a 5dp band around the bordered panel, so the 1dp border appears
        // inset from the card's edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp)
        ) {
            Card(
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDFA)),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                modifier = Modifier.fillMaxWidth()
            ) {
                // The border comes before the 1dp padding in the chain, so it is drawn on the
                // panel's full edge while the padding keeps the content just inside it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        // 添加边框
                        .border(
                            width = 1.dp,
                            color = Color(0xFFF0E9E1),
                            shape = RoundedCornerShape(20.dp)
                        )
                        // 内边距1dp
                        .padding(1.dp)
                ) {
                    // Everything in the card body sits 25dp from the sides and 20dp from the top
                    // and bottom, inside the border.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 25.dp, vertical = 20.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                // VIP cards show the decorative icon with a 5dp gap before the
                                // title, and non-VIP cards show the 演示数据 badge after it. Because
                                // isVip is a plain Boolean, exactly one of the two decorations
                                // appears.
                                if(data.isVip){
                                    Image(
                                        painter = painterResource(R.drawable.con_ysjy),
                                        contentDescription = null, // 装饰图标
                                        modifier = Modifier.size(18.dp)
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                }
                                Text(
                                    text = "饮食养生",
                                    style = MaterialTheme.typography.titleMedium.copy(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold
                                    ),
                                    color = Color(0xFF333333)
                                )
                                // The badge is pushed right by the weighted Spacer and offset 15dp
                                // from the title. Its 8dp-rounded fill wraps the text's own 6dp by
                                // 5dp padding.
                                if(data.isVip == false){
                                    Spacer(
                                        modifier = Modifier.weight(1f)
                                    )
                                    Box(
                                        modifier = Modifier.padding(start = 15.dp)
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .background(
                                                    color = Color(0xFFD8C8B4),
                                                    shape = RoundedCornerShape(8.dp)
                                                )
                                        ) {
                                            Text(
                                                text = "演示数据",
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.Bold,
                                                color = Color(0xFF333333),
                                                modifier = Modifier.padding(horizontal = 6.dp, vertical = 5.dp)
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // A 20dp gap between the header row and whichever body follows.
                        Spacer(modifier = Modifier.height(20.dp))

                        // Both data branches compose VipDietContent, so isVip has no effect on the
                        // body. hasEnoughData alone chooses between the data view and the 暂无数据
                        // placeholder.
                        if(data.isVip && data.hasEnoughData ){
                            VipDietContent(data = data)
                        }else if(data.hasEnoughData){
                            VipDietContent(data = data)
                        }else{
                            NoDataContent()
                        }
                    }
                }
            }

            // 底部弹窗
            if (isDialogOpen.value) {
                // ModalBottomSheet shows in its own window, so it covers the screen even though it
                // is composed inside the card's Box. When isDialogOpen turns false, this if drops
                // the sheet and everything remembered inside it.
                ModalBottomSheet(
                    onDismissRequest = { isDialogOpen.value = false },
                    containerColor = Color(0xFFF8F6F2)
                ) {
                    // The back arrow sits on the left and the title takes the rest through
                    // weight(1f). The 48dp spacer on the right offsets the back button so the
                    // title reads as centered.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // This closes the sheet only. It does not call onCardClick or open
                        // anything.
                        IconButton(onClick = { isDialogOpen.value = false }) {
                            Icon(
                                painter = painterResource(R.drawable.ic_back),
                                contentDescription = "返回"
                            )
                        }

                        Text(
                            text = "饮食养生",
                            style = MaterialTheme.typography.titleMedium.copy(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            ),
                            color = Color(0xFF333333),
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.width(48.dp))
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // The same 5dp-ring construction as the main card, inset 20dp from the sheet's
                    // sides, holding the food recommendations.
                    Card(
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDFA)),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 0.dp)
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp)
                        ) {
                            Card(
                                shape = RoundedCornerShape(20.dp),
                                colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDFA)),
                                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // 食材推荐区域
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .border(
                                            width = 1.dp,
                                            color = Color(0xFFF0E9E1),
                                            shape = RoundedCornerShape(20.dp)
                                        )
                                        .padding(22.dp),
                                    verticalArrangement = Arrangement.Top
                                ) {
                                    Text(
                                        text = "食材推荐",
                                        style = MaterialTheme.typography.titleSmall.copy(
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Bold
                                        ),
                                        color = Color(0xFF333333)
                                    )
                                    Spacer(modifier = Modifier.height(10.dp))
                                    // Chips wrap onto new lines as the width runs out, with 10dp
                                    // gaps both across and between lines. When hasEnoughData is
                                    // false the list is empty and only the 食材推荐 heading shows.
                                    FlowRow(
                                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                                        verticalArrangement = Arrangement.spacedBy(10.dp)
                                    ) {
                                        // 食材推荐标签
                                        val list = if(data.hasEnoughData) data.recommendedFoods else emptyList()
                                        for (s in list) {
                                            Card(
                                                shape = RoundedCornerShape(8.dp),
                                                colors = CardDefaults.cardColors(containerColor = Color(0xFFF8F4F1)),
                                                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                                            ) {
                                                // this is the Card content's ColumnScope, handed to
                                                // foodChipCard along with the food name.
                                                foodChipCard(s, this)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(20.dp))


                    // The index of the chosen recipe tab. It is remembered inside the sheet
                    // content, so it starts at 0 each time the sheet opens. A tap can set it only
                    // to 0, 1 or 2, because at most three tabs exist.
                    var selectedIndex by remember { mutableStateOf(0) }

                    // The same gate as the food list. Without enough data the tabs, indicator and
                    // description are all empty, which leaves the recipe card blank at its minimum
                    // height.
                    val recipes: List<Recipe> = if (data.hasEnoughData) data.recipes else emptyList()


                    // heightIn keeps this card at least 200dp tall even when the description is
                    // short or absent.
                    Card(
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDFA)),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .heightIn(min = 200.dp) // 最小高度
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp)
                        ) {
                            Card(
                                shape = RoundedCornerShape(20.dp),
                                colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFDFA)),
                                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // 菜谱列表
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .border(
                                            width = 1.dp,
                                            color = Color(0xFFF0E9E1),
                                            shape = RoundedCornerShape(20.dp)
                                        )
                                        .padding(22.dp),
                                    verticalArrangement = Arrangement.Top
                                ) {
                                    // 菜谱选项卡
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // 只显示前3个菜谱选项
                                        for (index in 0 until minOf(3, recipes.size)) {
                                            // This compares against the raw selectedIndex rather
                                            // than the clamped one. Every tab index here is below
                                            // recipes.size, so a stale value past the end simply
                                            // leaves no tab bold.
                                            val isSelected = index == selectedIndex

                                            // Each tab is a fixed 90dp-wide label. clickable comes
                                            // before padding, so the 6dp vertical padding is part
                                            // of the tap area. With SpaceBetween, two tabs sit at
                                            // the two ends, and three tabs put one in the middle.
                                            Text(
                                                text = recipes[index].name,
                                                color = if (isSelected) Color(0xFF333333) else Color(0xFFA1968A),
                                                style = MaterialTheme.typography.bodyMedium.copy(
                                                    fontSize = 14.sp,
                                                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
                                                ),
                                                textAlign = TextAlign.Center,
                                                modifier = Modifier
                                                    .width(90.dp)
                                                    .clickable {
                                                        // This is the only write to the selection. It
                                                        // triggers recomposition of the tabs, the indicator
                                                        // and the description.
                                                        selectedIndex = index
                                                    }
                                                    .padding(vertical = 6.dp)
                                            )

                                        }


                                    }

                                    // Clamps the stored index into the list's range for the
                                    // indicator and the description. With 2 recipes and
                                    // selectedIndex 2, the range is 0..1 and the result is 1. With
                                    // no recipes, maxOf keeps the range at 0..0 rather than 0..-1,
                                    // which coerceIn would reject with an exception.
                                    val safeSelectedIndex = selectedIndex.coerceIn(0, maxOf(recipes.size - 1, 0))
                                    // 选中项指示条
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(3.dp),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // 只显示前3个菜谱指示器，对应每个选项的下方
                                        // Each slot has weight(1f), so n tabs (at most 3) split
                                        // the row into n equal parts. Only the slot matching the
                                        // selection draws the 30dp bar.
                                        for (index in 0 until minOf(3, recipes.size)) {
                                            Box(
                                                modifier = Modifier.weight(1f),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                // Matching the clamped index means one bar still
                                                // shows when the stored index is past the end of a
                                                // shorter list.
                                                if (index == safeSelectedIndex) {
                                                    Box(
                                                        modifier = Modifier
                                                            .width(30.dp)
                                                            .height(3.dp)
                                                            .background(
                                                                color = Color(0xFFA34040),
                                                                shape = RoundedCornerShape(1.5.dp)
                                                            )
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    Spacer(modifier = Modifier.height(15.dp))

                                    // 菜谱描述
                                    if (recipes.isNotEmpty()) {
                                        // The same clamped index as the indicator's, so a list
                                        // that shrank after a tap on a later tab shows its last
                                        // recipe.
                                        val recipe = recipes[safeSelectedIndex]
                                        // ProvideTextStyle makes the 14sp bodyMedium style the
                                        // default for the Text inside. That Text still sets its
                                        // own color and a 24sp line height on top of it.
                                        ProvideTextStyle(
                                            value = MaterialTheme.typography.bodyMedium.copy(
                                                fontSize = 14.sp
                                            )
                                        ) {
                                            Text(
                                                text = recipe.description,
                                                color = Color(0xFF333333),
                                                lineHeight = 24.sp
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A 20dp gap between the recipe card and the 查看更多 button.
                    Spacer(modifier = Modifier.height(20.dp))


                    // Passes this composable's context and the same isDialogOpen state that shows
                    // the sheet. The 80dp bottom padding belongs to the button, so the disclaimer
                    // below starts 88dp under the button's label once the 8dp spacer is added.
                    TextButton(
                        onClick = { dismissSheetAndOpenWebView(context, isDialogOpen) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 80.dp)
                    ) {
                        Text(text = "查看更多")
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // A small centered disclaimer spanning the full sheet width, at the end of the
                    // sheet content.
                    Text(
                        text = "*把脉结果仅供参考，不具备任何医学诊疗意义*",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFA1968A),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * 关闭底部弹窗并打开网页
 */
fun dismissSheetAndOpenWebView(context: Context, state: MutableState<Boolean>) {
    // Calls setFlag(false) on the passed state before starting the activity built by
    // WebViewActivity.newIntent. The context is whatever the caller supplies, which in
    // DietWellnessCard is LocalContext.
    state.setFlag(false)
    context.startActivity(WebViewActivity.newIntent(context))
}

/**
 * 无数据显示内容
 */
@Composable
private fun NoDataContent() {
    // The placeholder shown when hasEnoughData is false: a single full-width, left-aligned line in
    // the 14sp body style.
    Text(
        text = "暂无数据",
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xFF333333),
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.bodyMedium.copy(
            fontSize = 14.sp
        )
    )
}


/**
 * Previews the placeholder inside a themed, rounded card. It uses no ConstitutionData.
 */
@Preview
@Composable
private fun ShowNoData() {
    BamaiTheme {
        Card(
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFADD)),
            modifier = Modifier.padding(16.dp)
        ) {
            NoDataContent()
        }
    }
}

/**
 * VIP解锁后的饮食养生内容
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun VipDietContent(data: ConstitutionData) {
    // Everything sits in one Column, so the chip row, the 10dp spacer and every recipe row stack
    // vertically inside the main card's padded Column.
    Column(verticalArrangement = Arrangement.Top) {
        // Both lists are read from data only when hasEnoughData is true. Otherwise both are empty,
        // and only the spacer below is emitted.
        val recipes: List<Recipe> = if (data.hasEnoughData) data.recipes else emptyList()
        val foods: List<String> = if (data.hasEnoughData) data.recommendedFoods else emptyList()
        // Log.d runs during composition, so both lists are logged again each time this function
        // recomposes.
        Log.d("饮食养生", "VipDietContent菜谱: $recipes")
        Log.d("饮食养生", "VipDietContent食材推荐:$foods ")
        // 显示食材推荐
        if (foods.isNotEmpty()) {
            // Food chips wrap across lines with 12dp horizontal and 10dp vertical gaps. The whole
            // row is skipped when the list is empty.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // 食材推荐标签
                for (s in foods) {
                    Card(
                        shape = RoundedCornerShape(6.dp),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFF8F4F1)),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                    ) {
                        foodNameCard(s, this)
                    }
                }
            }
        }

        // This spacer stays even when both lists are empty.
        Spacer(modifier = Modifier.height(10.dp))

        if (recipes.isNotEmpty()) {
            // Each recipe gets its position and the list size so that FoodSuggestionItem can skip
            // the divider after the last row. indexOf returns the first element equal to the
            // recipe, so equal entries in the list all receive the first one's position.
            recipes.forEach { recipe ->
                FoodSuggestionItem(recipes.indexOf(recipe), recipes.size, recipe)
            }
        }
    }
}

/**
 * 菜谱项
 */
@Composable
private fun RecipeItem(recipe: Recipe) {
    // Stacks a recipe's name over its description, with the description in a smaller 12sp
    // secondary color.
    Column {
        Text(
            text = recipe.name,
            color = Color(0xFF333333),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        )
        Text(
            text = recipe.description,
            color = Color(0xFF978163),
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 12.sp
            )
        )
    }
}

/**
 * 锁定状态的饮食养生内容
 */
@Composable
private fun LockedDietContent() {
    // Used only to start SubscribeActivity when the image is tapped.
    val context = LocalContext.current
    // 创建 InteractionSource，配合 indication = null 禁用涟漪效果
    val interactionSource = androidx.compose.runtime.remember { MutableInteractionSource() }

    // The whole full-width box is the tap target, with no ripple. wrapContentHeight lets it take
    // the image's height, and the image itself scales with ContentScale.Fit to the full width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = interactionSource,
                indication = null, // 禁用涟漪效果
                onClick = {
                    // 打开订阅页面
                    context.startActivity(SubscribeActivity.createIntent(context))
                }
            )
    ) {
        // 解锁图标
        Image(
            painter = painterResource(R.drawable.con_foodlocked),
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxWidth(),
            contentDescription = "解锁饮食养生"
        )
    }
}

/**
 * 食材建议项
 */
@Composable
private fun FoodSuggestionItem(index: Int, size: Int, recipe: Recipe) {
    // The expanded flag for this row only. The forEach in VipDietContent calls this without a key,
    // so the state stays with the row's position in the loop rather than with a particular recipe.
    val expanded = remember { mutableStateOf(false) }
    val description = recipe.description
    // 根据description的"制作方法："拆分材料和制作方法
    val split = description.split("制作方法：")
    var materials = ""
    var method = ""
    // Only exactly one marker yields two parts. Example: "山药、红枣制作方法：加水煮熟" gives materials "山药、红枣"
    // and method "加水煮熟". With no marker the split has one element, and with two markers it has
    // three. In either case the whole description becomes materials and method stays empty.
    if (split.size == 2) {
        materials = split[0]
        method = split[1]

    } else {
        materials = description
    }
    // The header row and the optional detail text go into this Column. The spacer and divider
    // after it are emitted separately into the caller's Column.
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top
    ) {
        // The whole 45dp-tall row toggles the flag. The name takes the remaining width through
        // weight(1f), which pushes the arrow icon to the right edge.
        Row(
            modifier = Modifier
                .height(45.dp)
                .fillMaxWidth()
                .clickable {
                    // Comparing with false flips the Boolean: false becomes true and true becomes
                    // false.
                    expanded.value = expanded.value == false
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = recipe.name,
                fontSize = 14.sp,
                color = Color(0xFF333333),
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)

            )
            // The arrow follows the state: it points up while expanded and down while collapsed.
            Image(
                painter = if (expanded.value) painterResource(id = R.drawable.icon_up) else painterResource(
                    id = R.drawable.icon_down
                ), contentDescription = null
            )
        }
        // Details render only while expanded. The 制作方法： label appears even when method is empty,
        // so a description without the marker shows its full text under 材料： and a blank method
        // below the label.
        if (expanded.value) {
            Text(
                text = "材料：",
                fontSize = 14.sp,
                color = Color(0xFFA34040),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = materials,
                fontSize = 14.sp,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF333333),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "制作方法：",
                fontSize = 14.sp,
                color = Color(0xFFA34040),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = method,
                fontSize = 14.sp,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF333333),
                fontWeight = FontWeight.Bold
            )
        }
    }

    // Draws the divider between rows only. For size 3, indices 0 and 1 draw the 10dp spacer and
    // the divider, and index 2 does not.
    if (index != size - 1) {
        Spacer(modifier = Modifier.height(10.dp))
        HorizontalDivider(
            thickness = 1.dp,
            color = Color(0xFFF0E9E1)
        )
    }
}


/**
 * Previews LockedDietContent inside a themed card with 12dp corners and 16dp outer padding.
 */
@Preview(showBackground = true)
@Composable
fun DietWellnessCardLockedPreview() {
    BamaiTheme {
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFADD)),
            modifier = Modifier.padding(16.dp)
        ) {
            LockedDietContent()
        }
    }
}

/**
 * Previews NoDataContent inside the same themed card as the locked preview.
 */
@Preview(showBackground = true)
@Composable
fun DietWellnessCardVipPreview() {
    BamaiTheme {
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFADD)),
            modifier = Modifier.padding(16.dp)
        ) {
            NoDataContent()
        }
    }
}

/**
 * 底部弹窗里的食材标签文字
 */
@Composable
fun foodChipCard(s: String, scope: ColumnScope) {
    // Chip text for the bottom sheet: 14sp bodyMedium with 15dp by 8dp padding. That makes it
    // larger than foodNameCard, so the sheet's chips read bigger than the main card's.
    Text(
        text = s,
        color = Color(0xFF333333),
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 8.dp),
        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
    )
}

/**
 * 卡片里的食材标签文字
 */
@Composable
fun foodNameCard(s: String, scope: ColumnScope) {
    // Chip text for the main card: 12sp bodySmall with 12dp by 6dp padding, placed by
    // VipDietContent inside 6dp-rounded cards.
    Text(
        text = s,
        color = Color(0xFF333333),
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp)
    )
}
