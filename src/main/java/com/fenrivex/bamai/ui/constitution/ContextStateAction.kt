/*
 * Runs one of two click actions chosen by id. Id 0 passes the context and state to
 * dismissSheetAndOpenWebView. Any other id clears the shared flag, then tries an app-store page.
 */
package com.fenrivex.bamai.ui.constitution

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import util.setFlag
import kotlin.jvm.functions.Function0

class ContextStateAction(
  val context: Context,
  val state: MutableState<Boolean>,
  val `$id`: Int,
) : Function0<Unit> {
  override operator fun invoke() {
    when (`$id`) {
      0 -> dismissSheetAndOpenWebView(context, state)
      else -> {
        state.setFlag(false)
        try {
          val xhsMarketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.xingin.xhs"))
          context.startActivity(xhsMarketIntent)
        } catch (e: Exception) {
          // If no store app handles the market scheme, the browser link is tried; a failure there
          // is swallowed.
          try {
            val xhsBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.xiaohongshu.com/user/profile/000000000000000000000000?xsec_token=XSEC_TOKEN_PLACEHOLDER&xsec_source=pc_search"))
            context.startActivity(xhsBrowserIntent)
          } catch (e: Exception) {
          }
        }
      }
    }
  }
}
