/*
 * Checks that splash and native ad requests through the aggregating SDK report each platform's
 * no-fill error to the app's listeners. The shared SDK instance is initialised once per platform,
 * and the errors from one splash and one native request are compared with that platform's expected
 * code and message. A final initialisation without a platform list checks the error that comes
 * back when every platform is tried.
 */
package cn.jiguang.jgssp.adapter

import android.app.Activity
import android.widget.FrameLayout
import cn.jiguang.jgssp.ADJgSdk
import cn.jiguang.jgssp.ad.ADJgNativeAd
import cn.jiguang.jgssp.ad.ADJgSplashAd
import cn.jiguang.jgssp.ad.data.ADJgAdInfo
import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo
import cn.jiguang.jgssp.ad.error.ADJgError
import cn.jiguang.jgssp.ad.listener.ADJgNativeAdListener
import cn.jiguang.jgssp.ad.listener.ADJgSplashAdListener
import cn.jiguang.jgssp.config.ADJgInitConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.dalnerio.ad.DalneRioAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdapterRequestTest {

    /**
     * A started activity, reused as the context and host for every request.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Each platform's no-fill answer, as its adapter hands it on. */
    private val noFill = mapOf(
        "huiying" to (-1 to "无广告填充"),
        "gromore" to (TTAdNative.NO_FILL to TTAdNative.NO_FILL_MESSAGE),
        "jgads" to (DalneRioAd.NO_FILL to DalneRioAd.NO_FILL_MESSAGE)
    )

    @Test
    fun splashAndNativeRequestsEndInThePlatformsNoFill() {
        for ((platform, expected) in noFill) {
            // Re-initialising the shared instance with a single platform directs the requests that
            // follow to that platform.
            ADJgSdk.getInstance().init(activity, ADJgInitConfig.Builder().appId("app").platforms(platform).build(), null)
            // The platform name labels any failure; two equal pairs are expected, one for splash
            // and one for native.
            assertEquals(platform, List(2) { expected }, requestErrors().map { it.code to it.error })
        }
        // as the app configures it, a request is tried on every platform and the last one's answer comes back
        ADJgSdk.getInstance().init(activity, ADJgInitConfig.Builder().appId("app").build(), null)
        assertEquals(List(2) { noFill.getValue("jgads") }, requestErrors().map { it.code to it.error })
    }

    /** The failures one splash and one native request report to the app's listeners. */
    private fun requestErrors(): List<ADJgError> {
        // The lists are read as soon as both loads return, so only errors reported before then are
        // counted.
        val splashErrors = mutableListOf<ADJgError>()
        ADJgSplashAd(activity, FrameLayout(activity)).apply {
            setListener(object : ADJgSplashAdListener {
                // Every callback except onAdFailed is left empty, since only failures are
                // collected.
                override fun onAdReceive(info: ADJgAdInfo?) {}
                override fun onAdSkip(info: ADJgAdInfo?) {}
                override fun onAdTick(countdown: Long) {}
                override fun onAdExpose(info: ADJgAdInfo?) {}
                override fun onAdClick(info: ADJgAdInfo?) {}
                override fun onAdClose(info: ADJgAdInfo?) {}
                override fun onAdFailed(error: ADJgError) {
                    splashErrors += error
                }
            })
            loadAd("splash-pos")
        }

        val nativeErrors = mutableListOf<ADJgError>()
        ADJgNativeAd(activity).apply {
            setListener(object : ADJgNativeAdListener {
                override fun onAdReceive(adInfos: MutableList<ADJgNativeAdInfo>?) {}
                override fun onRenderSuccess(info: ADJgNativeAdInfo?) {}
                override fun onRenderFailed(info: ADJgNativeAdInfo?, error: ADJgError?) {}
                override fun onAdExpose(info: ADJgNativeAdInfo?) {}
                override fun onAdClick(info: ADJgNativeAdInfo?) {}
                override fun onAdClose(info: ADJgNativeAdInfo?) {}
                override fun onAdFailed(error: ADJgError) {
                    nativeErrors += error
                }
            })
            loadAd("native-pos", 1)
        }

        // Splash errors come first, then native; since the expected pairs are equal, the order
        // does not change the result.
        return splashErrors + nativeErrors
    }
}
