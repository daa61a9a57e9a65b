/*
 * Holds a user's account fields; id, idStr, phone and vipEndTime have no defaults and must always
 * be passed, even as null.
 */
package com.fenrivex.bamai.ui.settings

data class UserInfo(
    val id: String?,
    val idStr: String?,
    val phone:String?,
    val isVip: Int = 0,
    val vipEndTime: String?,
    val vipDuration: Int = 0,
    val handPlus: String? = null
) {
    /**
     * mock() sets phone to an empty string, so its settings phone row shows 去绑定.
     */
    companion object {
        // 提供一个模拟数据
        fun mock() = UserInfo(
            id = "", vipEndTime = "",  handPlus = "", idStr = "", phone = ""
        )
    }
}
