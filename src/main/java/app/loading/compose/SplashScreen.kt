/*
 * Draws the splash screen as a full-size box on the splash background, with a cropped top image,
 * the round app icon and a loading image placed at fixed offsets from the top. For non-VIP users,
 * a full-size FrameLayout is added last so it sits above the images. It is passed to onView when
 * created, so the caller can place an ad in it.
 */
package app.loading.compose

import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors

/**
 * 闪屏广告
 */
@Composable
fun SplashScreen(
    isVip: Boolean,
    onView: (FrameLayout) -> Unit
) {
    // The inset padding keeps every child clear of the keyboard and the navigation bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.splashBackground)
            .imePadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ){
        Image(
            painter = painterResource(R.drawable.splash_top_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            contentScale = ContentScale.Crop
        )
        // Offsets count from the box's top edge: the icon spans 244dp to 348dp, which leaves the
        // loading image at 400dp below it.
        Image(
            painter = painterResource(R.mipmap.app_icon_round),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 244.dp)
                .size(104.dp)
        )
        Image(
            painter = painterResource(R.drawable.ic_loading),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 400.dp)
        )
        // factory runs when the view is created, so onView gets the container each time this block
        // enters composition. VIP users get no container, and onView is never called.
        if (!isVip) {
            // 广告容器，创建后交给调用方
            AndroidView(
                factory = { context -> FrameLayout(context).also { onView(it) } },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
