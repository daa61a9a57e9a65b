/*
 * Advances the pager one page every three seconds while autoScroll is true, and it ends quietly
 * when the calling coroutine is cancelled.
 */
package app.ui.components

import androidx.compose.foundation.pager.PagerState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

suspend fun AutoScrollEffect(autoScroll: Boolean, pagerState: PagerState) { try {
    if (autoScroll) {
        delay(3000L)
        while (true) {
            val next = pagerState.currentPage + 1
            // On the last page it stops moving but keeps looping.
            if (next < pagerState.pageCount) {
                pagerState.animateScrollToPage(next)
            }
            delay(3000L)
        }
    }
} catch (e: CancellationException) {
    // Silently handle cancellation
} }
