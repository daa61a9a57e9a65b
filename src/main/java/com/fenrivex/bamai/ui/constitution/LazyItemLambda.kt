/*
 * Renders the closing item of a lazy list: an underlined link, a centred disclaimer below it, and
 * trailing space. invoke casts its three arguments to the item scope, the Composer and the change
 * flags, then hands them to invokeItemComposable, which runs the body as a ComposableLambda. The
 * id is stored, but the when has only an else branch.
 */
package com.fenrivex.bamai.ui.constitution

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.ui.webview.WebViewActivity
import kotlin.jvm.functions.Function3

/**
 * Content for one lazy-list item: every id draws the disclaimer footer below.
 */
class LazyItemLambda(
  val context: Context,
  val `$id`: Int,
) : Function3<Any?, Any?, Any?, Unit> {
  override fun invoke(
    p0: Any?,
    p1: Any?,
    p2: Any?,
  ) {
    when (`$id`) {
      else -> {
        // Arguments passed in a different order or of other types throw ClassCastException here,
        // before anything is drawn.
        val tmp0_other_with_cast = p0 as LazyItemScope
        p1 as Composer
        val tmp1_other_with_cast = p2 as Int
        invokeItemComposable(tmp0_other_with_cast, p1, tmp1_other_with_cast) {
          // remember keeps one interaction source across recompositions for the clickable link.
          // The link passes a null indication, so a press shows no ripple.
          val interactionSource = remember ({ MutableInteractionSource() })
          val tmp5_column = Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Bottom-centre alignment centres the link horizontally within the full-width box.
            val tmp8_box = Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
              // The link opens the web page, as the constitution screen's footer does.
              val tmp10_text = Text(text = "健康信息来源与说明", modifier = Modifier.clickable(interactionSource = interactionSource, indication = null, onClick = { context.startActivity(WebViewActivity.createIntent(context)) }), color = Color(0xFFA1968A), style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp, textDecoration = TextDecoration.Underline, fontWeight = FontWeight.Bold))
            }
            // This 8 dp gap separates the link from the disclaimer.
            Spacer(Modifier.height(8.dp))
            // fillMaxWidth is needed for TextAlign.Center to centre the disclaimer across the
            // screen rather than within its own width.
            val tmp13_text = Text(text = "*把脉结果仅供参考，不具备任何医学诊疗意义*", modifier = Modifier.fillMaxWidth(), color = Color(0xFFA1968A), textAlign = TextAlign.Center, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            // The 20 dp spacer leaves room below the disclaimer at the end of the list.
            Spacer(Modifier.height(20.dp))
          }
        }
      }
    }
  }
}

// Runs a composable item body with the scope, composer and change flags handed to this function object.
@Suppress("UNCHECKED_CAST")
private fun invokeItemComposable(scope: LazyItemScope, composer: Composer, changed: Int, content: @Composable LazyItemScope.() -> Unit) {
  (content as ComposableLambda).invoke(scope, composer, changed)
}
