/*
 * Suspends until userManager.getUserInfo() returns, then logs the value isVip holds at that
 * moment.
 */
package com.fenrivex.bamai.ui.measure

import android.util.Log
import androidx.compose.runtime.State
import com.fenrivex.bamai.data.UserManager

internal suspend fun logVipStatus(
    userManager: UserManager,
    isVip: State<Int>
) {
    userManager.getUserInfo()
    Log.d("PulseDetailActivity", "PulseDetailScreen: 是否会员 = ${isVip.value}")
}
