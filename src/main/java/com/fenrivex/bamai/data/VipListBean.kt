package com.fenrivex.bamai.data

/**
 * 会员套餐列表
 */
class VipListBean {
    /**
     * 套餐: id is sent back as PayRequest.vipId; price and oldPrice are shown as they come.
     */
    data class DataBean(
        val id: Long = 0,
        val name: String = "",
        val price: String = "",
        val oldPrice: String = ""
    )
}
