/*
 * Wraps content in MaterialTheme using the app's light color scheme, built from ThemeColors, and
 * the AppTypography styles.
 */
package com.fenrivex.bamai.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Built inside ThemeColors.run so the color names resolve as ThemeColors members. Roles not listed
 * here keep the Material 3 light defaults.
 */
private val lightColorScheme: ColorScheme = ThemeColors.run {
    lightColorScheme(
        primary = tech_deep_blue,
        onPrimary = Color.White,

        secondary = bm_tech_soft_blue,
        onSecondary = Color.White,

        tertiary = tertiary_color,
        onTertiary = Color.White,

        background = bg_light_blue,
        onBackground = text_primary_color,

        surface = surface_color,
        onSurface = text_primary_color,

        surfaceVariant = surface_variant_color,
        onSurfaceVariant = bm_tech_soft_blue,

        outline = surface_variant_color,

        outlineVariant = text_secondary_gray,
    )
}

// Built but not applied by BamaiTheme
private val extraDarkScheme = darkColorScheme(
    primary = ThemeColors.dark_primary,
    secondary = ThemeColors.dark_secondary,
    tertiary = ThemeColors.dark_tertiary,
)

private val extraLightScheme = lightColorScheme(
    primary = ThemeColors.alt_primary,
    secondary = ThemeColors.alt_secondary,
    tertiary = ThemeColors.alt_tertiary,
)

@Composable
fun BamaiTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Both branches return the same scheme, so the palette stays the same whatever darkTheme is.
    val colorScheme = when {
        darkTheme -> lightColorScheme
        else -> lightColorScheme
    }

    // MaterialTheme publishes these values through composition locals, so descendants read them as
    // MaterialTheme.colorScheme and MaterialTheme.typography.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography.typography,
        content = content
    )
}
