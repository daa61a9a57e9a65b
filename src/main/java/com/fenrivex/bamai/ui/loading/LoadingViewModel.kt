package com.fenrivex.bamai.ui.loading

import androidx.lifecycle.ViewModel
import cn.jiguang.jgssp.ad.ADJgSplashAd

/**
 * Keeps the splash ad across configuration changes of LoadingActivity.
 */
class LoadingViewModel : ViewModel() {
    var splashAd: ADJgSplashAd? = null
}
