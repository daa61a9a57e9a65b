package com.fenrivex.bamai.data

/**
 * 登录信息
 */
class LoginBean {
    // 用户id
    var id      :String = ""
    var idStr   :String = ""
    var token   :String = ""
    var type    :Int    = 2
    var username:String = ""
    // 用户状态
    var status  :Int    = 0
    // 用户性别
    var sex     :Any? = null
    // 生日
    var birthday:Any? = null
    // 是否是vip
    var isvip   :Int = 0

    /**
     * Lists every field, the token masked, with a line break before type.
     */
    override fun toString(): String {
        return "LoginBean(id=$id, idStr=$idStr, token=***, " +
                "\n type=$type, username=$username, status=$status, " +
                "sex=$sex, birthday=$birthday, isvip=$isvip)"
    }
}
