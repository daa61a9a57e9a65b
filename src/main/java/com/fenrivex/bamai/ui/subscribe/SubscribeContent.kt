/*
 * Builds the subscribe page inside the light theme. Back is wired to finish, and the two agreement
 * links open the web page activity through openPage.
 */
package com.fenrivex.bamai.ui.subscribe

import android.content.Intent
import androidx.compose.animation.core.g
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.webview.WebViewActivity
import subscribe.ui.SubscribeScreen

/**
 * The subscribe page: the plans of the view model; the pay click is the dispatcher's subscribe
 * kind, which keeps the chosen plan's id in payId.
 */
@Composable
fun SubscribeContent(activity: SubscribeActivity) {
    // Remembered so the chosen id survives recomposition; it starts at 0.
    val payId = remember { mutableLongStateOf(0L) }
    // Keyed on the activity, so the handler is rebuilt only when a different activity is passed.
    val onPay = remember(activity) { g(23, activity, payId) }
    BamaiTheme(false) {
        SubscribeScreen(
            viewModel = activity.viewModel,
            onBackClick = { activity.finish() },
            onSubscribeClick = { onPay(it) },
            onRestorePurchaseClick = {},
            onUserAgreementClick = { openPage(activity, "用户协议", "https://app.example/doc/self/") },
            onPrivacyPolicyClick = { openPage(activity, "隐私政策", "https://app.example/doc/pp/") },
        )
    }
}

private fun openPage(activity: SubscribeActivity, title: String, url: String) {
    // These extra keys match WebViewActivity's EXTRA_TITLE and EXTRA_HTML_FILE.
    activity.startActivity(
        Intent(activity, WebViewActivity::class.java).putExtra("extra_title", title).putExtra("extra_html_file", url)
    )
}
