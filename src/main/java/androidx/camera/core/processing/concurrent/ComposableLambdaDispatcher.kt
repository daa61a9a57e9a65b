/*
 * Runs one of many bodies chosen by the integer given at construction, behind a single
 * three-argument function type. Index 0 builds a DualSurfaceProcessor from a dynamic range and two
 * composition settings. Index 1 forwards an applier, a slot writer and a remember manager to an
 * operation. Indexes 2 to 12 forward a layout scope, a Composer and Int change flags to composable
 * functions held in singleton objects. Every higher index builds its content inline and runs it
 * through runContent. The caller must pass arguments whose runtime types match the chosen index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.camera.core.processing.concurrent

import androidx.camera.core.CompositionSettings
import androidx.camera.core.DynamicRange
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.changelist.Operation
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.ui.constitution.`ComposableSingletons$ConstitutionRadarHeaderKt`
import com.fenrivex.bamai.ui.constitution.`ComposableSingletons$ConstitutionScreenKt`
import com.fenrivex.bamai.ui.constitution.`ComposableSingletons$DietWellnessCardKt`
import com.fenrivex.bamai.ui.constitution.`ComposableSingletons$NoVipHeaderKt`
import com.fenrivex.bamai.ui.constitution.`ComposableSingletons$TodayWellnessCardKt`
import widgets.ItemMarker

/**
 * lambdaIndex is the only state and is never reassigned, so an instance runs the same branch on
 * every call.
 */
class ComposableLambdaDispatcher(val lambdaIndex: Int) :
  Function3<Any?, Any?, Any?, Any?> {
  /**
   * Each branch casts its raw arguments to the types its target needs, so a wrong type for the
   * index throws ClassCastException before the target runs. Any index not matched below, including
   * a negative one, falls to the else branch. Branch 0 returns the new processor, while every
   * composable branch returns whatever its target or runContent returns.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (lambdaIndex) {
    // Both settings parameters have the same type, so their order is only positional: swapping p2
    // and p3 still compiles and casts without error.
    0 -> DualSurfaceProcessor(
      p1 as DynamicRange,
      p2 as CompositionSettings,
      p3 as CompositionSettings
    )
    // The three arguments are cast and passed on in applier, slot writer, remember manager order,
    // and the call's result is returned unchanged.
    1 -> Operation.TestOperation.a(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
    // For indexes 2 to 12, p3 is unboxed to Int, so a null or non-Int flags argument throws at the
    // cast.
    2 -> `ComposableSingletons$ConstitutionRadarHeaderKt`.headerColumn(p1 as ColumnScope, p2 as Composer, p3 as Int)
    // Indexes do not follow the item names in order: 3 is sixthItem, 5 is firstItem and 9 is
    // fourthItem, so check this table rather than counting.
    3 -> `ComposableSingletons$ConstitutionScreenKt`.sixthItem(p1 as LazyItemScope, p2 as Composer, p3 as Int)
    4 -> `ComposableSingletons$ConstitutionScreenKt`.seventhItem(p1 as LazyItemScope, p2 as Composer, p3 as Int)
    5 -> `ComposableSingletons$ConstitutionScreenKt`.firstItem(p1 as LazyItemScope, p2 as Composer, p3 as Int)
    6 -> `ComposableSingletons$ConstitutionScreenKt`.fifthItem(p1 as LazyItemScope, p2 as Composer, p3 as Int)
    7 -> `ComposableSingletons$ConstitutionScreenKt`.thirdItem(p1 as LazyItemScope, p2 as Composer, p3 as Int)
    8 -> `ComposableSingletons$ConstitutionScreenKt`.secondItem(p1 as LazyItemScope, p2 as Composer, p3 as Int)
    9 -> `ComposableSingletons$ConstitutionScreenKt`.fourthItem(p1 as LazyItemScope, p2 as Composer, p3 as Int)
    // This is the only branch from 2 to 12 whose receiver is a RowScope, so callers must supply a
    // row scope here and a column or lazy item scope for its neighbours.
    10 -> `ComposableSingletons$DietWellnessCardKt`.cardRow(p1 as RowScope, p2 as Composer, p3 as Int)
    11 -> `ComposableSingletons$NoVipHeaderKt`.headerColumn(p1 as ColumnScope, p2 as Composer, p3 as Int)
    12 -> `ComposableSingletons$TodayWellnessCardKt`.cardColumn(p1 as ColumnScope, p2 as Composer, p3 as Int)
    // From here on, the trailing lambda is a composable extension on the cast scope, and
    // runContent invokes it in its compiled form with the raw composer and flags. Branches 13, 18,
    // 22 and 26 differ only in colour or not at all, so editing one leaves the others unchanged.
    13 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "取消",
        color = Color(0xFFA1968A),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
      )
    }
    14 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "保存",
        color = Color(0xFFA1968A),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
      )
    }
    15 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "取消",
        color = Color(0xFF333333),
        fontSize = 16.sp
      )
    }
    16 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "确认",
        color = Color(0xFFFFFFFF),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
      )
    }
    17 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "删除",
        color = Color(0xFF7E5F31),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
      )
    }
    18 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "取消",
        color = Color(0xFFA1968A),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
      )
    }
    19 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "保存",
        color = Color(0xFFA1968A),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
      )
    }
    20 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "拍摄照片",
        color = Color(0xFF695A52),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
      )
    }
    21 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "选择照片",
        color = Color(0xFF695A52),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
      )
    }
    22 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "取消",
        color = Color(0xFFAE8772),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
      )
    }
    // Branches 23 and 24 set only the text, so colour, size and weight come from the surrounding
    // Material theme and local text style.
    23 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "不同意"
      )
    }
    24 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "同意"
      )
    }
    // This branch needs a lazy item scope rather than a row scope. Its body is one string joined
    // with line breaks, and its colour is set by copying bodyMedium, so the other typography
    // values stay as the theme defines them.
    25 -> runContent(p1 as LazyItemScope, p2, p3) {
      Text(
        text = "在您使用本应用前，请仔细阅读并充分理解本《个人信息保护提示》。\n" +
          "\n" +
          "一、我们收集的信息\n" +
          "1. 设备信息：包括AndroidID、IDFA、IDFV、OAID、OpenUDID、GUID信息、已安装APP、传感器、剪切板信息等。\n" +
          "2. 网络信息：包括IP地址、网络连接状态等。\n" +
          "3. 使用信息：包括应用使用频率、功能使用情况等统计数据。\n" +
          "\n" +
          "二、信息使用目的\n" +
          "1. 改善产品和服务质量，优化用户体验。\n" +
          "2. 保障应用安全，防止欺诈和滥用行为。\n" +
          "3. 统计安装和使用情况，提供产品改进建议。\n" +
          "\n" +
          "三、信息安全保护\n" +
          "1. 我们采用加密技术保护您的个人信息安全。\n" +
          "2. 严格限制员工访问用户个人信息的权限。\n" +
          "3. 定期进行安全评估和漏洞修复。\n" +
          "\n" +
          "四、您的权利\n" +
          "1. 您可以随时查看、更正或删除您的个人信息。\n" +
          "2. 您可以撤回之前授予的权限。\n" +
          "3. 您可以注销账户。\n" +
          "\n" +
          "五、第三方SDK\n" +
          "本应用集成以下第三方SDK：\n" +
          "1. 微信SDK：用于微信支付功能\n" +
          "2. 网络请求库：用于数据传输\n" +
          "3. 图片加载库：用于图片展示\n" +
          "4. 本地存储库：用于数据存储\n" +
          "5. 友盟组件化基础库：用于友盟移动统计SDK的基础库\n" +
          "6. 友盟移动统计SDK：用于统计功能\n" +
          "7. android官方库：用于基本的功能开发\n" +
          "\n" +
          "六、联系方式\n" +
          "如您对本提示有任何疑问，请通过以下方式联系我们：\n" +
          "邮箱：contact@mail.example\n" +
          "小红书官方账号：示例账号",
        style = MaterialTheme.typography.bodyMedium.copy(
          color = Color(0xFF333333),
        ),
      )
    }
    26 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "取消",
        color = Color(0xFFA1968A),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
      )
    }
    27 -> runContent(p1 as RowScope, p2, p3) {
      Text(
        text = "保存",
        color = Color(0xFFA1968A),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
      )
    }
    // The marker receives a boolean and a colour positionally, so their order must match the
    // ItemMarker parameter list.
    28 -> runContent(p1 as LazyItemScope, p2, p3) {
      ItemMarker(
        true,
        Color(0xFFA34040),
      )
    }
    else -> runContent(p1 as LazyItemScope, p2, p3) {
      // This row places a 20dp spacer, then a column holding a 1dp by 5dp line above a 9dp circle.
      // Because the column centres its children horizontally, the line sits over the circle's
      // middle: (9 - 1) / 2 = 4dp of space on each side of the line.
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        content = {
          Spacer(
            modifier = Modifier.width(20.dp),
          )
          Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
              Box(
                modifier = Modifier.height(5.dp).width(1.dp).background(
                  color = Color(0xFFDDCFBD),
                ),
              )
              Box(
                modifier = Modifier.size(9.dp).background(
                  color = Color(0xFFCA4B4B),
                  shape = CircleShape,
                ),
              )
            },
          )
        },
      )
    }
  }
}

// A composable lambda with a receiver is compiled to a function that also takes
// the composer and the change flags, so it can be invoked with the raw arguments.
@Suppress("UNCHECKED_CAST")
private fun <S> runContent(scope: S, composer: Any?, changed: Any?, content: @Composable S.() -> Unit): Any? =
  (content as Function3<S, Composer, Int, Unit>).invoke(scope, composer as Composer, changed as Int)
