package inspection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** The picture at imageUrl, full width: the body of the view that is captured to save it (kind 0). */
class ImageContent(val imageUrl: String, val kind: Int) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        AsyncImage(model = imageUrl, contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
