/*
 * Builds a Compose subscription screen: a scrolling column holds a banner with a back icon, a
 * description image and a horizontal row of plan cards, while a bottom section with text links and
 * a pay button sits over the bottom of the same Box. SubscribeScreen reads the plan list from the
 * view model and owns the selected index. Cards report a tap upward with their index and bean, and
 * the screen passes the new index back down to mark the chosen card. The pay button hands the
 * current index to onSubscribeClick, so the caller maps it back to a plan. Every other composable
 * here holds no state and only renders its parameters or forwards callbacks.
 */
package subscribe.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.subscribe.SubscribeViewModel
import app.util.AppUtils.clickableWithLightScale
import app.util.AppUtils.clickableWithStrongScale
import app.ui.modifier.AppUtils.clipRounded

/**
 * Renders one plan as a 104dp-wide card whose look depends on isSelected. The header strip and its
 * label are highlighted only when the card is selected and the plan name equals the permanent-plan
 * literal. Otherwise both stay transparent.
 */
@Composable
fun SubscriptionCard(bean: VipListBean.DataBean, 
    isSelected: Boolean, 
    onSelect: (VipListBean.DataBean) -> Unit, 
    modifier: Modifier = Modifier.Companion
) {
    // Both this outer box and the inner bordered box call onSelect with the same bean, so a tap on
    // either the header strip or the card body selects this plan.
    Box(modifier = modifier
            .width(104.dp)
            .clickableWithLightScale(onClick = { onSelect(bean) })) {

        // Clipping to 20dp corners before the background rounds the highlighted header strip,
        // matching the shape of the bordered box below it.
        Column(modifier = Modifier.Companion
                .clip(RoundedCornerShape(20.dp))
                .background(if (isSelected && bean.name == "永久会员") Color(0xFFAE8772) else Color.Transparent),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Companion.CenterHorizontally) {
            // The header text is always laid out and only its color switches to transparent. Every
            // card therefore reserves the same header height, and the bordered boxes line up
            // across the row whichever plan is selected.
            Text(text = "最佳选择", modifier = Modifier.Companion.padding(vertical = 4.dp), color = if (isSelected && bean.name == "永久会员") Color(
                0xFFFFFFFF
            ) else Color.Transparent, fontSize = 18.sp)

            // Selection raises the border width from 2dp to 4dp and switches to a slightly darker
            // fill. This marks the chosen card even when the header stays transparent, as it does
            // for every plan except the permanent one.
            Box(modifier = Modifier
                    .fillMaxWidth()
                    .clipRounded(20f)
                    .background(if (isSelected) Color(0xFFFFF9F0) else Color(0xFFFFFDFA))
                    .border(
                        width = if (isSelected) 4.dp else 2.dp,
                        color = Color(0xFFAE8772),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .clickable { onSelect(bean) }) {

                Column(modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Companion.CenterHorizontally) {


                    Text(
                        text = bean.name,
                        color = Color(0xFFAE8772),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Companion.Bold,
                        textAlign = TextAlign.Companion.Center
                    )

                    Spacer(modifier = Modifier.Companion.height(12.dp))

                    // 价格
                    val priceText = buildAnnotatedString {
                        // Only the currency sign gets the 12sp span. The appended price falls back
                        // to the Text's 24sp, so a price of "68" shows a small sign followed by a
                        // large 68.
                        withStyle(style = SpanStyle(fontSize = 12.sp)) {
                            append("¥")
                        }; append(bean.price)
                    }
                    // The fixed heights here and on the original-price line keep each row the same
                    // height on every card, even when a price string is empty.
                    Text(
                        text = priceText,
                        modifier = Modifier.Companion.height(30.dp),
                        color = Color(0xFFAE8772),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Companion.Bold,
                        textAlign = TextAlign.Companion.Center
                    )

                    // After this spacer comes the original price, drawn struck through in the same
                    // brown as the current price so the two read as before and after.
                    Spacer(modifier = Modifier.Companion.height(12.dp))

                    // 原价
                    Text(
                        text = bean.oldPrice,
                        modifier = Modifier.Companion.height(20.dp),
                        color = Color(0xFFAE8772),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Companion.Bold,
                        textDecoration = TextDecoration.LineThrough,
                        textAlign = TextAlign.Companion.Center
                    )
                }
            }
        }
    }
}


/**
 * Lays the plans out in a horizontally scrolling row with 20dp side padding and 9dp gaps.
 * Selection is decided by position: a card is marked only when its index equals selectedIndex, and
 * a negative or out-of-range index marks none.
 */
@Composable
fun SubscriptionOptionsSection(list: List<VipListBean.DataBean>, 
    modifier: Modifier, 
    onSelect: (Int, VipListBean.DataBean) -> Unit,
    selectedIndex: Int
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp)
    ) {
        // The card's one-argument callback is wrapped here so that it also carries the index,
        // which is what the screen stores as its selection.
        itemsIndexed(list) { index, b ->
            SubscriptionCard(
                bean = b,
                isSelected = index == selectedIndex,
                onSelect = { onSelect(index, b) },
                modifier = Modifier.Companion
            )
        }
    }
}


/**
 * Draws the pay button and calls onClick with the selectedIndex it was given. The lambda captures
 * that index at composition, and each recomposition with a new index supplies a fresh lambda.
 */
@Composable
fun SubscribeButton(modifier: Modifier = Modifier.Companion, onClick: (Int) -> Unit, selectedIndex: Int) {

    // The 5dp padding on the inner box pulls its 1dp light border in from the outer edge. Both
    // layers use the same brown, so the border shows as a thin ring just inside the button's edge.
    Box(
        modifier = modifier.clickableWithLightScale(onClick = {
            onClick(selectedIndex)
        }),
        contentAlignment = Alignment.Center
    ) {
        // 外背景
        Box(
            modifier = Modifier
                .size(width = 280.dp, height = 48.dp)
                .clipRounded(24f)
                .background(Color(0xFFAE8772)),
            contentAlignment = Alignment.Center
        ) {
            // 内背景
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(5.dp)
                    .clipRounded(19f)
                    .background(Color(0xFFAE8772))
                    .border(
                        width = 1.dp,
                        color = Color(0xFFE5D6CE),
                        shape = RoundedCornerShape(19.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // 文本
                Text(
                    text = "微信支付",
                    color = Color.Companion.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Companion.Bold
                )
            }
        }
    }
}


/**
 * Shows a fixed description drawable, centered and padded by 20dp, with a content description that
 * screen readers can announce.
 */
@Composable
fun SubscribeDescriptionImage(modifier: Modifier = Modifier.Companion) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Companion.Center
    ) {

        Image(
            painterResource(R.drawable.home_orderdes),
            contentDescription = "订阅说明",
            Modifier.padding(20.dp)
        )

    }
}


/**
 * Stacks a banner image, stretched to the full width with FillBounds, and a back icon near the
 * top-left corner, on the same beige background as the screen.
 */
@Composable
fun SubscribeNavigationBar(modifier: Modifier, onBackClick: () -> Unit) {

    Box(
        modifier = modifier.background(color = Color(0xFFF8F6F1)),
        contentAlignment = Alignment.Companion.TopStart
    ) {
        Image(
            painter = painterResource(R.drawable.icon_subscibe_bg),
            contentDescription = null,
            modifier = Modifier.Companion
                    .fillMaxWidth()
                    .align(Alignment.Companion.Center),
            contentScale = ContentScale.Companion.FillBounds
        )

        // offset shifts the icon 15dp right and 50dp down at draw time without changing how the
        // box measures it, so the shift does not make the box any larger.
        Image(
            painterResource(R.drawable.home_off),
            contentDescription = "返回",
            Modifier.Companion
                    .size(width = 30.dp, 22.dp)
                    .align(Alignment.Companion.TopStart)
                    .offset(x = 15.dp, 50.dp)
                    .clickableWithStrongScale {
                        onBackClick()
                    }
        )

    }

}


/**
 * Centers the agreement and privacy links in a row, split by a divider text that cannot be
 * clicked. Each link forwards its own callback through clickableWithStrongScale.
 */
@Composable
fun SubscribeBottomLinks(modifier: Modifier, 
    onRestorePurchaseClick: () -> Unit,
    onUserAgreementClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit
) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {


        Text(
            text = "用户协议",
            color = Color(0xFFA1968A),
            fontSize = 12.sp,
            modifier = Modifier.Companion.clickableWithStrongScale(
                onClick = {
                    onUserAgreementClick()
                }
            )
        )

        // 分隔线
        Text(
            text = "   |   ",
            color = Color(0xFFA1968A),
            fontSize = 12.sp
        )

        // 隐私协议链接
        Text(
            text = "隐私协议",
            color = Color(0xFFA1968A),
            fontSize = 12.sp,
            modifier = Modifier.Companion.clickableWithStrongScale(
                onClick = {
                    onPrivacyPolicyClick()
                }
            )
        )
    }
}


// 底部区域
@Composable
fun SubscribeBottomSection(
    selectedIndex: Int,
    onSubscribeClick: (Int) -> Unit,
    onRestorePurchaseClick: () -> Unit,
    onUserAgreementClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    modifier: Modifier = Modifier.Companion
) {
    // Stacks the links above the pay button with 20dp of padding on every side. The button lambda
    // calls onSubscribeClick with this section's selectedIndex, the same value SubscribeButton
    // passes back.
    Column(
        modifier = modifier
                .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.CenterHorizontally
    ) {
        // 底部链接区域
        SubscribeBottomLinks(
            modifier = Modifier.Companion.padding(bottom = 16.dp),
            onRestorePurchaseClick = onRestorePurchaseClick,
            onUserAgreementClick = onUserAgreementClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick
        )

        // 订阅按钮
        SubscribeButton(Modifier.Companion, onClick = { onSubscribeClick(selectedIndex) }, selectedIndex = selectedIndex)
    }

}


// 主订阅界面组件
@Composable
fun SubscribeScreen(viewModel: SubscribeViewModel, 
    onBackClick: () -> Unit, 
    onSubscribeClick: (Int) -> Unit,
    onRestorePurchaseClick: () -> Unit,
    onUserAgreementClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    modifier: Modifier = Modifier.Companion
) {

    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val screenHeightDp = configuration.screenWidthDp.dp
    // Reads the current list from the view model's items flow. Each new emission recomposes the
    // screen and rebuilds the option row.
    val list = viewModel.items.collectAsState().value

    // The selection starts at 0, so the first plan is marked before any tap. It is held only by
    // remember, so it returns to 0 whenever the screen leaves the composition. With an empty list
    // no card is marked, yet the button still reports index 0.
    var selectedIndex by remember { mutableIntStateOf(0) }
    // Set together with selectedIndex when a card is tapped, holding that bean's id as a string.
    // The default selection at index 0 does not set it.
    val selectedVipId = remember { mutableStateOf("") }



    // The Box draws later children over earlier ones, which is why the bottom section is declared
    // after the LazyColumn. That section is aligned to the bottom, rounded at its top corners and
    // padded above the system navigation bar.
    Box(
        modifier = modifier
                .fillMaxSize()
                .background(color = Color(0xFFF8F6F1)),
        contentAlignment = Alignment.Companion.TopStart
    ) {
        // The 160dp bottom content padding adds scroll room, so the plan row can be scrolled up
        // from under the bottom section drawn on top of it.
        LazyColumn(
            modifier = Modifier.Companion.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 160.dp)
        ) {
            // All the top content sits in one keyed item, so the list composes and scrolls it as a
            // single block rather than item by item.
            item(key = "订阅界面") {
                // 导航栏区域
                SubscribeNavigationBar(Modifier.Companion, onBackClick)

                // 权益列表区域
                SubscribeDescriptionImage(
                    modifier = Modifier.Companion
                )

                // 订阅选项区域
                SubscriptionOptionsSection(list = list,
                    modifier = Modifier.Companion.padding(
                        top = 15.dp,
                        bottom = 40.dp
                    ), onSelect = { index, id ->
                        // 处理选择逻辑
                        selectedIndex = index
                        selectedVipId.value = id.id.toString()

                    }, selectedIndex = selectedIndex
                )
            }


        }

        // 底部悬浮区域，确保在屏幕可见区域
        SubscribeBottomSection(
            selectedIndex = selectedIndex,
            onSubscribeClick = onSubscribeClick,
            onRestorePurchaseClick = onRestorePurchaseClick,
            onUserAgreementClick = onUserAgreementClick,
            onPrivacyPolicyClick = onPrivacyPolicyClick,
            modifier = Modifier.Companion
                .align(Alignment.Companion.BottomCenter) // 粘附在底部
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .fillMaxWidth()
                .navigationBarsPadding()
                .background(
                    color = Color(0xFFF8F6F1)
                )
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                    spotColor = Color(0xFFDDCFBD)
                )
        )
    }
}
