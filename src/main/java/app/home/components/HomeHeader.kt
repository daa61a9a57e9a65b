/*
 * Builds the top section of the home screen: a full-width background image with a Lottie animation
 * drawn over it, a time badge at the left and a user-switch avatar at the right, then a title,
 * subtitle and a rounded button. HomeHeader gets its texts, resources and click callbacks as
 * parameters. TimeCard and SwitchUser read shared state from homeDataManager and userManager
 * instead. The two mapping functions at the end turn a PulseType into the drawable and raw
 * resource that HomeHeader takes as backgroundRes and rawRes.
 */
package app.home.components

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors
import com.fenrivex.bamai.ui.theme.ThemeDimens
import app.util.AppUtils.clickableWithLightScale
import app.ui.modifier.AppUtils.backgroundRounded
import app.ui.modifier.AppUtils.clipRounded

/**
 * The defaults show the empty state: the placeholder title, a dash subtitle, R.raw.none and
 * R.drawable.home_yhbg. These are the same resources that getPulseBackgroundRes and getPulseRawRes
 * return for PulseType.NON. All three callbacks default to no-ops, so a caller only passes the
 * ones it needs.
 */
@Composable
fun HomeHeader(
    modifier: Modifier = Modifier,
    title: String = "暂无数据",
    subtitle: String = "--",
    @RawRes rawRes: Int = R.raw.none,
    @DrawableRes backgroundRes: Int = R.drawable.home_yhbg,
    onCardClick: () -> Unit = {},
    onExtraClick: () -> Unit = {},
    onIconClick: () -> Unit = {}
) {
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Box draws its children in order, so the background image is at the bottom, the animation
        // is over it, and TimeCard and SwitchUser are on top. The Box sizes itself to its largest
        // child.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // 背景图片 使用drawable
            Image(
                painter = painterResource(backgroundRes),
                contentDescription = "首页背景",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // 使用 lottie 资源ID
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
            // FillBounds stretches the animation to the bounds it is given, so it does not keep
            // its aspect ratio.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.wrapContentHeight(),
                contentScale = ContentScale.FillBounds
            )
            // rememberLottieComposition returns null until parsing finishes and stays null if
            // loading fails. This branch therefore runs on every recomposition before the
            // animation is ready, not only after a failure.
            if (composition == null) {
                println("Lottie动画加载失败: $rawRes")
            }
            // Both overlays align inside the Box. SwitchUser adds its own status bar padding and
            // top padding, so it sits below the system status bar.
            TimeCard(Modifier.align(Alignment.CenterStart))
            SwitchUser(Modifier.align(Alignment.CenterEnd).padding(end = 30.dp))
        }
        Spacer(modifier = Modifier.height(20.dp))
        // 中间内容
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier,
                color = ThemeColors.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge
            )
            Spacer(Modifier.width(4.dp))
            // This is a plain string comparison against the default title. For example, the
            // default header shows no help icon, and any other title shows it. A real title equal
            // to the placeholder text would also hide the icon.
            if (title != "暂无数据") {
                IconButton(
                    onClick = onIconClick,
                    modifier = Modifier.size(24.dp),

                    ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_content_help),
                        contentDescription = "Popup information"
                    )
                }
            }
        }

        Text(
            text = subtitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ThemeDimens.itemSpacing),
            color = ThemeColors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The click modifier comes before the size, clip and background. It therefore covers the
        // whole 130 by 40 dp box, and the scale effect applies to the rounded shape drawn inside
        // it.
        Box(
            modifier = Modifier
                .clickableWithLightScale(onClick = onCardClick)
                .width(130.dp)
                .height(40.dp)
                .clipRounded(100)
                .background(Color(0xFFAE8772)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "指尖测量",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(19.dp))
    }
}

/**
 * Shows the avatar of the person currently selected, with a switch icon under it. Tapping it
 * passes the current context to getSwitchUserDialog.
 */
@Composable
fun SwitchUser(modifier: Modifier) {
    val context = LocalContext.current
    // Both values are collected as Compose state, so a change to the selected friend or to the
    // user's own head picture recomposes this avatar.
    val currentFriend by homeDataManager.currentFriend.collectAsState()
    val headPic by userManager.headPic.collectAsState()
    // When the selected entry is the user, the avatar comes from userManager.headPic. For anyone
    // else, it comes from the friend's own imageUri.
    val currentImageUri =
        if (currentFriend.self) headPic else currentFriend.imageUri
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(top = 14.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 30.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The 30 by 56 dp column stacks the 26 dp avatar and the 20 dp icon, centred
            // vertically.
            Column(
                modifier = Modifier
                    .size(30.dp,56.dp)
                    .clickable { getSwitchUserDialog(context) }
                    .backgroundRounded(45, Color(0x60978163))
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The image is clipped to a circle. If the request fails, icon_head_default is
                // drawn instead.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(currentImageUri)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(26.dp)
                        .clip(CircleShape),
                    error = painterResource(R.drawable.icon_head_default),
                    contentScale = ContentScale.FillBounds,
                    clipToBounds = true
                )
                Image(
                    painter = painterResource(R.drawable.home_change_user),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}

/**
 * Shows the current time data from homeDataManager. The left column has a badge over the
 * home_time_sk image with a label under it. A separate narrow text sits beside the column.
 */
@Composable
fun TimeCard(modifier: Modifier = Modifier) {
    // Reading through the delegate ties this composable to currentTimeData, so a new value
    // recomposes the three texts below.
    val currentTimeData by homeDataManager.currentTimeData
    Row(
        modifier = Modifier
            .padding(start = 30.dp, top = 14.dp)
            .statusBarsPadding(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The image fills the 32 by 54 dp box, and the badge text is centred on top of it.
            Box(
                modifier = modifier.size(32.dp, 54.dp),
                contentAlignment = Alignment.Center
            ) {
                // 背景图片 使用drawable 时辰
                Image(
                    painter = painterResource(R.drawable.home_time_sk),
                    contentDescription = "时辰图标背景",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
                // The 20 dp width with an 18 sp line height makes longer badge text wrap onto
                // several short lines inside the image.
                currentTimeData.badgeText.let {
                    Text(
                        text = it,
                        modifier = Modifier.width(20.dp),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleLarge.copy(
                            lineHeight = 18.sp
                        )
                    )
                }

            }
            // The 18 dp width makes the label wrap onto stacked lines under the badge.
            currentTimeData.labelText.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .width(18.dp),
                    color = Color(0xFF695A52),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp
                )
            }


        }
        Spacer(Modifier.width(5.dp))
        // The side text is held to 14 dp wide, so it also wraps into a narrow column next to the
        // badge.
        currentTimeData.sideText.let {
            Text(
                text = it,
                modifier = Modifier.width(14.dp),
                color = Color(0xFF695A52),
                fontWeight = FontWeight.Bold,
                lineHeight = 18.sp
            )
        }
    }
}

/**
 * Groups the pulse types into four shared backgrounds, with a separate default for NON. PING, FU,
 * LAO and SHI use home_bg1. JIN, RUANRUO_WU and KUANXUDA_SAN use home_bg2. SHU, SHUDONG_LI,
 * DOUDONG_SI_JIANG and JINNIAN_BA use home_bg3. HUA uses home_bg4. For example, PulseType.JIN
 * gives R.drawable.home_bg2.
 */
fun getPulseBackgroundRes(pulseType: PulseType): Int {
    // The when has no else branch, so each new PulseType constant needs its own mapping here
    // before the code compiles.
    return when (pulseType) {
        PulseType.NON -> R.drawable.home_yhbg
        PulseType.PING -> R.drawable.home_bg1
        PulseType.FU -> R.drawable.home_bg1
        PulseType.LAO -> R.drawable.home_bg1
        PulseType.SHI -> R.drawable.home_bg1
        PulseType.JIN -> R.drawable.home_bg2
        PulseType.RUANRUO_WU -> R.drawable.home_bg2
        PulseType.KUANXUDA_SAN -> R.drawable.home_bg2
        PulseType.SHU -> R.drawable.home_bg3
        PulseType.SHUDONG_LI -> R.drawable.home_bg3
        PulseType.DOUDONG_SI_JIANG -> R.drawable.home_bg3
        PulseType.JINNIAN_BA -> R.drawable.home_bg3
        PulseType.HUA -> R.drawable.home_bg4
    }
}

/**
 * Gives the Lottie resource for each pulse type, to pass to HomeHeader as rawRes. Some types share
 * an animation: PING and SHI both give R.raw.ruochi, and SHUDONG_LI and DOUDONG_SI_JIANG both give
 * R.raw.hongshu.
 */
@RawRes
fun getPulseRawRes(pulseType: PulseType): Int {
    // As with the background mapping, this exhaustive when without an else needs a branch for
    // every PulseType constant.
    return when (pulseType) {
        PulseType.NON -> R.raw.none
        PulseType.PING -> R.raw.ruochi
        PulseType.FU -> R.raw.xianjie
        PulseType.LAO -> R.raw.ping
        PulseType.SHI -> R.raw.ruochi
        PulseType.JIN -> R.raw.xiruo
        PulseType.RUANRUO_WU -> R.raw.huashu
        PulseType.KUANXUDA_SAN -> R.raw.xianhua
        PulseType.SHU -> R.raw.xishu
        PulseType.SHUDONG_LI -> R.raw.hongshu
        PulseType.DOUDONG_SI_JIANG -> R.raw.hongshu
        PulseType.JINNIAN_BA -> R.raw.seshu
        PulseType.HUA -> R.raw.xianshu
    }
}
