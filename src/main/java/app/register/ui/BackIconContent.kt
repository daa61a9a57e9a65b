/*
 * Draws the back-arrow image, described as 返回 for screen readers.
 */
package app.register.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.fenrivex.bamai.smart.R

@Composable
fun BackIconContent() {
    Image(painterResource(R.drawable.nav_icon_back), "返回")
}
