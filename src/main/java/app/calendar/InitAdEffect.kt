/*
 * Initialises the single ad when an activity is present and visibleState reads 0. adWidth is
 * passed truncated to an Int, so 359.8 becomes 359.
 */
package app.calendar

import android.app.Activity

import androidx.compose.runtime.State

import com.fenrivex.bamai.data.getHomeDataManager

class InitAdEffect(
    private val activity: Activity?,
    private val adWidth: Float,
    private val visibleState: State<Int>
) {
    suspend fun run() {
        if (activity != null && visibleState.readIntState() == 0) {
            getHomeDataManager().initSingleAd(activity, adWidth.toInt())
        }
    }
}
