/*
 * Hosts WebViewScreen inside BamaiTheme (called with false) on a full-size surface, and connects
 * the screen to the activity: the back button finishes the activity, and each WebView the screen
 * builds is handed to the activity's onWebViewCreated.
 */
package app.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fenrivex.bamai.ui.webview.WebViewActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme

@Composable
fun WebViewContent(
    title: String,
    htmlFile: String,
    activity: WebViewActivity
) {
    BamaiTheme(false) {
        // imePadding shrinks the surface while the soft keyboard is open, so the page's input
        // fields are not hidden under it.
        Surface(modifier = Modifier.fillMaxSize().imePadding()) {
            // Both callbacks are rebuilt only when the activity instance changes.
            val onBackClick = remember(activity) { { activity.finish() } }
            val onWebViewCreated = remember(activity) { { webView: WebView -> activity.onWebViewCreated(webView) } }
            WebViewScreen(
                title = title,
                htmlFile = htmlFile,
                onBackClick = onBackClick,
                onWebViewCreated = onWebViewCreated
            )
        }
    }
}
