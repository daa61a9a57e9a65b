/*
 * Prepares four single ads at the screen width, then loads ads at once and again every three
 * minutes until the calling coroutine is cancelled.
 */
package app.home.friends

import android.app.Activity
import android.util.Log
import com.fenrivex.bamai.data.getHomeDataManager
import kotlinx.coroutines.delay

suspend fun AdRefreshLoop(
    activity: Activity?,
    widthPixels: Float
) {
    // Without an activity no ad is prepared and the loop never starts.
    activity?:return
    // The ads are as wide as the screen, in whole pixels: 1080.9 becomes 1080.
    val t=widthPixels.toInt()
    getHomeDataManager().initSingleAd(activity,t)
    getHomeDataManager().initSingleAd1(activity,t)
    getHomeDataManager().initSingleAd2(activity,t)
    getHomeDataManager().initSingleAd3(activity,t)
    while (true) {
        android.util.Log.d("HomeScreen", "定时器触发：加载信息流广告。")
        getHomeDataManager().loadSingleAd()
        delay(180000L)
    }
}
