/*
 * Renders the VIP list screen as three nested composable levels, chosen by variant. Level 0 wraps
 * its content in BamaiTheme, level 1 sets the system bars and fills the screen with a Surface, and
 * the last level draws VipListCard with the bean and its click callbacks. Each level builds the
 * next as a new VipListContent with the same bean and activity and a higher variant. Any level may
 * skip itself when Compose reports its inputs unchanged.
 */
package com.fenrivex.bamai

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.fenrivex.bamai.ui.theme.BamaiTheme
import vip.VipListCard
import com.fenrivex.bamai.data.VipListBean

// variant picks the nesting level: 0 = outer content, 1 = surface, else = VIP list card
class VipListContent(
	private val bean: VipListBean.DataBean,
	private val activity: MainActivity,
	private val variant: Int,
) : Function2<Composer, Int, Unit> {

	override fun invoke(composer: Composer, changed: Int) {
		when (variant) {
			0 -> {
				// The low two bits of changed equal 2 when the caller reports the inputs
				// unchanged. So changed 2 gives false here and lets the composer skip, while
				// changed 0 gives true and runs the body.
				if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
					if (isTraceInProgress()) {
						traceEventStart(
							927744893,
							changed,
							-1,
							"com.fenrivex.bamai.MainActivity.onCreate.<anonymous> (MainActivity.kt:117)"
						)
					}

					// The content lambda is remembered under a fixed key, so recomposition reuses
					// the same lambda rather than treating the theme content as new.
					BamaiTheme(
						dataState2 = false,
						content = rememberComposableLambda(
							-1971299315,
							true,
							VipListContent(bean, activity, 1),
							composer,
							54
						),
						composer = composer,
						changed = 48
					)

					if (isTraceInProgress()) {
						traceEventEnd()
					}

				} else {
					composer.skipToGroupEnd()
				}

				return
			}

			1 -> {
				if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
					if (isTraceInProgress()) {
						// Each level's trace key matches the key its parent passes to
						// rememberComposableLambda, so this level traces under -1971299315 and the
						// next under 11276818.
						traceEventStart(
							-1971299315,
							changed,
							-1,
							"com.fenrivex.bamai.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:119)"
						)
					}

					transparentSystemBars(composer, 0)
					// imePadding shrinks the Surface by the keyboard's insets, keeping the content
					// above the on-screen keyboard.
					Surface(
						modifier = Modifier
							.fillMaxSize()
							.imePadding(),
						content = rememberComposableLambda(
							11276818,
							true,
							VipListContent(bean, activity, 2),
							composer,
							54
						),
						composer = composer,
						changed = 12582912
					)

					if (isTraceInProgress()) {
						traceEventEnd()
					}

				} else {
					composer.skipToGroupEnd()
				}
			}

			else -> {
				if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
					if (isTraceInProgress()) {
						traceEventStart(
							11276818,
							changed,
							-1,
							"com.fenrivex.bamai.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:126)"
						)
					}

					// Each block below reads the next remembered slot in turn, so the blocks must
					// run in the same order on every pass. A callback is built only when the slot
					// is Empty on the first pass, or when a different activity instance arrives.
					val changedInstance = composer.changedInstance(activity)
					var value = composer.rememberedValue()
					if (changedInstance || value == Composer.Empty) {
						value = ActivityCallback(activity, 4)
						composer.updateRememberedValue(value)
					}
					val fn1 = value as Function0<kotlin.Unit>

					val changedInstance6 = composer.changedInstance(activity)
					var value5 = composer.rememberedValue()
					if (changedInstance6 || value5 == Composer.Empty) {
						value5 = ActivityCallback(activity, 5)
						composer.updateRememberedValue(value5)
					}
					val fn3 = value5 as Function0<kotlin.Unit>

					val changedInstance7 = composer.changedInstance(activity)
					var value6 = composer.rememberedValue()
					if (changedInstance7 || value6 == Composer.Empty) {
						value6 = ActivityCallback(activity, 6)
						composer.updateRememberedValue(value6)
					}
					val fn4 = value6 as Function0<kotlin.Unit>

					val changedInstance8 = composer.changedInstance(activity)
					var value7 = composer.rememberedValue()
					if (changedInstance8 || value7 == Composer.Empty) {
						value7 = ActivityCallback(activity, 7)
						composer.updateRememberedValue(value7)
					}
					val fn5 = value7 as Function0<kotlin.Unit>

					val changedInstance9 = composer.changedInstance(activity)
					var value8 = composer.rememberedValue()
					if (changedInstance9 || value8 == Composer.Empty) {
						value8 = ActivityCallback(activity, 0)
						composer.updateRememberedValue(value8)
					}
					val fn6 = value8 as Function0<kotlin.Unit>

					val changedInstance10 = composer.changedInstance(activity)
					var value9 = composer.rememberedValue()
					if (changedInstance10 || value9 == Composer.Empty) {
						value9 = ActivityCallback(activity, 1)
						composer.updateRememberedValue(value9)
					}
					val fn7 = value9 as Function0<kotlin.Unit>

					// This value also depends on bean. Because or does not short-circuit, both
					// changedInstance calls run on every pass. The value is rebuilt when either
					// the activity or the bean changes.
					val changedActivity = composer.changedInstance(activity)
					val changedInstance11 = changedActivity or composer.changedInstance(bean)
					var value10 = composer.rememberedValue()
					if (changedInstance11 || value10 == Composer.Empty) {
						value10 = androidx.compose.animation.core.b(10, activity, bean)
						composer.updateRememberedValue(value10)
					}

					// onPay through onLogin get the activity callbacks built with variants 4, 5,
					// 6, 7, 0 and 1, in that order, and onLoadAds gets the value built from
					// activity and bean.
					VipListCard(
						modifier = null,
						bean = bean,
						onPay = fn1,
						onReportContent = fn3,
						onSubmitReport = fn4,
						onBlockUser = fn5,
						onClear = fn6,
						onLogin = fn7,
						onLoadAds = value10 as Function0<kotlin.Unit>,
						composer = composer
					)

					if (isTraceInProgress()) {
						traceEventEnd()
					}

				} else {
					composer.skipToGroupEnd()
				}
			}
		}
	}
}
