/*
 * Launches WebViewActivity under Robolectric with a title and a URL, then checks that the title
 * shows as Compose text and that the activity's WebView was given exactly that URL to load.
 */
package com.fenrivex.bamai.ui.webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Searches depth-first and returns the view itself if it is a WebView, else the first one
     * found among its children in index order, or null if the tree has none.
     */
    private fun View.findWebView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findWebView() } }

    @Test
    fun opensThePageUnderItsTitle() {
        val url = "https://docs.example/doc/pp/"
        val intent = WebViewActivity.createIntent(ApplicationProvider.getApplicationContext(), "隐私政策", url)
        ActivityScenario.launch<WebViewActivity>(intent).use {
            it.onActivity { activity ->
                compose.onNodeWithText("隐私政策").assertExists()
                assertEquals(url, shadowOf(activity.window.decorView.findWebView()).lastLoadedUrl)
            }
        }
    }
}
