package com.fenrivex.bamai.data

import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo

/**
 * 信息流广告数据项
 */
data class NativeAdItem(
    val adInfo: ADJgNativeAdInfo
)
