/*
 * Draws a fixed-size 280 by 48 dp button with text that has two looks. When it is enabled, a
 * filled outer pill holds an inset inner pill with a light border and white text. When it is
 * disabled, a single surface-coloured pill has an accent border and accent text. The outer Box
 * takes the caller's modifier and handles clicks through clickableWithLightScale, which receives
 * the enabled flag.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.modifier.AppUtils
import app.util.AppUtils.clickableWithLightScale
import com.fenrivex.bamai.ui.theme.ThemeColors

@Composable
fun MainButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The wrapper lambda is remembered per onClick, so the modifier gets the same instance across
    // recompositions until the caller passes a new onClick.
    val onClickAction = remember(onClick) { { onClick() } }
    Box(
        modifier = modifier.clickableWithLightScale(onClickAction, enabled),
        contentAlignment = Alignment.Center
    ) {
        if (enabled) {
            // A corner value of 24 on a 48 dp height makes the short ends fully rounded.
            Box(
                modifier = AppUtils.clipRounded(Modifier.size(width = 280.dp, height = 48.dp), 24f)
                    .background(Color(0xFFAE8772)),
                contentAlignment = Alignment.Center
            ) {
                // The 5 dp padding is applied before the clip, so the inner pill is 270 by 38. Its
                // corner value of 19 is 24 minus 5, which keeps the corners concentric with the
                // outer ones. Because it uses the same fill colour as the outer pill, the inset
                // shows only through the border.
                Box(
                    modifier = AppUtils.clipRounded(Modifier.fillMaxSize().padding(5.dp), 19f)
                        .background(Color(0xFFAE8772))
                        .border(1.dp, Color(0xFFE5D6CE), RoundedCornerShape(19.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = text,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        } else {
            // This branch has no inner box, so the border is drawn on the outer 24 dp shape
            // itself.
            Box(
                modifier = AppUtils.clipRounded(Modifier.size(width = 280.dp, height = 48.dp), 24f)
                    .background(ThemeColors.surface)
                    .border(1.dp, ThemeColors.accent, RoundedCornerShape(24.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = text,
                    color = ThemeColors.accent,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
