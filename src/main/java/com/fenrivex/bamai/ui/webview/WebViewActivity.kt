/*
 * Shows one web page in Compose, with a title taken from the launching intent. The composable
 * reports the WebView it creates back through onWebViewCreated, and that lets the back callback
 * step through the page history.
 */
package com.fenrivex.bamai.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.webview.WebViewContent

/**
 * 网页: shows the page given by extra_html_file under the title extra_title. Back goes back in the
 * page's history first.
 */
class WebViewActivity : ComponentActivity() {
    /**
     * Null until onWebViewCreated runs; until then back just finishes.
     */
    private var webView: WebView? = null

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_HTML_FILE = "extra_html_file"
        private const val INFO_SOURCE_URL = "https://docs.example/doc/info/"

        /** Without a page given, the page is 健康信息来源与说明, as the info links ask. */
        fun createIntent(context: Context, title: String = "健康信息来源与说明", htmlFile: String = INFO_SOURCE_URL): Intent =
            Intent(context, WebViewActivity::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_HTML_FILE, htmlFile)

        /**
         * This and infoSourceIntent both give the info page with its default title.
         */
        fun newIntent(context: Context): Intent = createIntent(context)

        fun infoSourceIntent(context: Context): Intent = createIntent(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Missing extras become empty strings rather than null.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val htmlFile = intent.getStringExtra(EXTRA_HTML_FILE) ?: ""
        // Tied to this activity's lifecycle by passing this to addCallback.
        onBackPressedDispatcher.addCallback(this) {
            if (webView?.canGoBack() == true) webView?.goBack() else finish()
        }
        setContent { WebViewContent(title, htmlFile, this) }
    }

    /**
     * Called by the page content; keeps the latest view for back handling.
     */
    fun onWebViewCreated(view: WebView) {
        webView = view
    }
}
