/*
 * Profile payload: sex as Int, age and birthday as strings, tags as IDs.
 */
package com.fenrivex.bamai.network

data class PerfectUserRequest(
	val sex: Int,
	val nickName: String,
	val age: String,
	val constellation: String,
	val birthday: String,
	val tagsIds: List<Long>
)
