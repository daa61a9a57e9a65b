package com.fenrivex.bamai.data

// 登录接口返回的数据
data class LoginResponse(
    val id      :String,
    val idStr   :String,
    val token   :String,
    val type    :Int,
    val username:String?="",
    val status  :Int,
    val sex     :Int = 0,
    val isVip   :Int,
    val phone:String?="",
)
