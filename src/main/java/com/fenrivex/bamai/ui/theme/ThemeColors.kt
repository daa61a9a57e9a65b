package com.fenrivex.bamai.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colours under the names the screens read them by. Each value is the literal that the
 * screens already use for the same thing: pages 0xFFF8F6F1, sheets and pickers 0xFFF8F6F2, cards
 * 0xFFFFFDFA, text 0xFF333333, the brown accent 0xFFAE8772.
 */
object ThemeColors {
    val pageBackground = Color(0xFFF8F6F1)
    val background = pageBackground
    @get:JvmName("getPageBackgroundColor")
    val PageBackground = pageBackground
    val backgroundColor = pageBackground
    val contentBackground = pageBackground
    val splashBackground = pageBackground
    val navBackground = pageBackground
    val dialogBackground = Color(0xFFF8F6F2)

    val textColor = Color(0xFF333333)
    val textPrimary = textColor
    val titleText = textColor
    val titleColor = textColor
    val textSecondary = Color(0xFFA1968A)
    val secondaryText = textSecondary

    val cardBackground = Color(0xFFFFFDFA)
    val cardContainer = cardBackground
    val surface = cardBackground
    val cardBorder = Color(0xFFF0EAE1)

    val primary = Color(0xFFAE8772)
    val accent = primary
    val goodColor = Color(0xFF4DAE7C)
    val badColor = Color(0xFFCA4B4B)

    // Read by BamaiTheme's colour schemes.
    val tech_deep_blue = primary
    val bm_tech_soft_blue = Color(0xFF695A52)
    val tertiary_color = Color(0xFFA34040)
    val bg_light_blue = pageBackground
    val text_primary_color = textColor
    val surface_color = cardBackground
    val surface_variant_color = Color(0xFFF0E9E1)
    val text_secondary_gray = textSecondary
    val dark_primary = primary
    val dark_secondary = bm_tech_soft_blue
    val dark_tertiary = tertiary_color
    val alt_primary = primary
    val alt_secondary = bm_tech_soft_blue
    val alt_tertiary = tertiary_color
}

val PageBackground = ThemeColors.pageBackground

/** Picker and bottom-sheet background. */
val BackgroundColor = ThemeColors.dialogBackground
