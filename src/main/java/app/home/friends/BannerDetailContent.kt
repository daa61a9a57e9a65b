/*
 * Hosts the banner detail screen in the app theme, called with false, and passes the title and
 * label through to that screen.
 */
package app.home.friends

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.fenrivex.bamai.ui.home.BannerDetailActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme

// Content of BannerDetailActivity: themed full-size surface that keeps clear of the keyboard
@Composable
fun BannerDetailContent(
    activity: BannerDetailActivity,
    title: String,
    label: String
) {
    BamaiTheme(false) {
        Surface(modifier = Modifier.fillMaxSize().imePadding()) {
            // The screen's back action finishes the hosting activity.
            BannerDetailScreen({ activity.finish() }, title, label)
        }
    }
}
