/*
 * Draws a full-screen VIP offer dialog in Compose. It shows a stretched background image, a close
 * icon, a styled title, a Lottie animation, the plan's current and crossed-out old prices from the
 * bean, an underlined link and a pill-shaped unlock button at the bottom. Each tappable part calls
 * one of the three callbacks, and a dismiss request also calls onDismiss.
 */
package dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.modifier.AppUtils.clipRounded
import app.util.AppUtils.clickableWithLightScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.smart.R

/**
 * The VIP offer over the whole screen with the plan's price and old price: the close icon runs
 * onDismiss, "查看所有购买选项" onClick and the unlock button onConfirm.
 */
@Composable
fun VipTipsDialog(bean: VipListBean.DataBean, onDismiss: () -> Unit, onClick: () -> Unit, onConfirm: () -> Unit) {
    // Turning off the platform default width lets the content fill the screen; a back press
    // requests dismissal and runs onDismiss.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // FillBounds stretches the image to the box in both directions, ignoring its aspect
            // ratio.
            Image(painterResource(R.drawable.bg_vip_benefits), null, Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            Column(Modifier.fillMaxSize().statusBarsPadding()) {
                Image(
                    painterResource(R.drawable.home_close), "\u5173\u95ed",
                    Modifier.padding(start = 20.dp, top = 12.dp, bottom = 12.dp).statusBarsPadding().clickableWithLightScale(onDismiss)
                )
                Spacer(Modifier.height(4.dp))
                // Three bold spans make up one centred text; only the middle span is red, and it
                // is 2 sp smaller.
                val title = buildAnnotatedString {
                    withStyle(SpanStyle(Color(0xFF333333), 22.sp, FontWeight.Bold)) { append("\u606d\u559c\u60a8\n\u83b7\u5f97") }
                    withStyle(SpanStyle(Color(0xFFCA4B4B), 20.sp, FontWeight.Bold)) { append("\u4f1a\u5458") }
                    withStyle(SpanStyle(Color(0xFF333333), 22.sp, FontWeight.Bold)) { append("\u4f18\u60e0\u5238") }
                }
                Text(title, Modifier.align(Alignment.CenterHorizontally), textAlign = TextAlign.Center, lineHeight = 35.sp)
                Spacer(Modifier.height(14.dp))
                // The composition is null until the raw resource has loaded, and the animation
                // draws nothing until then.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.vipyouhui))
                LottieAnimation(composition, Modifier.size(320.dp).align(Alignment.CenterHorizontally), contentScale = ContentScale.Fit)
                if (composition == null) {
                    println("Lottie\u52a8\u753b\u52a0\u8f7d\u5931\u8d25: ${R.raw.vipyouhui}")
                }
                // The price is appended exactly as the bean holds it, with no formatting.
                Text(
                    "\u73b0\u4ef7\uffe5" + bean.price, Modifier.align(Alignment.CenterHorizontally),
                    color = Color(0xFF695A52), fontSize = 30.sp, fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(14.dp))
                val oldPrice = buildAnnotatedString {
                    // Only the amount after this label is struck through.
                    append("\u539f\u4ef7")
                    withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) { append("\uffe5" + bean.oldPrice) }
                }
                Text(
                    oldPrice, Modifier.align(Alignment.CenterHorizontally),
                    color = Color(0xFFAE8772), fontSize = 20.sp, fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(14.dp))
                // Uses the standard clickable, not the modifier that the close icon and the unlock
                // button use.
                Text(
                    "\u67e5\u770b\u6240\u6709\u8d2d\u4e70\u9009\u9879", Modifier.align(Alignment.CenterHorizontally).clickable(onClick = onClick),
                    color = Color(0xFF695A52), fontSize = 14.sp, fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline
                )
                // Takes all the remaining height, which pushes the unlock button to the bottom.
                Spacer(Modifier.weight(1f))
                // The click modifier comes before the padding, so the 20 dp below the button also
                // responds to taps.
                Box(
                    Modifier.clickableWithLightScale(onConfirm).align(Alignment.CenterHorizontally).padding(bottom = 20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Box(Modifier.size(280.dp, 48.dp).clipRounded(24f).background(Color(0xFFAE8772)), contentAlignment = Alignment.Center) {
                        // Both boxes share one colour, so the inner box shows only as its lighter
                        // 1 dp border, inset by 5 dp; 19 dp is half of the 48 dp height less 10 dp
                        // of padding.
                        Box(
                            Modifier.fillMaxSize().padding(5.dp).clipRounded(19f).background(Color(0xFFAE8772))
                                .border(1.dp, Color(0xFFE5D6CE), RoundedCornerShape(19.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text("\u7acb\u5373\u89e3\u9501", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
                // Together with the button's padding, this leaves 80 dp below the button.
                Spacer(Modifier.height(60.dp))
            }
        }
    }
}
