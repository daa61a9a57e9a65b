/*
 * Runs one ad task picked by mode: mode 0 reloads the single ad on a fixed timer, and any other
 * mode fetches the banner list once.
 */
package app.calendar

import android.util.Log

import com.fenrivex.bamai.data.getHomeDataManager

import kotlinx.coroutines.delay

class AdRefreshLoop(private val mode: Int) {
    suspend fun run() {
        if (mode == 0) {
            // Reloads the ad every three minutes.
            delay(180000)
            // This loop ends only when the coroutine is cancelled, which surfaces at either delay.
            while (true) {
                Log.d("CalendarAd", "Periodic 3-minute ad reload.")
                getHomeDataManager().loadSingleAd()
                delay(180000)
            }
        } else {
            getHomeDataManager().getBannerList()
        }
    }
}
