/*
 * Drives the app from LoadingActivity through consent, login, device-id login and the main screen,
 * printing and saving each screen. Each next() reads the intent that the tap just before it
 * produced, so the steps must stay in order. open() closes the previous scenario before launching
 * the next one, which keeps a single screen alive. show() waits for Compose to settle, lists every
 * node's text and draws the window into a PNG.
 */
package com.fenrivex.bamai

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.fenrivex.bamai.ui.loading.LoadingActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app as a user starts it, from its launcher: consent, the login screen, login by device id, then the main
 * screen. Not part of `mvn test`; run it with
 * `mvn -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false`. It prints each screen's text and saves
 * each screen as a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone
class AppRun {
    /**
     * An empty rule launches no activity of its own; it attaches to whatever ActivityScenario
     * starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun show(name: String, activity: Activity) {
        compose.waitForIdle()
        // useUnmergedTree lists the text of children inside merged nodes separately. A node
        // without Text contributes nothing through orEmpty.
        val texts = compose.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        println("== $name: ${texts.joinToString(" | ")}")
        val view = activity.window.decorView
        // createBitmap throws on a zero width or height, which a decor view that has not been laid
        // out reports; coerceAtLeast(1) keeps the size at least 1 by 1.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        File("target/screens").mkdirs()
        // The path is relative to the working directory, and a second run overwrites a PNG of the
        // same name.
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun next(activity: Activity): Class<out Activity> {
        var started: String? = null
        runCatching {
            // Polls for up to 10 000 ms. Idling the main looper on each poll runs posted work such
            // as the navigation a click triggers.
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                // nextStartedActivity removes the recorded intent, so a later call will not see it
                // again.
                started = shadowOf(activity).nextStartedActivity?.component?.className
                started != null
            }
        }.onFailure { error("no next screen; last message: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}") }
        @Suppress("UNCHECKED_CAST")
        return Class.forName(started!!) as Class<out Activity>
    }

    /**
     * The scenario of the screen currently shown; the next open() closes it.
     */
    private var current: ActivityScenario<*>? = null

    // the screen the app went to replaces the one before, as on a phone
    private fun <A : Activity> open(type: Class<A>): A {
        var activity: A? = null
        current?.close()
        // onActivity runs before launch returns, so activity is set by the time of the return
        // below.
        current = ActivityScenario.launch(type).onActivity { activity = it }
        return activity!!
    }

    @Test
    fun run() {
        // Saves empty strings for all four user fields, the same call ApiHelperTest makes before
        // each test to sign out.
        com.fenrivex.bamai.data.UserManager.getInstance(BamaiApplication.instance).saveUserInfo("", "", "", "")

        val loading = open(LoadingActivity::class.java)
        show("1-consent", loading)
        compose.onNodeWithText("Agree").performClick()

        val login = open(next(loading))
        show("2-login", login)
        compose.onNodeWithText("设备id登录").performClick()

        val deviceLogin = open(next(login))
        show("3-device-id-login", deviceLogin)
        // Runs the OnClick semantics action directly rather than injecting a touch.
        compose.onNodeWithContentDescription("Checkbox").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("登录").performClick()

        val main = open(next(deviceLogin))
        show("4-main", main)
    }
}
