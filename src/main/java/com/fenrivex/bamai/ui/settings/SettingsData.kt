/*
 * Builds the settings screen's content as three groups of SettingItem rows. The only value taken
 * from userInfo is phone, which feeds the phone row's right-side text. Each call creates new
 * lists, so a changed UserInfo shows up on the next call.
 */
package com.fenrivex.bamai.ui.settings

import com.fenrivex.bamai.smart.R

/**
 * 获取设置项数据，将图标定义为资源 ID (Int)
 */
fun getSettingGroups(userInfo: UserInfo): List<List<SettingItem>> {
    // Outer list order is group order and inner list order is row order. The phone row shows
    // nothing when phone is null, 去绑定 when it is empty, and the number itself otherwise. The
    // advertisement row uses icon 0, which is not a valid drawable resource id.
    return listOf(
        // 第一组：个人与账户信息
        listOf(
            SettingItem(
                icon = R.drawable.set_user_info,
                title = "个人档案",
                actionType = SettingActionType.USER_INFO
            ),
            SettingItem(
                icon = R.drawable.set_phone,
                title = "手机号",
                // 空手机号提示去绑定，未知手机号不显示
                rightText = userInfo.phone?.ifEmpty { "去绑定" },
                actionType = SettingActionType.PHONE
            ),
        ),
        // 第二组：广告
        listOf(
            SettingItem(
                icon = 0, // 暂时没有
                title = "广告",
                actionType = SettingActionType.ADVERTISEMENT
            ),
        ),
        // 第三组：应用通用功能
        listOf(
            SettingItem(
                icon = R.drawable.icon_score,
                title = "五星好评",
                actionType = SettingActionType.GO_TO_MARKET
            ),
            SettingItem(
                icon = R.drawable.set_qus,
                title = "问题反馈",
                actionType = SettingActionType.ISSUE_FEEDBACK
            ),
            SettingItem(
                icon = R.drawable.set_redbook,
                title = "联系我们",
                actionType = SettingActionType.CONTACT_US
            ),
            SettingItem(
                icon = R.drawable.set_ad,
                title = "个性化设置",
                actionType = SettingActionType.SET_AD
            ),
            SettingItem(
                icon = R.drawable.set_infosourse,
                title = "健康信息来源与说明",
                actionType = SettingActionType.INFO_SOURCE
            ),
            SettingItem(
                icon = R.drawable.set_app,
                title = "关于APP",
                actionType = SettingActionType.ABOUT_APP
            )
        )
    )
}
