package com.fenrivex.bamai.ui.settings

// 直接传入位置来定义圆角
enum class CornerPosition {
    TOP,    // 只有顶部是圆角
    /**
     * MIDDLE and NONE both leave every corner square, as described.
     */
    MIDDLE, // 中间没有圆角
    BOTTOM, // 只有底部是圆角
    ALL,    // 四个角都是圆角
    NONE    // 四个角都是直角
}
