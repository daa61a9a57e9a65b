/*
 * Gives callers one place to get the intent that opens the information-source web page.
 */
package navigation

import android.content.Context
import android.content.Intent
import com.fenrivex.bamai.ui.webview.WebViewActivity

object IntentFactory {
    /** The 健康信息来源与说明 page. */
    fun buildWebViewIntent(context: Context): Intent = WebViewActivity.infoSourceIntent(context)
}
