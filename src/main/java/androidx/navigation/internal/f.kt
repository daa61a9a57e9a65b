/*
 * Runs one of several unrelated single-argument callbacks, chosen by caseIndex, so callers fix
 * their case once when they build an instance. Each branch casts p1 to the type its caller passes.
 * It then logs it, hands it to a keyframes or drawing helper, saves a picked image URI, or fills a
 * lazy list. Every branch returns Unit. An argument of the wrong type throws ClassCastException at
 * the cast, and any caseIndex without its own branch falls to else, which expects a String.
 */
package androidx.navigation.internal

import android.net.Uri
import android.util.Log
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.calendar.ListIndexAction
import app.home.components.PulseType
import app.home.friends.RecordListItem
import app.home.friends.StickyHeaderLambda
import app.home.friends.toShortDate
import com.fenrivex.bamai.data.RecordData
import com.fenrivex.bamai.data.homeDataManager
import com.fenrivex.bamai.ui.constitution.bounceScaleKeyframes
import com.fenrivex.bamai.ui.constitution.drawSecondaryLegendMark
import com.fenrivex.bamai.ui.constitution.scaleKeyframes

@OptIn(ExperimentalFoundationApi::class)
@Suppress("UNCHECKED_CAST")
public class f(public val caseIndex: Int) : Function1<Any?, Unit> {
  override fun invoke(p1: Any?): Unit = when(caseIndex) {
    2 -> {
      // The cast binds tighter than the +, so p1 is cast first and then appended; a null p1 is
      // appended as the text null.
      Log.e("LoginManager", "指尖测量埋点失败" + p1 as String?)
      Unit
    }
    3 -> {
      Log.e("LoginManager", "ai面诊埋点失败" + p1 as String?)
      Unit
    }
    4 -> {
      Log.e("LoginManager", "ai舌诊埋点失败" + p1 as String?)
      Unit
    }
    5 -> {
      Log.e("LoginManager", "点击体质埋点失败" + p1 as String?)
      Unit
    }
    6 -> {
      Log.e("LoginManager", "设置埋点失败" + p1 as String?)
      Unit
    }
    // Cases 12 and 13 pass the keyframes builder to the shared scale animations, and case 14 draws
    // on the given DrawScope.
    12 -> scaleKeyframes(p1 as KeyframesSpec.KeyframesSpecConfig<Float>)
    13 -> bounceScaleKeyframes(p1 as KeyframesSpec.KeyframesSpecConfig<Float>)
    14 -> drawSecondaryLegendMark(p1 as DrawScope)
    15 -> {
      // Only checks the argument's type and then discards it.
      p1 as Int
      Unit
    }
    16 -> {
      p1 as Offset
      Unit
    }
    25 -> {
      // A null URI means no image was returned; only a non-null one is saved, as a string, as the
      // temporary friend image.
      val uri: Uri? = p1 as Uri?
      if (uri != null) {
        Log.d("AddFriendActivity", "图片已成功获取并缓存: $uri")
        homeDataManager.setTempFriendImage(uri.toString())
      } else {
        Log.e("AddFriendActivity", "获取图片失败或被取消")
      }
      Unit
    }
    26 -> {
      p1 as LazyListScope
      // A fixed sample list, not read from stored records, so the list shows the same entries on
      // every call.
      val allRecords = listOf(
         RecordData(
            pulseName = "平脉"
,             timeString = "2025/10/22 10:30"
,             pulseType = PulseType.PING_MAI
          )
,         RecordData(
            pulseName = "洪数脉"
,             timeString = "2025/10/21 10:30"
,             pulseType = PulseType.HONG_SHU_MAI
          )
,         RecordData(
            pulseName = "弦结脉"
,             timeString = "2025/10/21 10:30"
,             pulseType = PulseType.XUAN_JIE_MAI
          )
,         RecordData(
            pulseName = "弦结脉"
,             timeString = "2025/10/21 10:30"
,             pulseType = PulseType.XUAN_JIE_MAI
          )
,         RecordData(
            pulseName = "弦结脉"
,             timeString = "2025/10/20 10:30"
,             pulseType = PulseType.XUAN_JIE_MAI
          )
,         RecordData(
            pulseName = "弦结脉"
,             timeString = "2025/10/20 10:30"
,             pulseType = PulseType.XUAN_JIE_MAI
          )
,         RecordData(
            pulseName = "弦结脉"
,             timeString = "2025/10/19 10:30"
,             pulseType = PulseType.XUAN_JIE_MAI
          )
,         RecordData(
            pulseName = "弦结脉"
,             timeString = "2025/10/19 10:30"
,             pulseType = PulseType.XUAN_JIE_MAI
          )
,       )
      // groupBy keeps keys in first-seen order, so headers follow the list's order, and records
      // whose timeString give the same toShortDate key share one header and one block of items.
      val groupedRecords = allRecords.groupBy{ record ->
        val dateString = record.timeString
        toShortDate(dateString)
      }
      Log.d("TAG", "HomeScreen: $groupedRecords")
      // 遍历分组后的 Map
      groupedRecords.entries.forEach{ entry ->
        // entry.value 是当天的记录列表 (List<RecordData>)
        val recordsOnThisDay = entry.value
        // 使用 stickyHeader 渲染日期标题
        p1.stickyHeader { StickyHeaderLambda(0, entry, allRecords) }
        // 立即为该日期下的所有记录渲染列表项
        p1.items (
          count = recordsOnThisDay.size
,           key = null
,           contentType = ListIndexAction(recordsOnThisDay, 1)
,           itemContent = { index -> with(RecordListItem(recordsOnThisDay)) { Content(index) } }
)
      }
      Unit
    }
    27 -> {
      p1 as RecordData
      Unit
    }
    28 -> {
      val uri: Uri? = p1 as Uri?
      if (uri != null) {
        Log.d("FriendDetailActivity", "图片已成功获取并缓存: $uri")
        // Same handling as case 25, logged under this screen's tag.
        homeDataManager.setTempFriendImage(uri.toString())
      } else {
        Log.e("FriendDetailActivity", "获取图片失败或被取消")
      }
      Unit
    }
    else -> {
      // Only requires a String argument and discards it; a value of any other type throws.
      p1 as String
      Unit
    }
  }
}
