package app.ui.components

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.IdlingResource
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** createComposeRule plus the registration of its host activity, which no merged manifest declares here. */
fun composeRuleWithHost() = createComposeRule().let { compose ->
    compose to RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            val host = ComponentName(context, ComponentActivity::class.java)
            shadowOf(context.packageManager).apply {
                addActivityIfNotPresent(host)
                addIntentFilterForActivity(host, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            }
        }
    }).around(compose)
}

/**
 * Coil's crossfade ends by SystemClock, which Robolectric holds still unless asked: let it move a frame each time
 * compose is polled for idleness, as on a device.
 */
fun ComposeTestRule.letClockMoveWhileWaitedOn() = registerIdlingResource(object : IdlingResource {
    override val isIdleNow: Boolean get() = true.also { ShadowSystemClock.advanceBy(Duration.ofMillis(16)) }
})
