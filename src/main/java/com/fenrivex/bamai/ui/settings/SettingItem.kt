/*
 * One settings row: a drawable resource id, a title, an optional subtitle and right-side text, an
 * arrow flag, and the SettingActionType it triggers.
 */
package com.fenrivex.bamai.ui.settings

import androidx.annotation.DrawableRes

data class SettingItem(
    @DrawableRes val icon: Int, // 使用 Int 类型存储资源 ID
    val title: String,
    val subtitle: String? = null, // 副标题
    val rightText: String? = null,
    val showArrow: Boolean = true,
    val actionType: SettingActionType,
)
