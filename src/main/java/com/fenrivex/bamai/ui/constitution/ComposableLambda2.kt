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
import com.fenrivex.bamai.ui.settings.ComposableSingletons
import com.fenrivex.bamai.ui.settings.ignorePhoneAndCode
import com.fenrivex.bamai.ui.settings.issueDescriptionText
import com.fenrivex.bamai.ui.settings.noOpReasonResult
import com.fenrivex.bamai.ui.theme.BamaiTheme as ContentSurface
import kotlin.jvm.functions.Function2

/**
 * One function object stands in for many two-argument lambdas. `$id` picks the body that runs, and
 * any id not matched below, negatives included, draws the heading in the else branch.
 */
class ComposableLambda2(val `$id`: Int) : Function2<Any?, Any?, Any?> {
  /**
   * Each cast throws ClassCastException when the arguments do not fit the chosen id. Most ids take
   * a Composer and an Int of change flags, id 7 takes two Strings, and id 26 takes a String and a
   * String callback.
   */
  override fun invoke(p0: Any?, p1: Any?): Any? {
    when (`$id`) {
      0 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        // Ids 0 to 2 and 8 to 24 only forward to a stored lambda, so the result is whatever that
        // lambda returns.
        return com.fenrivex.bamai.ui.constitution.ComposableSingletons.TodayWellnessCardKt.lambda_815086506(p0, tmp0_other_with_cast)
      }
      1 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return com.fenrivex.bamai.ui.constitution.ComposableSingletons.TodayWellnessCardKt.lambda_1319366792(p0, tmp0_other_with_cast)
      }
      2 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return com.fenrivex.bamai.ui.constitution.ComposableSingletons.TodayWellnessCardKt.lambda_1823646690(p0, tmp0_other_with_cast)
      }
      3 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return invokeComposable(p0, tmp0_other_with_cast) { GuideScreen(null) }
      }
      4 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return invokeComposable(p0, tmp0_other_with_cast) {
          // Inset padding modifiers consume what they apply, so the bottom inset shared by the
          // keyboard and the navigation bar is padded once, not twice.
          val tmp2_surface = Surface(modifier = Modifier.fillMaxSize().imePadding().navigationBarsPadding(), content = GuideComposableLambdas.lambda_1449495349)
        }
      }
      5 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return invokeComposable(p0, tmp0_other_with_cast) {
          val tmp4_surface = ContentSurface(false, GuideComposableLambdas.lambda_332745012)
        }
      }
      6 -> {
        val tmp0 = p0 as PointerInputChange
        // The second argument is cast before consume(), so a non-Offset value fails with the
        // change still unconsumed.
        val tmp1 = p1 as Offset
        tmp0.consume()
        // The change is consumed, then the handler always fails.
        throw NullPointerException()
      }
      7 -> {
        val tmp0_other_with_cast = p0 as String
        val tmp1_other_with_cast = p1 as String
        // Ids 7 and 26 are not composables. They return the callee's result rather than Unit.
        return ignorePhoneAndCode(tmp0_other_with_cast, tmp1_other_with_cast)
      }
      8 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.AboutAppActivityKt.lambda_142749596(p0, tmp0_other_with_cast)
      }
      9 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.ChangePhoneScreenKt.lambda_236872983(p0, tmp0_other_with_cast)
      }
      10 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.IssueFeedbackScreenKt.lambda_1359590281(p0, tmp0_other_with_cast)
      }
      11 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.IssueFeedbackScreenKt.lambda_1962524529(p0, tmp0_other_with_cast)
      }
      12 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.LogoutScreenKt.lambda_2003405637(p0, tmp0_other_with_cast)
      }
      13 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.LogoutScreenKt.lambda_693851289(p0, tmp0_other_with_cast)
      }
      14 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.PhoneScreenKt.lambda_2115779975(p0, tmp0_other_with_cast)
      }
      15 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.SettingActivityKt.lambda_1228945631(p0, tmp0_other_with_cast)
      }
      16 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.SettingActivityKt.lambda_1436934834(p0, tmp0_other_with_cast)
      }
      17 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.SettingActivityKt.lambda_442499800(p0, tmp0_other_with_cast)
      }
      18 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.SettingGroupKt.lambda_396507919(p0, tmp0_other_with_cast)
      }
      19 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.SettingsScreenKt.lambda_1118418597(p0, tmp0_other_with_cast)
      }
      20 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.SettingsScreenKt.lambda_203200965(p0, tmp0_other_with_cast)
      }
      21 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.UserInfoScreenKt.lambda_160490339(p0, tmp0_other_with_cast)
      }
      22 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.VipMemberCardKt.lambda_1041723690(p0, tmp0_other_with_cast)
      }
      23 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.VipMemberCardKt.lambda_126727913(p0, tmp0_other_with_cast)
      }
      24 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return ComposableSingletons.VipMemberCardKt.lambda_1342104145(p0, tmp0_other_with_cast)
      }
      25 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return issueDescriptionText(p0, tmp0_other_with_cast)
      }
      26 -> {
        val tmp0_other_with_cast = p0 as String
        val tmp1_other_with_cast = p1 as (String) -> Unit
        return noOpReasonResult(tmp0_other_with_cast, tmp1_other_with_cast)
      }
      27 -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return invokeComposable(p0, tmp0_other_with_cast) {
          // Accessibility services read this description aloud for the back icon.
          val tmp1_image = Image(painter = painterResource(R.drawable.nav_icon_back), contentDescription = "返回")
        }
      }
      28 -> {
        p0 as Composer
        // Id 28 only checks the argument types, draws nothing and ends at the Unit return below.
        p1 as Int
      }
      else -> {
        p0 as Composer
        val tmp0_other_with_cast = p1 as Int
        return invokeComposable(p0, tmp0_other_with_cast) {
          // 0xFF333333 is an opaque dark grey. The bold headline is centred across the full width.
          val tmp2_text = Text(text = "个人信息保护提示", modifier = Modifier.fillMaxWidth(), style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold, color = Color(0xFF333333), textAlign = TextAlign.Center))
        }
      }
    }
    // Reached by id 28 and by the invokeComposable branches, whose helper returns Unit.
    return Unit
  }
}

// Runs a composable body with the composer and change flags handed to this function object.
@Suppress("UNCHECKED_CAST")
private fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
  (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
