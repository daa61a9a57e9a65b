/*
 * Dispatches a two-argument function object by its fixed id. Most ids run a composable body
 * through invokeComposable with the Composer and change flags passed in. Id 6 instead handles a
 * pointer event by consuming it. Ids 3 to 5 show the guide screen, guide content inside a
 * full-size Surface, or guide content inside BamaiTheme. Id 27 draws the back icon, and any
 * unlisted id draws a centred bold heading.
 */
package com.fenrivex.bamai.ui.constitution

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.guide.GuideComposableLambdas
import com.fenrivex.bamai.ui.guide.GuideScreen
import com.fenrivex.bamai.ui.theme.BamaiTheme
import kotlin.jvm.functions.Function2

class ComposableLambda2(val `$id`: Int) : Function2<Any?, Any?, Any?> {
  /**
   * Each cast throws ClassCastException when the arguments do not fit the chosen id. Id 6 takes a
   * pointer change and an Offset, the others a Composer and an Int of change flags.
   */
  override fun invoke(p0: Any?, p1: Any?): Any? {
    when (`$id`) {
      3 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return invokeComposable(p0, tmp0_other_with_cast) { GuideScreen(null) }
      }
      4 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return invokeComposable(p0, tmp0_other_with_cast) {
          // imePadding and navigationBarsPadding keep the guide content clear of the soft keyboard
          // and the system navigation bar while the Surface fills the screen.
          val tmp2_surface = Surface(modifier = Modifier.fillMaxSize().imePadding().navigationBarsPadding(), content = GuideComposableLambdas.firstLambda as @Composable () -> Unit)
        }
      }
      5 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return invokeComposable(p0, tmp0_other_with_cast) {
          val tmp4_surface = BamaiTheme(false, GuideComposableLambdas.secondLambda as @Composable () -> Unit)
        }
      }
      6 -> {
        val tmp0 = p0 as PointerInputChange
        val tmp1 = p1 as Offset
        // Consuming the change marks it as handled, so later pointer handlers that check
        // consumption skip it.
        tmp0.consume()
        // The change is consumed, then the handler returns.
        return Unit
      }
      27 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return invokeComposable(p0, tmp0_other_with_cast) {
          // The content description gives the back icon a spoken label for accessibility services.
          val tmp1_image = Image(painter = painterResource(R.drawable.nav_icon_back), contentDescription = "返回")
        }
      }
      28 -> {
        p0 as Composer
        p1 as Int
      }
      else -> {
        // Every id not matched above falls through to here and draws the heading.
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return invokeComposable(p0, tmp0_other_with_cast) {
          // fillMaxWidth gives the heading the whole row, which is what lets TextAlign.Center
          // centre it on screen.
          val tmp2_text = Text(text = "个人信息保护提示", modifier = Modifier.fillMaxWidth(), style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold, color = Color(0xFF333333), textAlign = TextAlign.Center))
        }
      }
    }
    // Branches that do not return early, such as id 28, end here with Unit.
    return Unit
  }
}

// Runs a composable body with the composer and change flags handed to this function object.
@Suppress("UNCHECKED_CAST")
private fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
  (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
