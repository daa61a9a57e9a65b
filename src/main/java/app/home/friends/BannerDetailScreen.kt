/*
 * Shows a banner's detail page: a title bar with a back action and, below it, the banner picture
 * loaded from a URL at full width in a scrolling area. A decorative drawable sits in the same Box
 * as the column, aligned to the top end, and the column is drawn after it, so the title bar and
 * picture draw over it. Back clicks go straight to the caller through onBackClick.
 */
package app.home.friends

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors
import app.ui.components.TitleBarWithBack

@Composable
fun BannerDetailScreen(
    onBackClick: () -> Unit,
    title: String,
    imageUrl: String
) {
    // Status bar padding is set on the outer Box, so both the decorative image and the column
    // start below the status bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.PageBackground).statusBarsPadding(),
        contentAlignment = Alignment.TopCenter
    ) {

        Image(
            painter = painterResource(R.drawable.home_zzbg), contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd)
            , contentScale = ContentScale.Fit,
        )
        Column (modifier =  Modifier
            .fillMaxSize().navigationBarsPadding(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        TitleBarWithBack(title = title,onBack=onBackClick)
        // With an empty URL only the title bar is shown and no image is requested.
        if (imageUrl.isNotEmpty()) {
            // The 20.dp padding comes before verticalScroll, so it stays fixed around the
            // scrolling area rather than scrolling with the image.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                AsyncImage(
                    model = imageUrl,
                    contentDescription = title,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }

        }
        }
    }
}
