/*
 * Sends one data point tagged with the user's current VIP type, with variant choosing the point
 * id. Variants 0 to 3 send ids "3", "5", "7" and "9" and pass callbacks built with variants 2 to
 * 5. Any other variant sends "10" with callbacks built with 6.
 */
package com.fenrivex.bamai

import com.fenrivex.bamai.network.ApiHelper

// Reports a data point tagged with the user's current VIP type; variant selects the point id
suspend fun VipTypeDataPointTask(variant: Int, activity: MainActivity) {
	when (variant) {
		0 -> {
			val vipType = activity.userManager.vipType()
			ApiHelper.dataPoint(
				"3",
				"",
				vipType,
				AboutAppCardContent(activity, 2),
				androidx.navigation.internal.f(2)
			)
		}

		1 -> {
			val vipType = activity.userManager.vipType()
			ApiHelper.dataPoint(
				"5",
				"",
				vipType,
				AboutAppCardContent(activity, 3),
				androidx.navigation.internal.f(3)
			)
		}

		2 -> {
			val vipType = activity.userManager.vipType()
			ApiHelper.dataPoint(
				"7",
				"",
				vipType,
				AboutAppCardContent(activity, 4),
				androidx.navigation.internal.f(4)
			)
		}

		3 -> {
			val vipType = activity.userManager.vipType()
			ApiHelper.dataPoint(
				"9",
				"",
				vipType,
				AboutAppCardContent(activity, 5),
				androidx.navigation.internal.f(5)
			)
		}

		else -> {
			// Negative variants and any variant above 3 land here.
			val typeString = activity.userManager.vipType()
			ApiHelper.dataPoint(
				"10",
				"",
				typeString,
				AboutAppCardContent(activity, 6),
				androidx.navigation.internal.f(6)
			)
		}
	}
}
