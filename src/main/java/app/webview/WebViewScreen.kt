/*
 * Shows a page in a WebView under a top bar with a back button, and covers it with a spinner until
 * a page finishes loading. The composable owns two states, loading and dialog, and passes them
 * into createWebView. That function's WebViewClient clears the loading state in onPageFinished. It
 * raises the dialog when a link with a scheme other than http or https finds no app to open it.
 * The dialog's confirm button calls openXhsMarket, and its cancel button only closes it.
 * onWebViewCreated runs before loadUrl, so the caller gets the view before any page starts
 * loading.
 */
package app.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.fenrivex.bamai.smart.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewScreen(
    title: String,
    htmlFile: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    onWebViewCreated: (WebView) -> Unit
) {
    // The composition's context, captured here so the dialog's confirm button can start the store
    // activity.
    val context = LocalContext.current
    // Shared with the web view factory, which updates them while the page loads.
    val isLoading = remember { mutableStateOf(true) }
    val showDialog = remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(title, color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.Medium) },
            navigationIcon = { IconButton(onBackClick) { Image(painterResource(R.drawable.nav_icon_back), "返回") } },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFF8F6F1))
        )
        // weight(1f) gives this box all the column height left below the top bar, and
        // navigationBarsPadding keeps the page above the system navigation bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1.0f)
                .navigationBarsPadding()
        ) {
            // AndroidView runs the factory only once, when the view enters composition, and no
            // update block is given. A later change to htmlFile therefore does not reload a
            // WebView that already exists.
            val factory = remember(htmlFile, onWebViewCreated) {
                { context: Context -> createWebView(context, htmlFile, onWebViewCreated, isLoading, showDialog) }
            }
            AndroidView(
                factory = factory,
                modifier = Modifier.fillMaxSize()
            )
            // The spinner box comes after the AndroidView in the same Box, so it is drawn over the
            // page. isLoading is never set back to true, so later navigations show no spinner.
            if (isLoading.value) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = Color(0xFF7E5F31))
                }
            }
        }
    }

    if (showDialog.value) {
        // The lambda is remembered without keys. This is safe because it only captures showDialog,
        // which is itself remembered for the life of this composition.
        val onDismissRequest = remember { { setShowDialog(showDialog, false) } }
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = { TextButton({ openXhsMarket(context, showDialog) }) { Text("确定") } },
            dismissButton = { TextButton(onDismissRequest) { Text("取消") } },
            title = { Text("提示") },
            text = { Text("未安装小红书APP，是否跳转到应用商店下载？") }
        )
    }
}

/**
 * A plain setter shared by the WebViewClient callback and the dialog buttons. Each write to the
 * state triggers recomposition of the readers of showDialog.
 */
fun setShowDialog(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

/**
 * The page's web view: it loads [htmlFile] and clears [isLoading] when the page has loaded. A link
 * of another scheme than http(s), such as 小红书's, opens its app, or raises [showDialog] when no app
 * takes it.
 */
private fun createWebView(
    context: Context,
    htmlFile: String,
    onWebViewCreated: (WebView) -> Unit,
    isLoading: MutableState<Boolean>,
    showDialog: MutableState<Boolean>
): View = WebView(context).apply {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    webViewClient = object : WebViewClient() {
        // This can fire for every navigation, but it only ever clears the flag.
        override fun onPageFinished(view: WebView, url: String?) {
            isLoading.value = false
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Returning false lets the WebView load web links itself. Any other scheme, for
            // example mailto:, is handed to the system as an ACTION_VIEW intent.
            if (request.url.scheme == "http" || request.url.scheme == "https") return false
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
            } catch (e: ActivityNotFoundException) {
                setShowDialog(showDialog, true)
            }
            // Returning true in both branches stops the WebView from trying to load a URL it
            // cannot display.
            return true
        }
    }
    onWebViewCreated(this)
    // htmlFile is passed to loadUrl unchanged, so it must already be a full loadable URL, not a
    // bare file name.
    loadUrl(htmlFile)
}

/** The dialog's confirm: closes it and opens 小红书's page in the app store. */
private fun openXhsMarket(context: Context, showDialog: MutableState<Boolean>) {
    // The dialog closes before the store launch is attempted. If no app handles market: URIs, the
    // exception is swallowed and the user only sees the dialog close.
    setShowDialog(showDialog, false)
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.xingin.xhs")))
    } catch (e: ActivityNotFoundException) {
    }
}
