/*
 * Holds one user account record as mutable fields that default to null or 0; its only behavior is
 * toString, which prints a subset of those fields.
 */
package com.fenrivex.bamai.data

class UserInfoBean {
	var id:String? = null
	/**
	 * Fields typed Any? accept a value of any type, so readers must check or cast before use.
	 */
	var createUserId:Any? = null
	var createBy:Any? = null
	var createTime:String? = null
	var updateUserId:Any? = null
	var updateBy:Any? = null
	var updateTime:String? = null
	var remark:Any? = null
	/**
	 * This field and isvip, vipDuration, phoneAuth and type are non-null Ints starting at 0.
	 */
	var delFlag = 0
	var idStr:String? = null
	var nickName:String? = null
	var headPic:Any? = null
	var sex:Any? = null
	var height:Any? = null
	var weight:Any? = null
	var birthday:Any? = null
	var appleId:Any? = null
	var consumerName:Any? = null
	var email:Any? = null
	var isvip = 0
	var allHandPlus:Any? = null
	var handPlus:String? = null
	var vipEndTime:String? = null
	var localDateTimeCreateTime:String? = null
	var vipStartTime:String? = null
	var purchaseTime:String? = null
	var vipDuration = 0
	var plusDays:Any? = null
	var phone:String? = null
	var phoneAuth = 0
	var deviceIdentifier:String? = null
	/**
	 * These vals have no setter, so ordinary Kotlin code cannot change them from null.
	 */
	val logoutStatus:Int? = null
	val logoutReason:String? = null
	val logoutDate:String? = null
	var ipAddr:Any? = null
	var type = 0
	var status:String? = null


	/**
	 * The vip dates, handPlus, phoneAuth, ipAddr, type and status are left out of this text.
	 */
	override fun toString():String{
		return "UserInfoBean(id=$id, createUserId=$createUserId, createBy=$createBy, createTime=$createTime, updateUserId=$updateUserId, updateBy=$updateBy, updateTime=$updateTime, remark=$remark, delFlag=$delFlag,idStr=$idStr, nickName=$nickName, headPic=$headPic, sex=$sex, height=$height, weight=$weight, birthday=$birthday, appleId=$appleId, consumerName=$consumerName, email=$email, isvip=$isvip, phone=$phone, deviceIdentifier=$deviceIdentifier,logoutStatus=$logoutStatus,logoutReason=$logoutReason,logoutDate=$logoutDate}"

	}
}
