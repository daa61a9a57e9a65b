/*
 * Checks that the ad settings switch toggles personalizedAdEnabled on the ad SDK's singleton,
 * flipping it once and then back again.
 */
package com.fenrivex.bamai.ui.settings

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import cn.jiguang.jgssp.ADJgSdk
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SetAdActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<SetAdActivity>()

    @Test
    fun switchFlipsTheSdksPersonalisedFlag() {
        // The starting value is read first, so the test holds whichever value the SDK begins with.
        val before = ADJgSdk.getInstance().personalizedAdEnabled
        compose.onNode(isToggleable()).performClick()
        assertEquals(!before, ADJgSdk.getInstance().personalizedAdEnabled)
        // A second click must restore the starting value.
        compose.onNode(isToggleable()).performClick()
        assertEquals(before, ADJgSdk.getInstance().personalizedAdEnabled)
    }
}
