/*
 * Defines the app's Material 3 text styles, all drawn from one bundled font family with zero
 * letter spacing.
 */
package com.fenrivex.bamai.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.smart.R

object AppTypography {

    private val chinese = FontFamily.Serif
    /**
     * Normal and Medium both map to syst_medium, so regular body text renders with the medium font
     * file. Only Bold uses syst_bold, and any other requested weight is matched by Compose to the
     * closest of these three.
     */
    private val family = FontFamily(
        Font(R.font.syst_medium , weight = FontWeight.Normal),
        Font(R.font.syst_medium , weight = FontWeight.Medium),
        Font(R.font.syst_bold , weight = FontWeight.Bold)
    )

    /**
     * Each style's line height is its font size plus 6sp: for example, titleLarge at 18sp gets
     * 24sp and bodySmall at 10sp gets 16sp. Styles not set here, such as the display styles,
     * labelMedium and labelSmall, keep the Material 3 defaults and so do not use this family.
     */
    val typography = Typography(
        headlineLarge = TextStyle(
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = family,
            letterSpacing = 0.sp,
            lineHeight = 36.sp
        ),
        headlineMedium = TextStyle(
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = family,
            letterSpacing = 0.sp,
            lineHeight = 30.sp
        ),
        titleLarge = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = family,
            letterSpacing = 0.sp,
            lineHeight = 24.sp
        ),
        titleMedium = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = family,
            letterSpacing = 0.sp,
            lineHeight = 22.sp
        ),
        titleSmall = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = family,
            letterSpacing = 0.sp,
            lineHeight = 20.sp
        ),
        bodyLarge = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = family,
            letterSpacing = 0.sp,
            lineHeight = 20.sp
        ),
        bodyMedium = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = family,
            letterSpacing = 0.sp,
            lineHeight = 18.sp
        ),
        bodySmall = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = family,
            letterSpacing = 0.sp,
            lineHeight = 16.sp
        ),
        labelLarge = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = family,
            letterSpacing = 0.sp,
            lineHeight = 20.sp
        )
    )
}
