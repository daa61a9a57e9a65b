/*
 * Names the kinds of actions on the settings screen, with no data attached.
 */
package com.fenrivex.bamai.ui.settings

/**
 * 设置界面的操作类型枚举
 */
enum class SettingActionType {
    USER_INFO,
    PHONE,
    ADVERTISEMENT,
    GO_TO_MARKET,
    ISSUE_FEEDBACK,
    CONTACT_US,
    SET_AD,
    INFO_SOURCE,
    ABOUT_APP
}
