package app.home.friends

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The fixed rows around the home records: the "记录" title with its "查看更多" link above them and a
 * gap below them.
 */
@Suppress("UNCHECKED_CAST")
internal object RecordListSingletons {
    private val headerContent: @Composable () -> Unit = { SectionHeader(true) }
    private val footerContent: @Composable () -> Unit = { Spacer(Modifier.height(20.dp)) }
    val header = { _: LazyItemScope, composer: Composer, changed: Int -> (headerContent as (Composer, Int) -> Unit)(composer, changed) }
    val footer = { _: LazyItemScope, composer: Composer, changed: Int -> (footerContent as (Composer, Int) -> Unit)(composer, changed) }
}
