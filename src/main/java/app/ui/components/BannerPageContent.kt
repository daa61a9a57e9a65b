/*
 * Renders one page of a horizontal banner pager, where the pager's page number is mapped onto a
 * position in the banner list so that pages wrap around it. A page shows its banner's head picture
 * only when `newHeadPic` is set, and is empty otherwise. Tapping the picture calls `b` with the
 * banner and the context. The success and error callbacks pass the shared `imageState` to
 * `StateSetterAction` with kinds 4 and 5.
 */
package app.ui.components

import android.content.Context
import androidx.compose.animation.core.b
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.calendar.StateSetterAction
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.fenrivex.bamai.data.BannerData

/**
 * Implements the pager's page-content signature directly, so one instance can be handed to the
 * pager as its page lambda.
 */
class BannerPageContent(
    private val banners: List<BannerData>,
    private val pageCount: Int,
    private val context: Context,
    private val imageState: MutableState<Any?>,
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Pages are counted from Int.MAX_VALUE / 2, and a non-negative modulo folds them onto the
        // list. With 3 banners, the page one before that midpoint gives offset -1, then (-1 % 3 +
        // 3) % 3 = 2, which is the last banner. When pageCount is 0, the offset is used unchanged.
        val pageContent: @Composable () -> Unit = {
            val offset = page - Int.MAX_VALUE / 2
            val realIndex = if (pageCount != 0) ((offset % pageCount) + pageCount) % pageCount else offset
            val banner = banners[realIndex]
            val newHeadPic = banner.newHeadPic
            if (newHeadPic != null) {
                // The picture URL is the base URL followed directly by `newHeadPic`, with no
                // separator added between them.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        // The system property bamai.pictures.baseUrl points the pictures at another server, as bamai.api.baseUrl does the API
                        .data((System.getProperty("bamai.pictures.baseUrl") ?: "https://api.example/api") + newHeadPic)
                        .crossfade(true)
                        .build(),
                    contentDescription = banner.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            onClick = remember(banner, context) { b(12, banner, context) },
                        ),
                    onSuccess = remember { StateSetterAction(4, imageState) },
                    onError = remember { StateSetterAction(5, imageState) },
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
        // Runs the page body with the pager's composer; the page is always recomposed.
        @Suppress("UNCHECKED_CAST")
        (pageContent as (Composer, Int) -> Unit)(composer, 0)
    }
}
