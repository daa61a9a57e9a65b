package com.fenrivex.bamai.ui.webview

import androidx.activity.ComponentActivity

/**
 * 网页: shows the page given by extra_html_file under the title extra_title (joined by the settings work).
 */
class WebViewActivity : ComponentActivity()
