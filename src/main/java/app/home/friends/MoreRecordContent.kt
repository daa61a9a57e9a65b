/*
 * Composes the more-record screen through three nested instances of this class, stage 0 reaching
 * stage 2 through stage 1. The last stage hands MoreRecordScreen a back action that finishes the
 * activity and a click action that receives each record.
 */
package app.home.friends

import androidx.compose.animation.core.b
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.fenrivex.bamai.data.RecordData
import com.fenrivex.bamai.ui.theme.BamaiTheme

import com.fenrivex.bamai.ui.home.MoreRecordActivity

/** Content of the more-record screen, built in stages: theme, surface, then the screen itself. */
internal class MoreRecordContent(
    private val activity: MoreRecordActivity,
    private val stage: Int,
) {
    @Composable
    fun Content() {
        when (this.stage) {
            0 -> {
                BamaiTheme(false) {
                    MoreRecordContent(this.activity, 1).Content()
                }
            }

            1 -> {
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .imePadding()
                ) {
                    MoreRecordContent(this.activity, 2).Content()
                }
            }

            else -> {
                // remember keyed on the activity keeps the same lambda across recompositions, so
                // MoreRecordScreen is not handed a new callback each time.
                val onBackClick = remember(this.activity) { { this.activity.finish() } }
                // Each click builds b(15, record, activity) and invokes it at once. The trailing
                // Unit makes the lambda return Unit.
                val onRecordClick = remember(this.activity) { { record: RecordData -> b(15, record, this.activity).invoke(); Unit } }
                MoreRecordScreen(onBackClick, onRecordClick)
            }
        }
    }
}
