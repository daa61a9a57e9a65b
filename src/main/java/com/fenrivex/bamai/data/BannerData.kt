/*
 * Mutable banner record whose fields are all nullable or zero-defaulted, so an instance can start
 * empty and be filled field by field; only type defaults to 1.
 */
package com.fenrivex.bamai.data

class BannerData {
    var createBy: String? = null
    var createTime: String? = null
    var createUserId: String? = null
    var delFlag: Int = 0
    var headPic: String? = null
    var id: String? = null
    var localDateTimeCreateTime: String? = null
    var name: String? = null
    var newHeadPic: String? = null
    var remark: Any? = null
    var sort: Int = 0
    var status: Int = 0
    var updateBy: Any? = null
    var updateTime: Any? = null
    var updateUserId: Any? = null
    var url: String? = null
    var type: Int = 1
}
