/*
 * Builds the calendar screen by calling itself down three levels: kind 0 applies the theme, kind 1
 * adds a full-screen Surface padded for the soft keyboard, and any other kind shows
 * DateLabel.Content with a dispatcher tied to the activity.
 */
package app.calendar

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fenrivex.bamai.ui.calendar.CalendarActivity
import app.dispatch.TaskDispatcher
import com.fenrivex.bamai.ui.theme.BamaiTheme

/**
 * 日历页面内容：外层包装 → 全屏 Surface → 页面主体
 */
@Composable
fun CalendarContent(activity: CalendarActivity, kind: Int) {
    when (kind) {
        0 -> {
            // Entry point is kind 0; each level only hands the next kind down.
            BamaiTheme(false) { CalendarContent(activity, 1) }
        }

        // 全屏并避让软键盘的 Surface
        1 -> {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
            ) {
                val contentKind = 2
                CalendarContent(activity, contentKind)
            }
        }

        else -> {
            // 回调按 activity 缓存
            val taskDispatcher = remember(activity) {
                TaskDispatcher(activity, 12)
            }
            DateLabel.Content(taskDispatcher)
        }
    }
}
