package app.home.friends

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.home.ShareActivity

/**
 * Builds the share screen for a record id. Variant sets the wrapping: 0 adds BamaiTheme and
 * Surface, 1 adds only Surface, and any other value adds neither.
 */
class ShareScreenContent(

    private val recordId: String?,
    private val activity: ShareActivity,
    private val variant: Int,

) : Function2<Composer, Int, Unit> {

    // Composable body; the runtime invokes it with the composer and change flags
    private val content: @Composable () -> Unit = {
        when (variant) {
            0 -> BamaiTheme(false) {
                // imePadding keeps the share screen above the soft keyboard when it opens.
                Surface(
                    modifier = Modifier.fillMaxSize().imePadding(),
                ) {
                    // A null record id renders nothing, leaving an empty surface for variants 0 and 1.
                    recordId?.let {
                        shareScreen(
                            recordId = it, onBack = remember(activity) { { activity.finish() } }
                        )
                    }
                }
            }
            1 -> {
                Surface(modifier = Modifier
                    .fillMaxSize()
                    .imePadding()) {
                    recordId?.let {
                        shareScreen(
                            recordId = it, onBack = remember(activity) { { activity.finish() } }
                        )
                    }
                }
            }
            else -> {
                recordId?.let {
                    shareScreen(
                        recordId = it, onBack = remember(activity) { { activity.finish() } }
                    )
                }
            }
        }
    }

    /**
     * Passes the composer and change flags unchanged to the content lambda.
     */
    override fun invoke(p1v: Composer, p2v: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p1v, p2v)
    }
}
