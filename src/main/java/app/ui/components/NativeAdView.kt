/*
 * Shows an SDK native ad in Compose by placing the SDK's view in a FrameLayout inside an
 * AndroidView. The entry composable checks whether the ad is an express ad and, for feed ads,
 * whether it has a media view, then picks one of three wrappers. The three wrappers have the same
 * body, and each fills the width and takes the height of its content.
 */
package app.ui.components

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo
import cn.jiguang.jgssp.ad.data.ADJgNativeExpressAdInfo
import cn.jiguang.jgssp.ad.data.ADJgNativeFeedAdInfo

@Composable
fun NativeAdCardView(adInfo: ADJgNativeAdInfo) {
    if (adInfo.isNativeExpress) {
        // The casts rely on isNativeExpress agreeing with the ad's runtime class.
        val expressAdInfo = adInfo as ADJgNativeExpressAdInfo
        // The factory runs when the AndroidView is first created, so the container is built and
        // rendered once, not on every recomposition.
        NativeExpressAdView(onView = { context ->
            FrameLayout(context).apply {
                addView(expressAdInfo.getNativeExpressAdView(this))
                // The ad view is added to the container before render is called on that same
                // container.
                expressAdInfo.render(this)
            }
        })
    } else {
        val feedAdInfo = adInfo as ADJgNativeFeedAdInfo
        if (feedAdInfo.hasMediaView()) {
            NativeAdMediaView(onView = { context ->
                FrameLayout(context).apply {
                    addView(feedAdInfo.getMediaView(this))
                    feedAdInfo.registerViewForInteraction(this)
                }
            })
        } else {
            NativeAdView(onView = { context ->
                FrameLayout(context).apply {
                    // Without a media view, the only content shown is a text view holding the ad's
                    // title.
                    addView(TextView(context).apply { text = feedAdInfo.title })
                    feedAdInfo.registerViewForInteraction(this)
                }
            })
        }
    }
}

@Composable
fun NativeAdMediaView(onView: (context: Context) -> View) {
    AndroidView(factory = onView, modifier = Modifier.fillMaxWidth().wrapContentHeight())
}

@Composable
fun NativeAdView(onView: (context: Context) -> View) {
    AndroidView(factory = onView, modifier = Modifier.fillMaxWidth().wrapContentHeight())
}

@Composable
fun NativeExpressAdView(onView: (context: Context) -> View) {
    AndroidView(factory = onView, modifier = Modifier.fillMaxWidth().wrapContentHeight())
}
